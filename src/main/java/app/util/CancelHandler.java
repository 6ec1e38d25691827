/*
 * Wraps a function of a Throwable so that invoke and onError both forward a cancellation cause to
 * it, with an atomic flag guarding the call.
 */
package app.util;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.jvm.functions.Function1;

final class CancelHandler extends CancelHandlerBase {
    /**
     * Targets the field by its name string, so renaming _invoked breaks class initialization; the
     * field must stay a volatile int.
     */
    private static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelHandler.class, "_invoked");
    private final Function1<Throwable, UnitValue> onCancel;
    private volatile int _invoked;

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Throwable or null; anything else throws ClassCastException.
        onError((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    public CancelHandler(Function1<? super Throwable, UnitValue> handler) {
        this.onCancel = (Function1<Throwable, UnitValue>) handler;
        this._invoked = 0;
    }

    // The wrapped handler runs at most once.
    @Override
    public void onError(Throwable cause) {
        // Only the caller that flips 0 to 1 runs the handler; later or racing calls see 1 and
        // return.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.onCancel.invoke(cause);
        }
    }
}
