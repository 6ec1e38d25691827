/*
 * Guards a continuation so that it is resumed once, using an atomic _decision flag.
 */
package app.util;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ResumeGuard<T> extends ResumableContinuation<T> {
    /**
     * The updater finds the field by the name "_decision", so renaming the field breaks it when
     * the class loads.
     */
    private static final AtomicIntegerFieldUpdater _decision$FU = AtomicIntegerFieldUpdater.newUpdater(ResumeGuard.class, "_decision");
    private volatile int _decision = 0;

    /**
     * A successful compare-and-set from 0 to 2 returns true, and resumeDirect then returns without
     * dispatching. A value of 1 returns false, so the result is dispatched to the intercepted
     * delegate. Any other value throws, so a second resume fails.
     */
    private final boolean tryResume() {
        int i;
        do {
            i = this._decision;
            if (i != 0) {
                if (i == 1) {
                    return false;
                }
                throw new IllegalStateException("Already resumed".toString());
            }
        } while (!_decision$FU.compareAndSet(this, 0, 2));
        return true;
    }

    @Override
    protected void dispatchResume(Object resumeArg) {
        resumeDirect(resumeArg);
    }

    @Override
    protected void resumeDirect(Object result) {
        if (tryResume()) {
            return;
        }
        DispatchedResumeKt.resumeCancellable(IntrinsicsKt.intercepted(this.delegate), ResultKt.unwrapResult(result, this.delegate), null, 2, null);
    }
}
