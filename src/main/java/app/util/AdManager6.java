/*
 * Keeps one process-wide ad manager that is set up once by init and then hands out the application
 * context and a shared ScanConfig of callbacks. getInstance creates an AdManagerImpl lazily under
 * a class lock, and init must run before getContext.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.selderex.util.ReceiverUtils;
import com.sys.launcher.app.BaseApplication;

public abstract class AdManager6 {
    public static final String baseTag = StringLookup.decode("");
    private static long cacheTimeout = 900000;
    private static AdManager6 instance = null;
    private String channel;
    private Context appContext;
    private int retryCount = 1;
    private int lastError = -1;
    private boolean debug;
    private final ScanConfig callbacks = new ScanConfig();
    private String slotId;
    private boolean initialized = false;

    public static AdManager6 getInstance() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        if (instance == null) {
            synchronized (AdManager6.class) {
                if (instance == null) {
                    instance = new AdManagerImpl();
                }
            }
        }

        AdManager6 result = instance;
        // Below API level 16 this returns null even though the singleton is still created and
        // kept, so every caller must handle null.
        return Build.VERSION.SDK_INT < 16 ? null : result;
    }

    public void init(Context context, String slotId, String channel, boolean debug) {
        // The application context is stored instead of the passed one, so this long-lived
        // singleton does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
        this.channel = channel;
        this.slotId = slotId;
        this.debug = debug;
        // The flag is set before the fetch and receiver registration below, so getContext works
        // for anything those calls trigger.
        this.initialized = true;
        AdvertisingIdFetcher.getInstance().fetchAdInfo();
        ReceiverUtils.register(this.appContext);
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public Context getContext() {
        // Guards against use before init, when appContext is still null.
        Assert.check(initialized, StringLookup.decode(""));
        return appContext;
    }

    public ScanConfig getCallbacks() {
        return callbacks;
    }

}
