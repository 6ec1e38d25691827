package app.util;

public final class ConstantProvider implements Provider3 {

    @Override
    public Object get() {
        return getValue();
    }

    public String getValue() {
        return provideValue();
    }

    /**
     * Returns the single instance of this class.
     *
     * @return the single instance of this class
     */
    public static ConstantProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static String provideValue() {
        return Preconditions2.checkNotNull(EventsModule.provideDbName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    // Holds the single instance.
    static final class Holder {
        private static final ConstantProvider INSTANCE = new ConstantProvider();
    }
}
