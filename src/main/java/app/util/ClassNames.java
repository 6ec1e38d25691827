package app.util;

/**
 * The hook that may render a value for an error message (Exceptions' describe): with no renderer registered it
 * names nothing, and the caller falls back to the value's class name.
 */
public final class ClassNames {
    private static final ClassNames INSTANCE = new ClassNames();

    private final Resolver resolver = new Resolver();

    public static ClassNames getInstance() {
        return INSTANCE;
    }

    public Resolver getResolver() {
        return resolver;
    }

    public static class Resolver {
        public String getName(Object value) {
            return null;
        }
    }
}
