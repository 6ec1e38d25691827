/*
 * Hands out one shared callback that ignores every call, typed to whatever type arguments the
 * caller asks for.
 */
package app.util;

public final class NoOps {

    /**
     * It is a raw type, so the single instance can be returned for any type arguments; this works
     * because neither method touches its argument.
     */
    private static final NoOpCallback instance = new NoOpCallback();

    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8>NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> getInstance() {
        return instance;
    }

    static final class NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements Cancelable, Consumer<T0> {

        @Override
        public void call() {
        }

        @Override
        public void onResult(T0 arg0) {
        }
    }
}
