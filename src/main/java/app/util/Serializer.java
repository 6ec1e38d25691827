package app.util;

import java.io.IOException;
import java.io.Writer;

/**
 * Serializes objects to a textual representation.
 *
 */

public interface Serializer {

    /**
     * Writes the serialized object to the writer.
     *
     * @param object object to serialize.
     * @param writer writer to write to.
     * @throws IOException thrown if there was an error writing.
     */
    void writeTo(Object object, Writer writer) throws IOException;

    /**
     * Returns a textual representation for the object provided.
     *
     * @param object object to serialize.
     * @return {@link String} representation of the serialized object.
     */
    String toText(Object object);

}
