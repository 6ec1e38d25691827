/*
 * Singleton ExecutorContext element that is also its own key, so getKey returns the instance
 * itself. fold, get, minusKey and plus each delegate to the shared Element.Defaults helpers,
 * passing this as the element.
 */
package app.util;

/**
 * A context element that serves as its own key.
 */
final class EmptyContext implements ExecutorContext.Element, ExecutorContext.Key<EmptyContext> {

    /**
     * The private constructor leaves this as the only instance.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {

    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super ExecutorContext.Element, ? extends R> operation) {
        return ExecutorContext.Element.Defaults.fold(this, initial, operation);
    }

    @Override
    public <E extends ExecutorContext.Element> E get(ExecutorContext.Key<E> key) {
        return ExecutorContext.Element.Defaults.get(this, key);
    }

    @Override
    public ExecutorContext minusKey(ExecutorContext.Key<?> key) {
        return ExecutorContext.Element.Defaults.minusKey(this, key);
    }

    @Override
    public ExecutorContext plus(ExecutorContext context) {
        return ExecutorContext.Element.Defaults.plus(this, context);
    }

    @Override
    public ExecutorContext.Key<?> getKey() {
        return this;
    }
}
