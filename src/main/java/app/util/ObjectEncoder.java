package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ObjectEncoder {

  // The map of type-specific encoders
  private final Map<Class<?>, TypeEncoder<?>> encoders;

  // The map of type-specific value encoders.
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders;

  // The fallback encoder to use when no matches are found.
  private final TypeEncoder<Object> fallbackEncoder;

  ObjectEncoder(Map<Class<?>, TypeEncoder<?>> encoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      TypeEncoder<Object> fallbackEncoder) {
    this.encoders = encoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * Encodes an Object and writes it to the specified stream.
   *
   * @param object The object to encode.
   * @param outputStream The stream to write to.
   * @throws IOException is thrown if writing to the stream fails.
   */
  public void encode(Object object, OutputStream outputStream) throws IOException {
    StreamEncoder streamEncoder =
        new StreamEncoder(outputStream, encoders, valueEncoders, fallbackEncoder);
    streamEncoder.encode(object);
  }

  /**
   * Encodes an Object and returns it as a byte[].
   *
   * @param object The object to encode.
   * @return The object encoded as a byte[].
   */
  public byte[] encodeToBytes(Object object) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      encode(object, byteArrayOutputStream);
    } catch (IOException ioe) {
      // Encoding errors are ignored; the bytes written so far are returned.
    }
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * @return A new {@link app.util.ObjectEncoder.Builder}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /** This builder creates {@link app.util.ObjectEncoder}. */
  public static final class Builder implements EncoderRegistry {

    private static final TypeEncoder<Object> defaultFallbackEncoder = (value, writerContext) -> unsupportedEncoder(value, writerContext);

    private final Map<Class<?>, TypeEncoder<?>> encoders = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    private TypeEncoder<Object> fallbackEncoder = defaultFallbackEncoder;

    @Override
    public EncoderRegistry registerEncoder(Class cls, TypeEncoder encoder) {
      return registerValueEncoder(cls, encoder);
    }

    private static void unsupportedEncoder(Object value, ValueWriter valueWriter)
        throws IOException {
      throw new EncoderException(
          "Couldn't find encoder for type "
              + value.getClass().getCanonicalName());
    }

    /**
     * Registers an encoder for objects of the given type and drops any value encoder registered
     * for that type.
     *
     * @param clazz The {@link Class} of objects that the encoder should be used for.
     * @param encoder The encoder to use.
     */
    public <U> Builder registerValueEncoder(Class<U> clazz, TypeEncoder<? super U> encoder) {
      encoders.put(clazz, encoder);
      // Clear the other map if we're overriding this
      valueEncoders.remove(clazz);
      return this;
    }

    public Builder install(ResultListener4 clientModule) {
      clientModule.onResult(this);
      return this;
    }

    /**
     * Builder is built and encoding can begin.
     *
     * @return The newly created {@link app.util.ObjectEncoder}.
     */
    public ObjectEncoder build() {
      return new ObjectEncoder(
          new HashMap<>(this.encoders),
          new HashMap<>(this.valueEncoders),
          this.fallbackEncoder);
    }

  }

}
