/*
 * Abstract base whose deprecated passThrough overloads each return their argument unchanged. They
 * cover functions, consumers, a host with a consumer, and throwables.
 */
package app.util;

public abstract class PassThroughBase {

    @Deprecated
    public ActionHost.ActionFunction passThrough(ActionHost.ActionFunction function) {
        return function;
    }

    @Deprecated
    public ActionHost.ActionConsumer passThrough(ActionHost.ActionConsumer consumer) {
        return consumer;
    }

    @Deprecated
    public ActionHost.ActionConsumer passThrough(ActionHost host, ActionHost.ActionConsumer consumer) {
        return consumer;
    }

    @Deprecated
    public Throwable passThrough(Throwable throwable) {
        return throwable;
    }
}
