/*
 * Enum with no constants, used as a namespace for shared stateless function singletons that
 * callers reuse instead of allocating new ones.
 */
package app.util;

import java.util.List;

public enum Functions {
    /**
     * The lone semicolon declares zero constants, so the type can never be instantiated.
     */
    ;

    public static final LongIncrement INCREMENT_LONG = new LongIncrement();
    public static final EqualsBiPredicate EQUALS = new EqualsBiPredicate();
    public static final ToArray TO_ARRAY = new ToArray();
    static final ToVoid TO_VOID = new ToVoid();

    public static final IntIncrement INCREMENT_INT = new IntIncrement();
    static final ThrowableExtractor EXTRACT_THROWABLE = new ThrowableExtractor();
    public static final Consumer<Throwable> ERROR_CONSUMER = new RethrowConsumer();

    /**
     * Built from ObjectFilters.noneNull() and the constant true.
     */
    public static final FileObservable.Predicate<Boolean, Object> ALWAYS_TRUE = new AlwaysTruePredicate<>(ObjectFilters.noneNull(), true);


    /**
     * Rethrows the given Throwable wrapped in a Preconditions4 exception.
     */
    static final class RethrowConsumer implements Consumer<Throwable> {

        @Override
        public void onResult(Throwable t) {
            // Any throwable, checked or not, leaves as an unchecked Preconditions4 wrapping it.
            throw new Preconditions4(t);
        }
    }


    /**
     * Extract and return Throwable associated with the Notification.
     */
    static final class ThrowableExtractor implements Function<Notification2<?>, Throwable> {
        @Override
        public Throwable apply(Notification2<?> notification) {
            // Returns whatever getError gives for the notification, without checking its kind.
            return notification.getError();
        }
    }

    /**
     * Always void.
     */
    static final class ToVoid implements Function<Object, Void> {
        @Override
        public Void apply(Object y) {
            return null;
        }
    }

    /**
     * Converts a list to an array.
     */
    static final class ToArray implements Function<List<? extends FileObservable<?>>,
            FileObservable<?>[]> {
        @Override
        public FileObservable<?>[] apply(List<? extends FileObservable<?>> o) {
            // The array is presized to the list length, so toArray fills it and returns that same
            // array.
            return o.toArray(new FileObservable<?>[o.size()]);
        }
    }

    static final class EqualsBiPredicate implements BinaryFunction<Object, Object, Boolean> {
        @Override
        public Boolean apply(Object a, Object b) {
            // Null-safe equality: two nulls match through ==, and a null a with a non-null b gives
            // false without calling equals.
            return a == b || (a != null && a.equals(b));
        }
    }

    static final class LongIncrement implements BinaryFunction<Long, Object, Long> {
        @Override
        public Long apply(Long u, Object t) {
            // The second argument is ignored, and u must be non-null because unboxing it throws
            // NullPointerException. Long.MAX_VALUE wraps to Long.MIN_VALUE.
            return u + 1;
        }
    }

    static final class IntIncrement implements BinaryFunction<Integer, Object, Integer> {
        @Override
        public Integer apply(Integer u, Object t) {
            // Same contract as LongIncrement, so Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE.
            return u + 1;
        }
    }
}
