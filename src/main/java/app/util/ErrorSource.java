package app.util;

public interface ErrorSource<T> extends Continuation<T> {

    void setErrorListener(Callback3<? super Throwable, UnitValue> listener);
}
