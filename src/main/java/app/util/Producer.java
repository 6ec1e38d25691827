package app.util;

public interface Producer<R> extends Callback<R> {
    R invoke();
}
