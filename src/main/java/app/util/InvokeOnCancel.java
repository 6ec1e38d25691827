package app.util;

// Adapts a throwable callback to a cancel handler.
final class InvokeOnCancel extends CancelCallback {
    private final Callback3<Throwable, UnitValue> handler;

    @Override
    public Object invoke(Object o) {
        onCancel((Throwable) o);
        return UnitValue.INSTANCE;
    }

    public InvokeOnCancel(Callback3<? super Throwable, UnitValue> handler) {
        this.handler = (Callback3<Throwable, UnitValue>) handler;
    }

    @Override
    public void onCancel(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InvokeOnCancel[");
        sb.append(ObjectDescriber.simpleClassName(this.handler));
        sb.append('@');
        sb.append(ObjectDescriber.identityHex(this));
        sb.append(']');
        return sb.toString();
    }
}
