package app.util;

/** Gives the text for a key, or the default when it has none (StringResolver reads through it). */
public interface StringProvider {
    String resolve(String key, String defaultValue);
}
