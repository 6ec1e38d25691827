package app.util;

class ThrowableSupport {
    static final ThrowableSupport IMPLEMENTATION = new ThrowableSupport();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
