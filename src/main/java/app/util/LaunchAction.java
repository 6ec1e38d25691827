package app.util;

final class LaunchAction extends FunctionBase implements CancelCallback {
    public static final LaunchAction instance = new LaunchAction();

    LaunchAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return build((EventBuilder) o);
    }

    public final EventBuilder build(EventBuilder builder) {
        Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
        return builder.setStatus(2);
    }
}
