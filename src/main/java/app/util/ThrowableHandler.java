package app.util;

public abstract class ThrowableHandler extends Entry2 implements Callback3<Throwable, UnitValue> {
    public abstract void onError(Throwable throwable);
}
