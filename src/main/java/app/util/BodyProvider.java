package app.util;

/** Supplies the text a POST request sends as its body. */
public interface BodyProvider {
    String getBodyText();
}
