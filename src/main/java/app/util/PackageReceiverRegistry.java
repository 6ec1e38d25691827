/*
 * Holds one shared instance that registers an AppPackageReceiver on the given context for three
 * intent actions filtered by one data scheme, then registers NetworkMonitor.INSTANCE with the same
 * context. register checks the context for null before either step.
 */
package app.util;

import android.content.Context;
import android.content.IntentFilter;

import com.king.launcher.notification.receiver.AppPackageReceiver;
import com.sys.launcher.app.BaseApplication;

public final class PackageReceiverRegistry {

    public static final String RECEIVER_TAG = StringLookup.decode("");
    /**
     * Eagerly created; the private constructor keeps it the only instance.
     */
    public static final PackageReceiverRegistry INSTANCE = new PackageReceiverRegistry();

    private PackageReceiverRegistry() {
    }


    /**
     * Each call builds and registers a new receiver, so repeated calls register another one.
     */
    public final void register(final Context ctx) {
        Preconditions3.checkNotNull(ctx, StringLookup.decode(""));

        Logger7.info(RECEIVER_TAG, StringLookup.decode(""));

        registerPackageReceiver(ctx);
        initLauncherComponents(ctx);
    }


    private final void registerPackageReceiver(final Context ctx) {

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            AppLog2.infoDefault(pkg);
        }
        final AppPackageReceiver receiver = new AppPackageReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.decode(""));
        filter.addAction(StringLookup.decode(""));
        filter.addAction(StringLookup.decode(""));
        filter.addDataScheme(StringLookup.decode(""));

        // Registered on ctx, not on the application context read above, which is only used for
        // logging.
        ctx.registerReceiver(receiver, filter);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }


    private final void initLauncherComponents(final Context ctx) {
        NetworkMonitor.INSTANCE.register(ctx);
    }
}
