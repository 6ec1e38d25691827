/*
 * Resumes a coroutine continuation with a result in one of four ways: directly, by handing it to
 * its dispatcher, by queuing it on the current thread's unconfined event loop, or by running it
 * inline under that loop. The inline path checks the context's Job first. It swaps in the
 * delegate's thread-context elements around the call and restores them afterwards. It then drains
 * queued unconfined events before releasing its use count on the loop. The two marker symbols are
 * shared sentinel objects exposed for comparison by other code.
 */
package app.util;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class DispatchedResumeKt {
    private static final MarkerSymbol UNDEFINED = new MarkerSymbol("UNDEFINED");

    public static final MarkerSymbol REUSABLE_CLAIMED = new MarkerSymbol("REUSABLE_CLAIMED");

    public static final MarkerSymbol getUndefined() {
        return UNDEFINED;
    }

    /**
     * Default-arguments bridge: bit 2 of mask means the caller left out the callback, so it
     * becomes null before delegating. For example, mask 2 drops any passed callback and mask 0
     * keeps it; mSwitch is ignored.
     */
    public static void resumeCancellable(Continuation continuation, Object obj, Function1 callback3, int mask, Object mSwitch) {
        if ((2 & mask) != 0) {
            callback3 = null;
        }
        resumeCancellable(continuation, obj, callback3);
    }

    public static final <T> void resumeCancellable(Continuation<? super T> continuation, Object obj, Function1<? super Throwable, UnitValue> callback3) {
        ThreadLocalContext undispatched;
        // Plain continuations are resumed at once, with no dispatch and no cancellation check.
        if (!(continuation instanceof DispatchedContinuation)) {
            continuation.resumeWith(obj);
        }
        else {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // The dispatched and queued paths store this combined state of result and cancellation
            // callback, while the inline path below still resumes with the raw obj.
            Object obj3 = CompletionStates.toState(obj, callback3);
            // The dispatcher wants a thread switch: hand the task over
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
                // State and mode are written before dispatch because the task reads them when it
                // later runs, possibly on another thread.
                dispatchedContinuation.state = obj3;
                dispatchedContinuation.resumeMode = 1;
                dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), (Runnable) dispatchedContinuation);
                return;
            }
            AssertionFlags.areAssertionsEnabled();
            EventLoop eventLoop = ThreadLocalHolder.INSTANCE.get();
            // Already inside an unconfined loop: queue instead of nesting
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatchedContinuation.state = obj3;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined((DispatchTask) dispatchedContinuation);
                return;
            }
            DispatchTask task = (DispatchTask) dispatchedContinuation;
            // Counting this resume as a use keeps the loop marked in use while the inline call
            // runs, so nested unconfined resumes queue instead of recursing. Every exit path below
            // decrements it exactly once.
            eventLoop.incrementUseCount(true);
            try {
                boolean z = false;
                Job job = (Job) dispatchedContinuation.getContext().get(Job.KEY);
                // A missing Job counts as active. Only an inactive Job diverts to the cancellation
                // branch, which resumes with the Job's cancellation exception instead of obj.
                if (job == null || job.isActive()) {
                    z = true;
                }
                if (!z) {
                    CancellationException cancellation = job.getCancellationException();
                    dispatchedContinuation.cancelResult(obj3, (Throwable) cancellation);
                    Continuation resumed = (Continuation) dispatchedContinuation;
                    Result.Companion companion = Result.Companion;
                    resumed.resumeWith(Result.success(Failure.create((Throwable) cancellation)));
                }
                else {
                    Continuation delegate = dispatchedContinuation.continuation;
                    Object obj4 = dispatchedContinuation.contextElement;
                    CoroutineContext context = delegate.getContext();
                    Object updateThreadContext = ThreadContextKt.updateThreadContext(context, obj4);
                    // NO_THREAD_ELEMENTS means the update changed nothing, so no debug probe is
                    // created.
                    if (updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS) {
                        ThreadLocalContext probeCreated = CoroutineDebug.probeCreated(delegate, context, updateThreadContext);
                        undispatched = probeCreated;
                    }
                    else {
                        undispatched = (ThreadLocalContext) null;
                    }
                    try {
                        dispatchedContinuation.continuation.resumeWith(obj);
                        UnitValue unitValue = UnitValue.INSTANCE;
                    }
                    finally {
                        // Restoring in finally puts the thread's context back even if the resume
                        // throws. It is skipped only when a probe exists and its
                        // clearThreadContext returns false.
                        if (undispatched == null || undispatched.clearThreadContext()) {
                            ThreadContextKt.restoreThreadContext(context, updateThreadContext);
                        }

                    }

                }
                // Runs the tasks queued by nested unconfined resumes until the loop reports that
                // none are left.
                while (eventLoop.processUnconfinedEvent()) {
                }
            }
            catch (Throwable th) {
                // Failures from the resume or from queued events go to the task's handler instead
                // of propagating. Only when the handler itself throws is the count released here
                // before rethrowing.
                try {
                    task.handleFatalException(th, (Throwable) null);
                }
                catch (Throwable th2) {
                    eventLoop.decrementUseCount(true);
                    throw th2;
                }
            }
            eventLoop.decrementUseCount(true);
        }
    }

}
