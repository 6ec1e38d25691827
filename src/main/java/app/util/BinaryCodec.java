/*
 * Encodes any object to bytes through one shared encoder, which is built once with the default
 * serializer configuration.
 */
package app.util;

public abstract class BinaryCodec {

    private static final ObjectEncoder ENCODER = ObjectEncoder.newBuilder()
            .configure(ObjectSerializer.DEFAULT)
            .build();

    private BinaryCodec() {
        // Prevent instantiation
    }

    public static byte[] encode(Object obj) {
        return ENCODER.encodeToBytes(obj);
    }

    public abstract CodecSpec createSpec();
}
