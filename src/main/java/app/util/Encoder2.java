package app.util;

import java.io.IOException;

interface Encoder2<TValue, TContext> {
    /**
     * Encodes the given value using the given context.
     *
     * @param value the object to encode
     * @param context the encoding context
     */
    void encode(TValue value, TContext context) throws IOException;
}
