/*
 * Declares a single operation that maps one input string to an output string.
 */
package app.util;

public interface TextConverter {
    String convert(String input);
}
