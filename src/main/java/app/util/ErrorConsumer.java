/*
 * Adapts a Kotlin one-argument function as a job: invoke casts its argument to Throwable and
 * passes it through onError to the wrapped action, returning the unit value.
 */
package app.util;

import kotlin.jvm.functions.Function1;

final class ErrorConsumer extends AbstractJob {
    private final Function1<Throwable, UnitValue> action;

    @Override
    public Object invoke(Object t1) {
        onError((Throwable)t1);
        return UnitValue.INSTANCE;
    }

    public ErrorConsumer(Function1 <? super Throwable, UnitValue> action) {
        this.action=(Function1<Throwable, UnitValue>)action;
    }

    @Override
    public void onError(Throwable throwable) {
        action.invoke(throwable);
    }
}
