package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LaunchAction extends Lambda implements Function1 {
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
