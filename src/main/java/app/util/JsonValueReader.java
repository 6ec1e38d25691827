/*
 * Declares a pull-style reader that enters objects and arrays, reads names and values, skips
 * values and tests for keys.
 */
package app.util;

public interface JsonValueReader extends BaseConfigSource {
    int peekType();

    Object nextValue();

    Object beginArray();

    boolean endObject();

    Object beginObject();

    Object nextName();

    boolean nextStringOf(String name);

    void skipValue();

    boolean hasKey(String key);

    boolean hasNext();
}
