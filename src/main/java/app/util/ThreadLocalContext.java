/*
 * Resumes a wrapped coroutine continuation with its context's thread elements installed, and first
 * undoes a context saved through setContextValue. The saved pair sits in a ThreadLocal, so each
 * thread sees only its own frame. resumeDirect restores and clears that frame, installs the
 * delegate's context, resumes the delegate, and restores the previous thread state in finally,
 * subject to the undispatched check.
 */
package app.util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalContext<T> extends ResumableContinuation<T> {
    private ThreadLocal<Pair2<CoroutineContext, Object>> contextValues;

    public final void setContextValue(CoroutineContext context, Object value) {
        this.contextValues.set(PairFactory.create(context, value));
    }

    /**
     * Reports whether this thread held a saved frame and clears it, so that frame is restored at
     * most once.
     */
    public final boolean clearIfSet() {
        if (this.contextValues.get() == null) {
            return false;
        } else {
            this.contextValues.set(null);
            return true;
        }
    }

    @Override
    protected void resumeDirect(Object result) {
        Pair2<CoroutineContext, Object> frame = this.contextValues.get();
        if (frame != null) {
            ThreadContextKt.restoreThreadContext(frame.getFirstValue(), frame.getSecondValue());
            this.contextValues.set(null);
        }

        Object resumeValue = ResultKt.unwrapResult(result, this.delegate);
        Continuation<T> continuation = this.delegate;
        CoroutineContext context = continuation.getContext();
        // The returned old value is what the finally block restores.
        Object oldValue = ThreadContextKt.updateThreadContext(context, null);
        ThreadLocalContext undispatched;
        if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
            undispatched = CoroutineDebug.probeCreated(continuation, context, oldValue);
        } else {
            undispatched = null;
        }

        try {
            this.delegate.resumeWith(resumeValue);
            Unit unit = Unit.INSTANCE;
        } finally {
            // Restore the context unless another undispatched continuation still holds it
            if (undispatched == null || undispatched.clearIfSet()) {
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        }
    }
}
