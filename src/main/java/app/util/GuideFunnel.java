/*
 * Records guide funnel steps as analytics events. The static entry points, or handleUri for a deep
 * link that carries an action query parameter, pick a callback that fills a ReportBuilder.
 * sendReport runs that callback, stamps the source saved by startStep, and logs the bundle under
 * one event name. Every report shares two static fields: pendingAction, which only startStep sets,
 * and permissionChecked, which startStep clears and reportPermissionSet sets, so startStep should
 * open a funnel.
 */
package app.util;

import android.net.Uri;
import android.os.Bundle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GuideFunnel {

    /**
     * Source code stamped on every later report; it stays 0 until startStep is called.
     */
    private static int pendingAction;
    /**
     * True once a permission-set report has been sent since the last startStep; drives the repeat
     * field.
     */
    private static boolean permissionChecked;
    public static final GuideFunnel instance = new GuideFunnel();

    private GuideFunnel(){}

    public static final boolean isPermissionChecked(){
        return permissionChecked;
    }

    /**
     * Saves the source and clears the repeat flag before reporting action 1, so this first report
     * already carries the new source.
     */
    public static final void startStep(int action){
        pendingAction = action;
        permissionChecked = false;
        instance.sendReport(ReportStepOne.INSTANCE);
    }

    public static final void reportStepTwo(){
        instance.sendReport(ReportStepTwo.INSTANCE);
    }

    public static final void reportPermissionSet(boolean havePermission){
        final class PermissionSetReport extends Lambda implements Function1 {
            PermissionSetReport() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                report((ReportBuilder) obj);
                return UnitValue.INSTANCE;
            }

            public final void report(ReportBuilder $this$report){
                Preconditions3.checkNotNullParameter($this$report, "$this$report");
                $this$report.setAction(3);
                // Encoding: 1 means granted and 2 means denied; repeat is 1 on the first set
                // report after startStep and 2 after that.
                $this$report.setHavePermission(havePermission ? 1 : 2);
                $this$report.setRepeat(isPermissionChecked() ? 2 : 1);
            }
        }
        Function1 callback = new PermissionSetReport();
        instance.sendReport(callback);
        // Set after sending, so the report just sent still saw the earlier value.
        permissionChecked=(true);
    }

    public static final void reportPermissionCheck(boolean havePermission){
        final class PermissionCheckReport extends Lambda implements Function1 {
            PermissionCheckReport() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                report((ReportBuilder) obj);
                return UnitValue.INSTANCE;
            }

            public final void report(ReportBuilder $this$report){
                Preconditions3.checkNotNullParameter($this$report, "$this$report");
                $this$report.setAction(4);
                $this$report.setHavePermission(havePermission ? 1 : 2);
            }
        }
        Function1 callback = new PermissionCheckReport();
        instance.sendReport(callback);
    }

    /**
     * Only actions 2, 3 and 4 send anything; a missing or other action, or a missing
     * havePermission for 3 or 4, sends nothing.
     */
    public static final void handleUri(String uri){
        Preconditions3.checkNotNullParameter(uri, "uriStr");
        Uri parsedUri = Uri.parse(uri);
        String action = parsedUri.getQueryParameter("action");
        if (action != null){
            switch (action){
                case "2":
                    reportStepTwo();
                    break;
                case "3":
                    String permissionStr = parsedUri.getQueryParameter("havePermission");
                    if (permissionStr != null){
                        Boolean result;
                        try{
                            // parseBoolean gives true only for "true" in any letter case; any
                            // other value, such as "1" or "yes", becomes false and is reported as
                            // denied.
                            result = Boolean.parseBoolean(permissionStr);
                        }catch (Exception e) {
                            result = null;
                        }
                        if (result!=null){
                            reportPermissionSet(result);
                        }
                    }
                    break;
                case "4":
                    String permissionStr1 = parsedUri.getQueryParameter("havePermission");
                    if (permissionStr1 != null){
                        Boolean result;
                        try{
                            result = Boolean.parseBoolean(permissionStr1);
                        }catch (Exception e) {
                            result = null;
                        }
                        if (result!=null){
                            reportPermissionCheck(result);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The callback runs first and the source is set afterwards, so no callback can override it;
     * any field the callback leaves unset goes out as 0.
     */
    private final void sendReport(Function1<? super ReportBuilder, UnitValue> process){
        ReportBuilder builder = new ReportBuilder();
        process.invoke(builder);
        builder.setSource(pendingAction);
        Bundle bundle = builder.toBundle();
        Logger6.getInstance().log("nc_guide_funnel", bundle);
    }

    /**
     * Mutable holder for one report; each setter overwrites one field, and toBundle copies all
     * four ints, putting havePermission under the key have_permission.
     */
    static final class ReportBuilder {

        private int action;
        private int repeat;
        private int source;
        private int havePermission;

        public final void setAction(int action) {
            this.action = action;
        }

        public final void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public final void setSource(int source) {
            this.source = source;
        }

        public final void setHavePermission(int havePermission) {
            this.havePermission = havePermission;
        }

        public final Bundle toBundle(){
            Bundle data = new Bundle();
            data.putInt("action", this.action);
            data.putInt("repeat", this.repeat);
            data.putInt("source", this.source);
            data.putInt("have_permission", this.havePermission);
            return data;
        }
    }
}
