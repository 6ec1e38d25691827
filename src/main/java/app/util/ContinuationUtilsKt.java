/*
 * Coroutine probe helpers that only check their argument is non-null, throwing for null: intercept
 * returns the same continuation cast to the result type, and the two probes do nothing more.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuationUtilsKt {
    public static final <T> Continuation<T> intercept(Continuation<? super T> completion) {

        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void onCreateProbe(Continuation<?> frame) {

        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void onResumeProbe(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
