/*
 * Kotlin continuation that also takes a listener to receive thrown errors.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ErrorSource<T> extends Continuation<T> {

    void setErrorListener(Function1<? super Throwable, UnitValue> listener);
}
