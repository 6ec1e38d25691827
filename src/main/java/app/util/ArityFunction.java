package app.util;

public interface ArityFunction<R> extends Callback<R> {
    int getArity();
}
