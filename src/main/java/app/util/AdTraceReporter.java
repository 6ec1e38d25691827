/*
 * Builds a trace event for an ad placement, writes it to the debug log under the
 * launcher_ad_sdk_trace tag, and passes it as a Bundle to the inherited ActionLauncher launch path
 * created with the same name. Both report overloads fill the same set of keys. The overriding
 * launch adds is_vip before handing the Bundle to the superclass, so every report goes through it.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

public class AdTraceReporter extends ActionLauncher {
    public AdTraceReporter() {
        super("launcher_ad_sdk_trace");
    }

    /**
     * Short form for events without an error: error_reason is set to an empty string and time to
     * 0, so the Bundle carries the same keys as the long form.
     */
    public void report(Context context, byte action, String ad_posid, String real_ad_posid, int level, String ad_platform, byte ad_mediation) {
        String logStr = "action:" + action + " ad_posid:" + ad_posid + " real_ad_posid:" + real_ad_posid + " level:" + level + " ad_platform:" + ad_platform;
        AdLog.logDebug("launcher_ad_sdk_trace", logStr);

        Bundle data = new Bundle();
        data.putByte("action", action);
        data.putString("ad_posid", ad_posid);
        data.putString("real_ad_posid", real_ad_posid);
        // level is stored as a decimal string rather than an int, e.g. 3 becomes "3".
        data.putString("level", String.valueOf(level));
        data.putString("ad_platform", ad_platform);
        data.putString("error_reason", "");
        data.putLong("time", 0);
        data.putByte("ad_mediation", ad_mediation);

        launch(context, data);
    }

    public void report(Context context, byte action, String ad_posid, String real_ad_posid, int level, String ad_platform,
                       String error_reason, long duration_time, byte ad_mediation) {
        String logStr = "action:" + action + " ad_posid:" + ad_posid + " real_ad_posid:" + real_ad_posid + " level:" + level + " ad_platform:" + ad_platform + " error_reason:" + error_reason + " time:" + duration_time;
        AdLog.logDebug("launcher_ad_sdk_trace", logStr);

        Bundle data = new Bundle();
        data.putByte("action", action);
        data.putString("ad_posid", ad_posid);
        data.putString("real_ad_posid", real_ad_posid);
        data.putString("level", String.valueOf(level));
        data.putString("ad_platform", ad_platform);
        data.putString("error_reason", error_reason);
        data.putLong("time", duration_time);
        data.putByte("ad_mediation", ad_mediation);

        launch(context, data);
    }

    @Override
    public void launch(Context context, Bundle data) {
        // Changes the caller's Bundle before delegating: is_vip is the ad manager's config value
        // as converted by ValueUtils.toInt.
        data.putInt("is_vip", ValueUtils.toInt(AdManager2.getInstance().getConfig()));
        AdLog.logDebug("launcher_ad_sdk_trace", "real report");
        super.launch(context, data);
    }
}
