/*
 * Matcher that never matches, plus a factory whose create returns that one shared matcher whatever
 * cache or flag it gets. Both the matcher and the factory are single shared instances cast to the
 * requested type.
 */
package app.util;

public class NoOpHandler2<R> implements Matcher2<R> {

    static final NoOpHandler2<?> INSTANCE = new NoOpHandler2<Object>();

    @SuppressWarnings("unchecked")
    public static <R> LeakResultFactory<R> getFactory() {
        return (LeakResultFactory<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean matches(Object data, MatchCallback callback) {
        return false;
    }

    private static final LeakResultFactory<?> EMPTY_FACTORY = new NoOpFactory<Object>();

    public static class NoOpFactory<R> implements LeakResultFactory<R> {
        @Override
        public Matcher2<R> create(DataCache cache, boolean isRetrieval) {
            //noinspection unchecked
            return (Matcher2<R>) INSTANCE;
        }
    }
}
