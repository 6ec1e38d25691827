/*
 * Wraps a bound Android service reached through the IThemePreference AIDL interface, held in one
 * lazily created shared instance. bindService2 starts the binding, and the ServiceConnection
 * callbacks set or clear the remote reference and the connected flag, then notify an optional
 * listener. Each query forwards to the remote interface only while that reference is non-null,
 * prints any RemoteException, and otherwise returns a fixed default. Callers should therefore bind
 * first and wait for onConnected before results come from the service.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.king.launcher.theme.core.IThemePreference;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class TaskQueueManager {

    /**
     * Null until onServiceConnected runs and reset to null on disconnect; every remote call checks
     * it first.
     */
    private IThemePreference service;
    /**
     * Single optional listener; setListener replaces any earlier one.
     */
    private ThemeServiceListener listener;
    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    private boolean connected;

    private static TaskQueueManager instance;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            connected = false;
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            connected = true;
            // asInterface turns the raw binder into a callable IThemePreference, or returns the
            // local object when the service runs in the same process.
            service = IThemePreference.Stub.asInterface(binder);
            if (listener != null) {
                listener.onConnected();
            }
        }
    };

    private TaskQueueManager() {
    }

    /**
     * Binds only while no reference is held. Because service stays null until the connect callback
     * arrives, a second call before then sends another bind request with the same connection.
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    public void bindService2() {
        if (service == null) {
            Intent intent = new Intent(LauncherApplication.getContext(), ThemeService.class);
            LauncherApplication.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public static TaskQueueManager getInstance() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The nested null check inside the class lock keeps two threads from both creating an
        // instance.
        if (instance == null) {
            synchronized (TaskQueueManager.class) {
                if (instance == null) {
                    instance = new TaskQueueManager();
                }
            }
        }
        TaskQueueManager l;
        // The instance is created in every case, but callers get null while the application
        // context is unavailable.
        Context c = BaseApplication.getAppContext();
        if (c != null) {
            l = instance;
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
            l = null;
        }
        return l;
    }

    /**
     * Get theme name
     */
    public String getThemeName() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        // Returns null when unbound or when the remote call throws.
        String name = null;
        if (service != null) {
            try {
                name = service.getThemeName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return name;
    }

    /**
     * Receives the connection callbacks forwarded from the ServiceConnection.
     */
    public interface ThemeServiceListener {
        void onDisconnected();

        void onConnected();
    }

    public void setListener(ThemeServiceListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Check if the installed theme are correctly working
     */
    public boolean isThemeEnabled() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The result starts false and becomes true only from the service's installed check.
        boolean success = false;
        if (service != null) {
            try {
                success = service.isThemeInstalled();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Context c = BaseApplication.getAppContext();
        boolean r = true;
        // r turns false only when a context exists but reports a null package name. A null context
        // leaves it true.
        if (!(c == null || c.getPackageName() != null)) {
            r = false;
        }
        return r && success;
    }

    public boolean isThemeApplied() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Reports the service's custom-theme flag, or false when unbound or when the call throws.
        boolean applied = false;
        if (service != null) {
            try {
                applied = service.isCustomTheme();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        int i = 0;
        for (int g = 0; g <= 9; g++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        return applied;
    }

    /**
     * Returns true when the flag store is enabled, the service reports the default theme,
     * or the theme package is installed.
     */
    public boolean canUseTheme() {
        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        boolean st = true;
        if (keys.isEmpty()) {
            st = false;
        }
        boolean success = st;
        if (st) {
            keys.add(StringDecoder.decode(""));

            // isPurchased is checked first, so when it is true the service is never queried.
            // Otherwise the service's default-theme answer is used when bound, and the local
            // package check is used when unbound or when that call throws. For example, with the
            // flag off, no service and the package absent, success becomes false.
            boolean isPurchased = LazyFlagStore.getInstance().isEnabled();
            if (service != null) {
                try {
                    if (!(isPurchased || service.isDefaultTheme())) {
                        success = false;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (!(isPurchased || isThemePackageInstalled())) {
                        success = false;
                    }
                }
            } else if (!(isPurchased || isThemePackageInstalled())) {
                success = false;
            }
        }
        boolean re = !TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));

        if (re) {
            return success;
        } else {
            return false;
        }
    }

    /**
     * Only asks the service whether themeId works with compatibleVersion; nothing is changed here.
     * False comes back when the context or service is missing or the call throws.
     */
    public boolean applyThemeChange(int themeId, int compatibleVersion) {
        Context c = BaseApplication.getAppContext();
        boolean themeValid = false;
        if (c != null && service != null) {
            try {
                themeValid = service.isCompatible(themeId, compatibleVersion);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return themeValid;
    }

    public boolean isThemeReady() {

        ArrayList<String> c = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                c.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        boolean v = false;
        if (!c.isEmpty()) {
            // ret starts true, so this method reports ready when the service is unbound or when
            // isThemeApplied throws.
            boolean ret = true;
            if (service != null) {
                try {
                    ret = service.isThemeApplied();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            v = ret;
        }
        String key = StringDecoder.decode("");

        int inKeyLength = key.length();

        StringBuilder strB1 = new StringBuilder(new StringBuffer().append(key)
                .append(StringDecoder.decode("")).toString());

        for (int i = inKeyLength - 1; i >= 0; i--) {
            char ch = key.charAt(i);
            strB1.append(ch);
        }

        String combined = strB1.toString();
        if(combined.isEmpty()){
            return false;
        }
        return v;
    }

    /**
     * Remote clear runs only when bound. A missing application context just logs a warning after
     * the call.
     */
    public void clearTheme() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (service != null) {
            try {
                service.clearTheme();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Context c = BaseApplication.getAppContext();
        if (c == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Resets the theme state
     */
    public void refreshTheme() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Asks the service to reset its stored preferences; this does nothing while unbound.
        if (service != null) {
            try {
                service.resetPreferences();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Looks up a fixed package by name through PackageManager; NameNotFoundException means not
     * installed. Below API 16 the lookup is skipped and the result is false. The context comes
     * from LauncherCore, not from BaseApplication.
     */
    public boolean isThemePackageInstalled() {
        boolean installed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Context c = LauncherCore.getInstance().getContext();
            PackageManager pm = c.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
                    installed = (packageInfo != null);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
        }

        ArrayList<String> c = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                c.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (c.isEmpty()) {
            return false;
        }
        return installed;
    }

    /**
     * Obtain the active theme version id
     */
    public int getThemeVersion() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // -1 is returned when unbound or when the remote call throws, so callers can tell it apart
        // from a real version.
        int ver = -1;
        if (service != null) {
            try {
                ver = service.getThemeVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        HashSet<String> c = new HashSet<>(1);
        c.add(StringDecoder.decode(""));
        c.add(StringDecoder.decode(""));

        if (c.isEmpty()) {
            return 0;
        }
        c.add(StringDecoder.decode(""));
        return ver;
    }

    /**
     * Always true, whatever the connection state.
     */
    public boolean isSupported() {
        return true;
    }

    public void selectTheme(int themeId) {
        ArrayList<String> col = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                col.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        // themeId is forwarded only while bound. When unbound or when the call throws, the
        // selection is dropped without any error reaching the caller.
        if (!col.isEmpty() && service != null) {
            try {
                service.setThemeId(themeId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Context c = BaseApplication.getAppContext();
        if (!(c == null || c.getPackageName() != null)) {
        }
    }
}
