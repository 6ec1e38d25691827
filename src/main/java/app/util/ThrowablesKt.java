/*
 * Adds exception to the receiver's suppressed list after null checks, skipping the case where both
 * are the same object, which Throwable.addSuppressed rejects.
 */
package app.util;

class ThrowablesKt {
    public static final void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
        Preconditions3.checkNotNullParameter($this$addSuppressed, "<this>");
        Preconditions3.checkNotNullParameter(exception, "exception");
        if ($this$addSuppressed != exception) {
            ThrowableSupport.IMPLEMENTATION.addSuppressed($this$addSuppressed, exception);
        }
    }
}
