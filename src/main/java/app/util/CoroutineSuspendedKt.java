/*
 * Exposes the shared COROUTINE_SUSPENDED marker through a static accessor.
 */
package app.util;

public class CoroutineSuspendedKt extends CoroutineBase {
    public static final Object getCOROUTINE_SUSPENDED() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
