package app.util;

/**
 * A closed range of comparable values.
 * @param <T> the type representing the range values.
 */
public interface Range<T extends Comparable<? super T>> {
  /**
   * Returns the start of the range (inclusive).
   */
  T getStart();

  /**
   * Returns the end of the range (inclusive).
   */
  T getEndInclusive();

  /**
   * If true, then the range is empty.
   */
  boolean isEmpty();

  final class RangeOps {
    public static <T extends Comparable<? super T>> boolean contains(
        Range<T> range, T value) {
      Preconditions3.checkNotNull(value, "value");
      return ((value.compareTo(range.getStart()) >= 0) && (value.compareTo(range.getEndInclusive()) <= 0));
    }

    public static <T extends Comparable<? super T>> boolean isEmpty(Range<T> range) {
      return (range.getStart().compareTo(range.getEndInclusive()) > 0);
    }
  }
}
