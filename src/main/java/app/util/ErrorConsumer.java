package app.util;

final class ErrorConsumer extends AbstractJob {
    private final CancelCallback<Throwable, ResultFlag> action;

    @Override
    public Object invoke(Object t1) {
        onError((Throwable)t1);
        return ResultFlag.INSTANCE;
    }

    public ErrorConsumer(CancelCallback <? super Throwable, ResultFlag> action) {
        this.action=(CancelCallback<Throwable, ResultFlag>)action;
    }

    @Override
    public void onError(Throwable throwable) {
        action.invoke(throwable);
    }
}
