/*
 * Fills the event for reportProcessState with type 3, sequence 1 and a source from
 * AdConfig.getPlatform(), which requireNonNull demands. It captures no state, so one shared
 * instance serves every dispatch.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProcessStateAction extends Lambda implements Function1 {
    public static final ProcessStateAction instance = new ProcessStateAction();

    ProcessStateAction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        writeEvent((AdStatsCollector.TraceEvent) p1);
        return UnitValue.INSTANCE;
    }

    public final void writeEvent(AdStatsCollector.TraceEvent receiver) {
        Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
        receiver.setEventType(3);
        receiver.setSequence(1);
        AdNetwork platform = AdConfig.getPlatform();
        Preconditions3.requireNonNull(platform, StringLookup.decode(""));
        receiver.setSource(platform);
    }
}
