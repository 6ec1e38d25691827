package app.util;

import kotlin.jvm.functions.Function1;

final class ErrorConsumer extends AbstractJob {
    private final Function1<Throwable, ResultFlag> action;

    @Override
    public Object invoke(Object t1) {
        onError((Throwable)t1);
        return ResultFlag.INSTANCE;
    }

    public ErrorConsumer(Function1 <? super Throwable, ResultFlag> action) {
        this.action=(Function1<Throwable, ResultFlag>)action;
    }

    @Override
    public void onError(Throwable throwable) {
        action.invoke(throwable);
    }
}
