/*
 * Unchecked exception that always has a cause: a null cause is replaced with a new
 * NullPointerException.
 */
package app.util;

public final class WrappedException2 extends RuntimeException {
    private static final long serialVersionUID = 8622579378868820554L;

    public WrappedException2(String str, Throwable t) {
        super(str, t != null ? t : new NullPointerException());
    }
}
