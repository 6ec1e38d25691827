package app.util;

final class StopAction extends FunctionBase implements CancelCallback {
    public static final StopAction instance = new StopAction();

    StopAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return build((EventBuilder) o);
    }

    public final EventBuilder build(EventBuilder builder) {
        Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
        return builder.setStatus(3);
    }
}
