/*
 * Forwards completion to the delegate continuation. dispatchResume intercepts the delegate and
 * resumes it through cancellable dispatch, while resumeDirect calls the delegate's resumeWith on
 * the current thread. delegate must be set before either runs.
 */
package app.util;

import kotlin.coroutines.Continuation;

/**
 * Continuation that hands its completion result on to a delegate continuation.
 *
 * @param <T> the result type
 */
public class ResumableContinuation<T> extends AbstractContinuation<T> implements StackFrame {

    public Continuation<T> delegate;

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation<T> continuation = delegate;
        // The caller frame is the delegate when it is itself a StackFrame, otherwise null.
        return continuation instanceof StackFrame ? (StackFrame) continuation : null;
    }

    @Override
    protected final boolean isResumable() {
        return true;
    }

    @Override
    protected void dispatchResume(Object result) {
        Continuation<T> delegate = this.delegate;

        DispatchedResumeKt.resumeCancellable$default(
                CoroutineIntrinsics.intercept(delegate),
                ResultKt.unwrapResult(result, delegate), null, 2, null
        );
    }

    @Override
    protected void resumeDirect(Object result) {
        Continuation<T> delegate = this.delegate;
        delegate.resumeWith(ResultKt.unwrapResult(result, delegate));
    }
}
