/*
 * Stateless shared callback for GuideFunnel.sendReport that marks a report as action 1, the funnel
 * start; the arity 1 passed to Lambda matches its single builder argument.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReportStepOne extends Lambda implements Function1 {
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
