package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StopAction extends Lambda implements Function1 {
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
