package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sys.launcher.app.BaseApplication;

/** The device's mobile network facts that requests report. */
public final class AppConfig7 {
    private static final AppConfig7 instance = new AppConfig7();

    private AppConfig7() {
    }

    public static AppConfig7 getInstance() {
        return instance;
    }

    /** The mobile network operator's name, or null when it cannot be read. */
    public String getOperatorName() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }
}
