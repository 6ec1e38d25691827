/*
 * Adapts a Request2 consumer for later use and provides two shared instances; both store
 * SceneResult.getEmpty() as the request's result, but FULL_REFRESH also calls apply() and
 * QUICK_REFRESH does not.
 */
package app.util;

public class ActionWrapper {
    private final ActionConsumer action;

    static final ActionWrapper FULL_REFRESH = new ActionWrapper(new ActionConsumer() {
        @Override
        public void onResult(Request2 result) {
            result.setResult(SceneResult.getEmpty());
            result.apply();
        }
    }, false);
    static final ActionWrapper QUICK_REFRESH = new ActionWrapper(new ActionConsumer() {
        @Override
        public void onResult(Request2 result) {
            result.setResult(SceneResult.getEmpty());
        }
    }, false);

    protected ActionWrapper(ActionConsumer action, boolean async) {
        // With async true the consumer is stored as returned by ActionGuard.wrap; otherwise it is
        // kept as given. Both shared instances pass false.
        this.action = async ? ActionGuard.wrap(action) : action;
    }

    public interface ActionFunction extends Function<Request2, Request2> {

    }

    public interface ActionConsumer extends Consumer<Request2> {

    }
}
