package app.util;

final class ResetAction extends LambdaBase implements Callback3 {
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
