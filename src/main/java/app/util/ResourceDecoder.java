package app.util;

import java.io.IOException;

/** Decodes a source (stream, buffer, file) into a resource of type Z, if it handles that source. */
public interface ResourceDecoder<T, Z> {
    boolean handles(T source, DecodeOptions options) throws IOException;

    ValueProvider<Z> decode(T source, int width, int height, DecodeOptions options) throws IOException;
}
