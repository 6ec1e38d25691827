package app.util;

/** Turns a default item's raw name (as the brand's config gives it) into the name to show. */
public interface ItemProcessor {
    String process(String input);
}
