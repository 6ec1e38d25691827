/*
 * Manages a binder connection to WallpaperAdService and keeps the IWallpaperAdPreload proxy it
 * returns, behind a lazily created singleton. bindService starts the connection.
 * onServiceConnected stores the proxy and links a death recipient. When the remote process dies,
 * that recipient unlinks itself, clears the proxy and binds again. refreshPreload asks for an ad
 * only while the proxy's binder is alive. unbindService acts only when a bind succeeded.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.king.launcher.IWallpaperAdPreload;
import com.king.launcher.LauncherApplication;
import com.king.launcher.wallpaper.WallpaperAdService;
import com.sys.launcher.app.BaseApplication;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 广告预加载的通信管理
 */
public final class WallpaperAdManager {

    public static final WallpaperAdManager getInstance() {
        // Goes through Companion to the synchronized lazy value, so every thread gets the same
        // instance.
        return Companion.instance();
    }

    public static final class Holder {
        private Holder() {
        }

        public final WallpaperAdManager instance() {
            return instanceLazy.getValue();
        }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }
    }

    private WallpaperAdManager() {
        // Built in the constructor because it captures this manager's preload field and
        // bindService.
        deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                try {
                    IWallpaperAdPreload current = preload;
                    if (current != null) {
                        IBinder binder = current.asBinder();
                        if (binder != null) {
                            // Detaches the recipient from the dead binder before the proxy is
                            // dropped and a new bind starts.
                            binder.unlinkToDeath(this, 0);
                        }
                    }
                    preload = null;
                    // The service went away: bind it again
                    bindService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * SYNCHRONIZED mode runs InstanceFactory at most once, on the first getInstance call.
     */
    private static final Lazy<WallpaperAdManager> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Producer) InstanceFactory.instance);

    /**
     * Holds bindService's return value; unbindService checks it so it never unbinds a connection
     * that was never bound.
     */
    private boolean bound;
    private final ServiceConnection connection = (ServiceConnection)(new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Preconditions3.checkNotNull(name, StringDecoder.decode(""));
            Preconditions3.checkNotNull(binder, StringDecoder.decode(""));
            // The death recipient is linked only when asInterface produced a proxy; a failure to
            // link is printed and the proxy is still kept.
            preload = IWallpaperAdPreload.Stub.asInterface(binder);

            try {
                if (preload != null) {
                    binder.linkToDeath((IBinder.DeathRecipient) deathRecipient, 0);
                }
            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Preconditions3.checkNotNull(name, StringDecoder.decode(""));
            // Only the proxy is cleared; bound stays true, so unbindService still releases the
            // binding.
            preload = null;
        }
    });
    private IWallpaperAdPreload preload;
    public final void refreshPreload() {
        try {
            IWallpaperAdPreload current = this.preload;

            int alive;
            if (current != null) {
                IBinder binder = current.asBinder();

                // A proxy whose binder is dead counts as absent, so no call is made on it.
                if (binder != null && binder.isBinderAlive()) {
                    alive = 1;

                } else {
                    alive = 0;
                }
            } else {
                alive = 0;

            }

            if (alive != 0) {
                current = this.preload;

                if (current != null) {
                    // Remote failures are caught below and printed; they are not rethrown.
                    current.preloadAd();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    private final IBinder.DeathRecipient deathRecipient;

    public final void bindService() {
        Context context = LauncherApplication.getInstance().getApplicationContext();


        // BIND_AUTO_CREATE starts the service if it isn't running; bound records whether the bind
        // was accepted.
        this.bound = context.bindService(new Intent(context, WallpaperAdService.class), this.connection, Context.BIND_AUTO_CREATE);
    }

    public final void unbindService() {
        if (this.bound) {
            LauncherApplication.getInstance().getApplicationContext().unbindService(this.connection);

            // Clearing the flag makes repeated calls a no-op.
            this.bound = false;
        }
    }

    public static final Holder Companion = new Holder(null);

    /**
     * Public entry for InstanceFactory; the marker argument is ignored, and the call goes on to
     * the private constructor.
     */
    public WallpaperAdManager(DefaultConstructorMarker marker) {
        this();
    }
}
