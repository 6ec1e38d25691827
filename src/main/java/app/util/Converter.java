package app.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Converts values of type {@code F} to type {@code T}.
 */
public interface Converter<F, T> {
  /** Returns the converted object from {@code value}. */
  T convert(F value) throws IOException;

  /** Creates {@link Converter} instances based on a type and its annotations; by default none are created. */
  abstract class Factory {
    /**
     * Returns a {@link Converter} from a {@link ResponseBody} for {@code type}, or null if
     * {@code type} cannot be handled by this factory.
     */
    public @Nullable Converter<ResponseBody, ?> responseBodyConverter(Type type,
        Annotation[] annotations, ConverterRegistry retrofit) {
      return null;
    }

    /**
     * Returns a {@link Converter} for converting {@code type} to a {@link RequestBody}, or null if
     * {@code type} cannot be handled by this factory.
     */
    public @Nullable Converter<?, RequestBody> requestBodyConverter(Type type,
        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ConverterRegistry retrofit) {
      return null;
    }

    /**
     * Returns a {@link Converter} for converting {@code type} to a string, or null if {@code type}
     * cannot be handled by this factory.
     */
    public @Nullable Converter<?, String> stringConverter(Type type, Annotation[] annotations,
        ConverterRegistry retrofit) {
      return null;
    }
  }
}
