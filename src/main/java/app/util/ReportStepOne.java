package app.util;

final class ReportStepOne extends LambdaBase implements Callback3 {
    public static final ReportStepOne INSTANCE = new ReportStepOne();

    @Override
    public Object invoke(Object obj) {
        report((GuideFunnel.ReportBuilder) obj);
        return UnitValue.INSTANCE;
    }

    public final void report(GuideFunnel.ReportBuilder $this$report){
        Preconditions3.checkNotNullParameter($this$report, "$this$report");
        $this$report.setAction(1);
    }

    ReportStepOne() {
        super(1);
    }
}
