package app.util;

public interface ArityFunction<R> extends ResultHolder<R> {
    int getArity();
}
