package app.util;

public final class HolderFactory {

    public static <T> ValueHolder<T> create(final Job job) {
        return (ValueHolder) new DefaultValueHolder<>(job);
    }

    // Bit 0 of the mask means the job argument was omitted
    public static ValueHolder create$default(Job job, int i, Object obj) {
        if ((i & 1) != 0) {
            job = null;
        }
        return create(job);
    }

}
