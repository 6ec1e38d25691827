/*
 * Stateless shared callback for GuideFunnel.sendReport that marks a report as action 2; it is used
 * by reportStepTwo, which a link with action=2 also reaches.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReportStepTwo extends Lambda implements Function1 {
    public static final ReportStepTwo INSTANCE = new ReportStepTwo();

    @Override
    public Object invoke(Object obj) {
        report((GuideFunnel.ReportBuilder) obj);
        return UnitValue.INSTANCE;
    }

    public final void report(GuideFunnel.ReportBuilder $this$report){
        Preconditions3.checkNotNullParameter($this$report, "$this$report");
        $this$report.setAction(2);
    }

    ReportStepTwo() {
        super(1);
    }
}
