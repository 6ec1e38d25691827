package app.util;

// KeyedPropertyWriter: writes values under two fixed keys.

public abstract class KeyedPropertyWriter extends UrlParamBuilder {
    private static final String firstKey = StringLookup.decode("XVYCXF8D");
    private static final String secondKey = StringLookup.decode("Tg==");

    /**
     * writeFirst: Writes the value under the first fixed key
     *
     * @param value the value to be written
     */
    protected void writeFirst(final String value) {
        writeParam(firstKey, value);
    }

    /**
     * writeSecond: Writes the value under the second fixed key
     *
     * @param value the value to be written
     */
    protected void writeSecond(final String value) {
        writeParam(secondKey, value);
    }
}
