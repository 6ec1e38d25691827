/*
 * Combines two strings through ConfigReader.readString and rejects a null result with
 * Preconditions3.checkNotNull.
 */
package app.util;

public final class StringCombiner implements Combiner {
    @Override
    public String combine(String first, String second) {
        String combined = ConfigReader.readString(first, second);
        Preconditions3.checkNotNull(combined, StringDecoder.decode(""));
        return combined;
    }
}
