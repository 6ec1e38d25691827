/*
 * Fills the event for beginSession with type 1 only, so all other fields keep their TraceEvent
 * defaults. It captures nothing, so one shared instance is reused.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResetAction extends Lambda implements Function1 {
    public static final ResetAction instance = new ResetAction();

    ResetAction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        writeEvent((AdStatsCollector.TraceEvent) p1);
        return UnitValue.INSTANCE;
    }

    public final void writeEvent(AdStatsCollector.TraceEvent receiver) {
        Preconditions3.checkNotNull(receiver, StringLookup.decode(""));
        receiver.setEventType(1);
    }
}
