package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorAction extends Lambda implements Function1 {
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
