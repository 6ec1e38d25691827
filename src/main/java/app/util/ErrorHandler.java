/*
 * Child handle that passes a failure on to a change listener and leaves to its owner the decision
 * on how a child failure is handled.
 */
package app.util;

public final class ErrorHandler extends CancelHandlerBase implements ChildHandle {
    public final ChangeListener handler;

    @Override
    public Object invoke(Object obj) {
        onError((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    public ErrorHandler(ChangeListener handler2) {
        this.handler = handler2;
    }

    @Override
    public void onError(Throwable th) {
        // The throwable is not passed on; the listener receives the owner, cast to ErrorParent.
        this.handler.notifyChanged((ErrorParent) getOwner());
    }

    @Override
    public boolean test(Throwable th) {
        return getOwner().onChildFailed(th);
    }
}
