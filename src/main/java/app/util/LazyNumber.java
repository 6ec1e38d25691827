/*
 * Number backed by its decimal string, which is parsed again on every conversion call rather than
 * once at construction. Serialization writes a BigDecimal in its place, and equality and hashing
 * follow the string text.
 */
package app.util;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class LazyNumber extends Number {

  private final String value;

  public LazyNumber(String value) {
    this.value = value;
  }

  @Override public int intValue() {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException ignored) {
    }

    try {
      // A value outside int range but inside long range keeps only its low 32 bits. For example,
      // "4294967297" parses to long 4294967297 and becomes 1.
      return (int) Long.parseLong(value);
    } catch (NumberFormatException ignored) {
    }

    // Decimal or exponent forms reach this line, for example "2.7" gives 2. Text that BigDecimal
    // cannot parse throws NumberFormatException.
    return new BigDecimal(value).intValue();
  }

  @Override public long longValue() {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException ignored) {
    }

    return new BigDecimal(value).longValue();
  }

  @Override public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override public String toString() {
    return value;
  }

  /**
   * Reading a serialized LazyNumber back therefore yields a BigDecimal.
   */
  private Object writeReplace() throws ObjectStreamException {
    return new BigDecimal(value);
  }

  private void readObject(ObjectInputStream in) throws IOException {
    // Not instantiable from deserialization
    throw new InvalidObjectException("Deserialization is unsupported");
  }

  @Override public int hashCode() {
    return value.hashCode();
  }

  /**
   * Comparing text means "1" and "1.0" are not equal, even though they hold the same number.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj instanceof LazyNumber) {
      LazyNumber other = (LazyNumber) obj;
      return value == other.value // Also matches when both are null.
          || value.equals(other.value); // Requires value is not null.
    }

    return false;
  }
}
