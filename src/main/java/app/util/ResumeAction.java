package app.util;

import android.os.SystemClock;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResumeAction extends Lambda implements Function1 {
    public static final ResumeAction instance = new ResumeAction();

    ResumeAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return build((EventBuilder) o);
    }

    public final EventBuilder build(EventBuilder builder) {
        Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
        builder.setStatus(13);
        builder.setTimestamp(SystemClock.elapsedRealtime() - AdEventTracker.findTime(AdEventTracker.INSTANCE, StringDecoder.decode("")));
        return builder.setLevel(AdEventTracker.getSource());
    }
}
