package app.util;

import kotlin.jvm.functions.Function1;

final class ErrorListenerAdapter implements Function1<Throwable, UnitValue> {
    private final Task4 listener;

    ErrorListenerAdapter(Task4 listener) {
        this.listener = listener;
    }

    @Override
    public UnitValue invoke(Throwable error) {
        listener.execute();
        return UnitValue.INSTANCE;
    }
}
