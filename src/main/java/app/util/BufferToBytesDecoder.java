package app.util;

import java.nio.ByteBuffer;

public class BufferToBytesDecoder implements Decoder<ByteBufferRequest, byte[]> {
    /**
     * Returns a new {@link Resource} containing a {@code byte[]} with the contents of the
     * provided {@link java.nio.ByteBuffer}.
     *
     * @param source   {@inheritDoc}
     */
    @Override
    public Resource<byte[]> decode(Resource<ByteBufferRequest> source) {
        ByteBuffer ref = source.getValue().getBuffer();
        return new ByteArrayResponse(BufferIo.toByteArray(ref));
    }
}
