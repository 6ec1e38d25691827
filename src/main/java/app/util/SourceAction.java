package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SourceAction extends Lambda implements Function1 {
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
