/*
 * Shared do-nothing handle: execute has no effect, and childCancelled always returns false, so a
 * child's failure is never taken up.
 */
package app.util;

/**
 * Non-disposable instance of {@link Task4}.
 */
public final class NonDisposableHandle implements Task4, ChildHandle  {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    private NonDisposableHandle() {}

    @Override
    public void execute() {}

    @Override
    public boolean childCancelled(Throwable cause) { return false; }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
