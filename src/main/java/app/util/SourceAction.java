package app.util;

final class SourceAction extends FunctionBase implements CancelCallback {
    public static final SourceAction instance = new SourceAction();

    SourceAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return build((EventBuilder) o);
    }

    public final EventBuilder build(EventBuilder builder) {
        Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
        builder.setStatus(21);
        AdNetwork platform = AdConfig.getPlatform();
        Preconditions3.checkValid(platform, StringDecoder.decode(""));
        return builder.setCategory(platform);
    }
}
