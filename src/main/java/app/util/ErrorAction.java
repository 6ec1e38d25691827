package app.util;

final class ErrorAction extends FunctionBase implements CancelCallback {
    public static final ErrorAction instance = new ErrorAction();

    ErrorAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return build((EventBuilder) o);
    }

    public final EventBuilder build(EventBuilder builder) {
        Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
        builder.setStatus(11);
        return builder.setLevel(AdEventTracker.getSource());
    }
}
