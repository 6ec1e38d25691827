/*
 * Keeps an ongoing shortcut-bar notification with tabs for the torch, data, sound, Wi-Fi, security
 * scan, a "more" entry and a home entry, drawn from one RemoteViews layout. System broadcasts, the
 * flash manager and the memory monitor report changes as numbered messages to a MessageHandler on
 * ThreadManager thread 3. That handler updates the shared ShortcutState and then rebuilds and
 * reposts the notification. Action strings passed to dispatchAction map to the same message codes.
 * registerListeners must run first: it registers UpdateReceiver, seeds state through
 * registerReceivers and posts the bar, while cancelNotification removes notification 200 and
 * undoes the registrations through tearDown.
 */
package app.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.switches.BluetoothSwitch;
import app.switches.SoundSwitch;
import app.switches.WifiSwitch;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.notification.shortcutbar.ShortcutBarUnreadReceiver;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.BaseFragmentActivity;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * There is one shared instance, created by getInstance. Every state update that ends in a redraw
 * runs on the looper behind the handler field. The registered flag and the listeners it covers are
 * read and changed only inside lock.
 */
public class ShortcutBarNotifier {

    private static final String STATE_KEY = StringDecoder.decode("");
    private final static String LOG_TAG = StringDecoder.decode("");

    public static final String TAG = StringDecoder.decode("");

    private static ShortcutBarNotifier sInstance;

    /**
     * Read once when the instance is built, so LauncherCore must already hold a context before the
     * first getInstance call.
     */
    private Context context = LauncherCore.getInstance().getContext();
    /**
     * Set by buildNotification and read by buildAndNotify; cancelNotification sets it back to
     * null. While it is null, the binding in buildAndNotify throws, its catch takes the exception,
     * and nothing is posted.
     */
    private Notification notification = null;
    /**
     * Looked up once when the instance is built; every notify, cancel and channel call first
     * checks it for null.
     */
    private NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
    /**
     * Built once on the first buildNotification call and kept; later builds only swap in a new
     * content view.
     */
    private NotificationCompat.Builder builder = null;
    /**
     * Created again by loadBoostBitmap whenever the memory level changes; the old bitmap is
     * recycled first.
     */
    private Bitmap boostBitmap;
    /**
     * This and the two icons below are decoded from resources on first use and cached; if decoding
     * fails they stay null and are tried again on the next redraw.
     */
    private Bitmap themeBitmap;
    private Bitmap securityIcon;
    private Bitmap wifiIcon;

    /**
     * These listener fields are released and set back to null in tearDown under lock;
     * registerReceivers creates dataObserver and unreadReceiver.
     */
    private ConnectivityReceiver connectivityReceiver;
    private SettingsObserver settingsObserver;
    private DataObserver dataObserver;
    private ShortcutStateListener shortcutListener;
    private ShortcutBarUnreadReceiver unreadReceiver;

    /**
     * Content observer whose changes are forwarded to postStateUpdate with mode. That method acts
     * only when mode is 0, which is the default, by asking the handler to read the sound switch
     * again. owner must be set before this observer gets a change, because onChange dereferences
     * it.
     */
    class SettingsObserver extends ContentObserver {

        ShortcutBarNotifier owner;
        private int mode;

        protected SettingsObserver() {
            // A null handler means onChange is not tied to any looper, so the work is passed to
            // the owner's handler instead of being done here.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            owner.postStateUpdate(mode);
        }
    }

    /**
     * Sends three broadcast actions to the Wi-Fi, connectivity and Bluetooth handlers. Each one is
     * ignored unless the shortcut bar setting is on, and owner must be assigned before a broadcast
     * arrives.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        ShortcutBarNotifier owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            String a = intent.getAction();

            if (a.equals(StringDecoder.decode(""))) {
                if (owner.isActive()) {
                    handleWifiState(intent);
                }

            } else if (a.equals(StringDecoder.decode(""))) {
                if (owner.isActive()) {
                    handleConnectivity(intent);
                }

            } else if (a.equals(StringDecoder.decode(""))) {
                if (owner.isActive()) {
                    handleStateIntent(intent);
                }
            }
        }

        /**
         * Only a change between "on" and "off" posts message 9, which reads the Bluetooth switch
         * into hotspotOn again. A move from STATE_TURNING_ON to STATE_ON counts as on in both
         * states, so it posts nothing. A missing extra counts as STATE_OFF.
         */
        private void handleStateIntent(Intent i) {
            int state = i.getIntExtra(StringDecoder.decode(""),
                    BluetoothAdapter.STATE_OFF);

            int prev = i.getIntExtra(StringDecoder.decode(""),
                    BluetoothAdapter.STATE_OFF);

            if (isBtOn(state) != isBtOn(prev)) {
                if (null != owner.handler) {
                    owner.handler.obtainMessage(9, Integer.valueOf(1)).sendToTarget();
                }
            }
        }

        /**
         * ENABLING counts as on, so a change from WIFI_STATE_DISABLED to WIFI_STATE_ENABLING gives
         * flag 1 against a previous 0. It then posts message 0 with arg1 = 1. Changes that stay on
         * the same side, such as ENABLING to ENABLED, post nothing.
         */
        private void handleWifiState(Intent i) {
            int state = i.getIntExtra(StringDecoder.decode(""), WifiManager.WIFI_STATE_UNKNOWN);

            int prev = i.getIntExtra(StringDecoder.decode(""), WifiManager.WIFI_STATE_UNKNOWN);

            int flag = isWifiOn(state) ? 1 : 0;

            if (flag != (isWifiOn(prev) ? 1 : 0)) {
                owner.handler.obtainMessage(0, flag, 0).sendToTarget();
            }
        }

        private boolean isWifiOn(int state) {
            return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
        }

        private boolean isBtOn(int state) {
            return state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON;
        }

        /**
         * Posts message 1 only when the network info says connected and a WifiInfo extra is
         * present. The SSID is passed through normalizeSsid first, so the handler compares it
         * without surrounding quotes.
         */
        private void handleConnectivity(Intent i) {
            NetworkInfo info = i.getParcelableExtra(StringDecoder.decode(""));

            if (null != info) {
                if (info.isConnected()) {
                    WifiInfo wi = i.getParcelableExtra(StringDecoder.decode(""));

                    if (null != wi) {
                        if (null != owner.handler) {
                            owner.handler.obtainMessage(1, owner.normalizeSsid(wi.getSSID())).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * Memory-monitor callback. Each level change becomes message 3 with the level in arg1, and the
     * handler uses it to redraw the boost bitmap.
     */
    class ShortcutStateListener implements MemoryMonitor.KeyedCallback {

        ShortcutBarNotifier owner;

        @Override
        public String getKey() {
            return StringDecoder.decode("");
        }

        @Override
        public void onLevelChanged(int level) {
            owner.handler.obtainMessage(3, level, 0).sendToTarget();
        }
    }

    /**
     * Guarded by lock. registerReceivers sets it and tearDown clears it, so each of those two does
     * its work at most once per cycle.
     */
    private boolean registered;
    /**
     * registerListeners does its registration only while this is false, and sets it to true on the
     * first pass.
     */
    boolean started = false;
    private boolean stopped = false;

    /**
     * Snapshot of the toggles the bar shows. expanded holds the flash state, flag the mobile-data
     * setting, and hotspotOn the value of BluetoothSwitch.isOn().
     */
    static class ShortcutState {

        boolean expanded;
        boolean flag;
        boolean soundOn;
        boolean wifiEnabled;
        boolean hotspotOn;
        boolean dirty;
        boolean memoryUsage;

        /**
         * An empty string means no known network. The handler compares it with equals, so it is
         * never given null in the handler's own paths.
         */
        String ssid = "";
    }

    ShortcutState state = new ShortcutState();

    /**
     * Message codes: 0 Wi-Fi on/off in arg1, 1 SSID in obj, 2 read sound again, 3 memory level in
     * arg1, 4 read flash again, 5 toggle the torch with a permission check, 6 toggle sound, 7
     * toggle Wi-Fi, 9 read Bluetooth again. Any other code, 8 included, only redraws.
     */
    class MessageHandler extends Handler {

        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message m) {
            boolean b = false;

            switch (m.what) {
                case 0:
                    boolean on = m.arg1 == 1;

                    if (state.wifiEnabled == on) {
                        return;
                    }

                    state.wifiEnabled = on;
                    // The old network name no longer applies once Wi-Fi turns on or off; the next
                    // connectivity broadcast fills it in again.
                    state.ssid = "";

                    break;

                case 1:
                    String s = (String) m.obj;

                    if (state.ssid.equals(s)) {
                        return;
                    }

                    state.ssid = s;

                    break;

                case 2:
                    b = SoundSwitch.isOn();

                    if (state.soundOn == b) {
                        return;
                    }

                    state.soundOn = b;

                    break;

                case 3:
                    int level = m.arg1;

                    // Compares against the memoryUsage field, not ShortcutState. The null-bitmap
                    // test forces the first load even when the first level equals the starting 0.
                    if (memoryUsage == level && null != boostBitmap) {
                        return;
                    }

                    memoryUsage = level;

                    loadBoostBitmap();

                    break;

                case 4:
                    state.expanded = FlashManager.getInstance().isFlashOn();

                    break;

                case 5:
                    // While a permission request is pending nothing happens here;
                    // buildNotification then points the torch tab at FixBackPressActivity instead.
                    if (!permissionPending) {
                        // The flash is toggled at once unless the device is a legacy one without
                        // the permission. Only then does a permission request follow.
                        if ((FlashManager.getInstance().isLegacyDevice()
                                && PermissionHelper.hasPermission(LauncherCore.getInstance().getContext(), StringDecoder.decode("")))
                                || !FlashManager.getInstance().isLegacyDevice()) {
                            state.expanded = !state.expanded;

                            FlashManager.getInstance().setFlashOn(state.expanded);

                        } else {
                            final Activity activity = LauncherApplication.getInstance().getTopActivity();

                            // With no top activity, FixBackPressActivity is started with a flag
                            // bundle if the Launcher is alive. The method then returns without
                            // redrawing. If the Launcher is null or destroyed, control falls
                            // through, and the instanceof test below fails for null, so only a
                            // redraw follows.
                            if (activity == null) {

                                Launcher l = LauncherCore.getInstance().getCallback();

                                if (l != null && !l.isDestroyed()) {
                                    ActivityUtils.prepare(l);

                                    Bundle bundle = new Bundle();

                                    bundle.putBoolean(StringDecoder.decode(""), true);

                                    FixBackPressActivity.startActivitySafely(LauncherApplication.getContext(), bundle);

                                    return;
                                }
                            }

                            // Only these two activity types are cast to PermissionActivity. For
                            // any other top activity no request is made.
                            if ((activity instanceof FixBackPressActivity)
                                    || (activity instanceof BaseFragmentActivity)) {
                                final PermissionHelper.PermissionActivity pa = (PermissionHelper.PermissionActivity) activity;

                                ActivityUtils.prepare(activity);

                                // Request code 32. The flash flips only in the callback, when all
                                // permissions are granted, and the callback does not redraw by
                                // itself.
                                pa.requestPermissions(new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onRequestPermissionsResult(
                                            int requestCode, boolean allGranted, PermissionHelper.PermissionRequestCode code) {

                                        if (allGranted) {
                                            state.expanded = !state.expanded;

                                            FlashManager.getInstance().setFlashOn(state.expanded);
                                        }
                                    }
                                }, true, 32, StringDecoder.decode(""));
                            }
                        }
                    }

                    break;

                case 6:
                    // state.soundOn is left unchanged here; it changes only when message 2 reads
                    // SoundSwitch again.
                    SoundSwitch.setOn(!state.soundOn);

                    break;

                case 7:
                    // The state flips before WifiSwitch is told, so the matching Wi-Fi broadcast
                    // that follows meets case 0's equal-state return and causes no second redraw.
                    state.wifiEnabled = !state.wifiEnabled;
                    state.ssid = "";

                    WifiSwitch.setOn(state.wifiEnabled);

                    break;

                case 9:
                    state.hotspotOn = BluetoothSwitch.isOn();

                    break;

                default:
                    break;
            }

            showNotification();
        }
    }

    /**
     * Built when the instance is created, on the looper of ThreadManager handler 3.
     */
    private MessageHandler handler = new MessageHandler(ThreadManager.getHandler(3).getLooper());

    private UpdateReceiver updateReceiver;

    /**
     * Set and cleared by refreshIfNeeded. Case 5 reads it, and buildNotification reads it to
     * choose what the torch tab does.
     */
    private boolean permissionPending = false;

    /**
     * Only exposed through getCleanThreshold; nothing in this class changes it.
     */
    private int cleanThreshold = 50;

    /**
     * Guards registered and the add and remove steps in registerReceivers and tearDown.
     */
    private final Object lock = new Object();

    /**
     * 0 means the dimension has not been read yet; loadBoostBitmap reads it once.
     */
    private int boostImageWidth = 0;

    /**
     * Last level reported by the memory monitor, compared in message case 3.
     */
    public int memoryUsage = 0;

    public int getCleanThreshold() {
        return cleanThreshold;
    }

    /**
     * The first call registers UpdateReceiver for two actions, registers the receivers and
     * observers, and posts the bar. Later calls only trace the package name.
     */
    public void registerListeners() {
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));

        if (!started) {
            started = true;

            if (null == updateReceiver) {
                IntentFilter f = new IntentFilter();

                f.addAction(StringDecoder.decode(""));
                f.addAction(StringDecoder.decode(""));

                updateReceiver = new UpdateReceiver();

                context.registerReceiver(updateReceiver, f);
            }

            registerReceivers();

            showNotification();
        }

        Context ctx = BaseApplication.getAppContext();

        if (ctx != null) {
            AppLog2.trace(ctx.getPackageName());
        }
    }

    /**
     * Creates the instance lazily. The null test is repeated inside the class lock, so two first
     * callers that race still share one object.
     */
    public static ShortcutBarNotifier getInstance() {
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        ShortcutBarNotifier instance = null;

        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));

            if (null == sInstance) {
                synchronized (ShortcutBarNotifier.class) {
                    if (null == sInstance) {
                        sInstance = new ShortcutBarNotifier();
                    }
                }
            }

            instance = sInstance;
        }

        String s = StringDecoder.decode("");
        String ns = StringDecoder.decode("");
        int n = s.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(s).append(ns).toString());
        for (int i = n - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        return instance;
    }

    /**
     * action must not be null. The value reported for each tap is the state before the toggle. The
     * Bluetooth action toggles the switch right here, and message 9 then reads it back.
     */
    void dispatchAction(String action) {
        dispatch:
        {
            // If this block throws, break dispatch skips the rest, so the action is dropped and
            // not handled.
            try {
                List<String> es = new ArrayList<String>(6);
                String empty = StringDecoder.decode("");
                es.add(empty);
                empty = StringDecoder.decode("");
                es.add(empty);
                empty = StringDecoder.decode("");
                es.add(empty);
                int ces = es.size();
                if (ces == 0) {
                    break dispatch;
                }
                for (int i = 0; i < ces; i++) {
                    AppLog2.trace("" + es.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break dispatch;
            }
            // -1 stands for an action that is not recognised: no message is sent and no event is
            // reported.
            int what = -1;

            String ks = null, vs = null;

            if (action.equals(StringDecoder.decode(""))) {
                what = 5;

                ks = StringDecoder.decode("");
                vs = boolToString(state.expanded);

            } else if (action.equals(StringDecoder.decode(""))) {
                // Code 8 has no case in the handler, so this action only causes a redraw.
                what = 8;

                ks = StringDecoder.decode("");
                vs = boolToString(state.flag);

                clearPending();

            } else if (action.equals(StringDecoder.decode(""))) {
                what = 6;

                ks = StringDecoder.decode("");
                vs = boolToString(state.soundOn);

            } else if (action.equals(StringDecoder.decode(""))) {
                what = 7;

                ks = StringDecoder.decode("");
                vs = boolToString(state.wifiEnabled);

            } else if (action.equals(StringDecoder.decode(""))) {
                what = 9;
                ks = StringDecoder.decode("");
                vs = boolToString(state.hotspotOn);

                BluetoothSwitch.toggle();
            }

            if (-1 != what) {
                handler.sendEmptyMessage(what);
            }

            if ((null != ks) && (null != vs)) {
                reportEvent(ks, vs);
            }
        }
        AppLog2.logEnd(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sends one analytics event through EventReporter4 with the toggle's key and its previous
     * value.
     */
    private void reportEvent(String key, String value) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), key,
                StringDecoder.decode(""), value);
    }

    /**
     * Tells whether the shortcut bar setting is on; broadcasts and the launcher-state callback are
     * ignored or cancel the bar when it is off.
     */
    public boolean isActive() {
        return SettingsStore2.getInstance().isShortcutBarEnabled();
    }

    /**
     * For flag 1, the work moves to the main thread and then back onto worker 3. There it
     * registers and shows the bar or cancels it, according to the setting. Flag 16 cancels at once
     * on the caller's thread.
     */
    private LauncherStateManager.StateCallback callback = new LauncherStateManager.StateCallback() {
        @Override
        public void onStateChanged(int flag) {
            switch (flag) {
                case 1:
                    MainExecutor.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            runOnWorker(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActive()) {
                                        registerListeners();
                                    } else {
                                        cancelNotification();
                                    }
                                }
                            });
                        }
                    });

                    break;

                case 16:
                    cancelNotification();

                    break;
            }
        }
    };

    public void registerCallback() {
        // Mask 17 is 1 | 16, the two flags the callback handles.
        LauncherStateManager.getInstance().addListener(callback, 17);
    }

    /**
     * The second test is true for any time value, so the body always runs. Example: on a resume
     * without the permission, where asking is still allowed, pending becomes true and the callback
     * is registered. On the next resume with the permission granted, p takes the old true, pending
     * is cleared and the callback is registered again.
     */
    public void refreshIfNeeded(boolean onResume) {

        boolean p = true;

        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (onResume) {
                Context ctx = LauncherCore.getInstance().getContext();

                if (!PermissionHelper.hasPermission(ctx, StringDecoder.decode(""))) {
                    if (PermissionHelper.canRequest()) {
                        permissionPending = true;
                    } else {
                        p = permissionPending;
                        permissionPending = false;
                    }
                } else {
                    p = permissionPending;
                    permissionPending = false;
                }

            } else {
                p = permissionPending;
                permissionPending = false;
            }

            if (p) {
                registerCallback();
            }
        }
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Seeds the state from the live switches. The SSID is read only when Wi-Fi is on; otherwise
     * the previous value stays. registerReceivers calls it under lock.
     */
    private void initState() {
        String s = StringDecoder.decode("");
        String ns = StringDecoder.decode("");
        int n = s.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(s).append(ns).toString());
        for (int i = n - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
            state.soundOn = SoundSwitch.isOn();
            state.flag = ConfigHolder2.mobileData.isEnabled();
            state.dirty = false;

            state.wifiEnabled = WifiSwitch.isOn();

            if (state.wifiEnabled) {
                state.ssid = currentSsid();
            }

            state.expanded = FlashManager.getInstance().isFlashOn();
            state.hotspotOn = BluetoothSwitch.isOn();

        AppLog2.logTime(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Called from registerListeners and from UpdateReceiver. Under lock, and only when not yet
     * registered, it seeds the state, observes FlashManager and registers the unread receiver.
     * Registration counts as done even if that receiver fails to register.
     */
    private void registerReceivers() {
        AppLog2.logTime(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        synchronized (lock) {

            if (!registered) {
                initState();

                dataObserver = new DataObserver();

                FlashManager.getInstance().addObserver(dataObserver);

                unreadReceiver = new ShortcutBarUnreadReceiver();

                IntentFilter ft = new IntentFilter();

                ft.addAction(StringDecoder.decode(""));

                try {
                    context.registerReceiver(unreadReceiver, ft);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                registered = true;
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Uses the same id 200 as buildAndNotify. A failing cancel is swallowed, so the teardown and
     * the unregistering of UpdateReceiver still happen.
     */
    private void cancelNotification() {
        if (null != notificationManager) {
            try {
                notificationManager.cancel(200);

            } catch (Exception e) {
            }
        }

        notification = null;

        tearDown();

        if (updateReceiver != null) {
            context.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

        Context ctx = BaseApplication.getAppContext();

        if (ctx == null) {
            AppLog2.warn(StringDecoder.decode(""));
        }
    }

    /**
     * Called from cancelNotification and from UpdateReceiver. Under lock, and only when
     * registered, it removes each listener that is not null and sets it back to null, so a second
     * call does nothing.
     */
    private void tearDown() {
        List<String> result = new ArrayList<String>(5);

        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String entry = StringDecoder.decode("");

                result.add(new StringBuffer().append(entry).append(i).toString());
            }
        }

        if (!result.isEmpty()) {
            synchronized (lock) {
                if (registered) {
                    if (null != shortcutListener) {
                        MemoryMonitor.getInstance().unregister(shortcutListener);

                        shortcutListener = null;
                    }

                    if (dataObserver != null) {
                        FlashManager.getInstance().deleteObserver(dataObserver);

                        dataObserver = null;
                    }

                    if (null != settingsObserver) {
                        context.getContentResolver().unregisterContentObserver(settingsObserver);

                        settingsObserver = null;
                    }

                    registered = false;

                    if (null != connectivityReceiver) {
                        context.unregisterReceiver(connectivityReceiver);
                        connectivityReceiver = null;
                    }

                    if (unreadReceiver != null && context != null) {
                        try {
                            context.unregisterReceiver(unreadReceiver);
                        } catch (Exception e) {
                        }

                        unreadReceiver = null;
                    }
                }
            }

        }

        Context ctx = BaseApplication.getAppContext();

        if (null != ctx) {
            ctx.getPackageName();
        }

    }

    /**
     * The order matters: the channel must exist before notify on Android O and later, and
     * buildNotification must produce the notification before buildAndNotify binds and posts it.
     */
    public void showNotification() {
        createChannel();
        buildNotification();
        buildAndNotify();
    }

    /** The toolbar switch changed: shows the bar or takes it down. */
    public void update() {
        if (SettingsStore2.getInstance().isToolbarEnabled()) {
            showNotification();
        } else {
            cancelNotification();
        }
    }

    /**
     * Binds the changing parts onto the notification's content view, the same RemoteViews given to
     * the builder, and then posts it as id 200. Failures are logged only in debug builds.
     */
    private void buildAndNotify() {
        Context ctx = BaseApplication.getAppContext();

        if (ctx == null) {
            AppLog2.warn(StringDecoder.decode(""));
        } else {
            try {
                bindSwitchState(notification.contentView);

                bindThemeImage(notification.contentView);

                bindSecurityIcon(notification.contentView);

                bindWifiIcon(notification.contentView);

                bindTexts(notification.contentView);

                if (null != notificationManager) notificationManager.notify(200, notification);

            } catch (Exception e) {
                if (LogHub.DEBUG) {
                    LogHub.error(LOG_TAG, e.getMessage());
                }
            }
        }
        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Runs on every redraw. createNotificationChannel with an existing id updates that channel and
     * does not add a second one; the sound is set to null so redraws stay silent.
     */
    private void createChannel() {
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""),
                    NotificationText.getNotificationText(context), NotificationManager.IMPORTANCE_DEFAULT);

            channel.setSound(null, null);

            if (null != notificationManager) notificationManager.createNotificationChannel(channel);
        }

        AppLog2.logEnd(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * When no flash is available, the torch tab gets false through a boolean setter named by a
     * decoded string, and its icon takes the unclickable tint.
     */
    private void bindSwitchState(RemoteViews rv) {
        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));

        if (FlashManager.getInstance().isFlashAvailable()) {
            setSwitchColor(rv, state.expanded, R.id.notification_image2);
        } else {
            rv.setBoolean(R.id.notification_tab2, StringDecoder.decode(""), false);
            rv.setInt(R.id.notification_image2, StringDecoder.decode(""), context.getResources().getColor(R.color.switch_state_unclickable));
        }

        Context ctx = BaseApplication.getAppContext();

        if (null != ctx) {
            AppLog2.trace(ctx.getPackageName());
        }

    }

    private void bindTexts(RemoteViews rv) {
        Context ctx = BaseApplication.getAppContext();

        // True whenever there is no app context or it has a package name.
        if (null == ctx || null != ctx.getPackageName()) {
            rv.setTextViewText(R.id.notification_text1, context.getString(R.string.shortcutbar_entry1));
            rv.setTextViewText(R.id.notification_text2, context.getString(R.string.shortcutbar_entry2));
            rv.setTextViewText(R.id.notification_text5, context.getString(R.string.shortcutbar_entry5));
            rv.setTextViewText(R.id.notification_cp_more_text5, context.getString(R.string.shortcutbar_entry5));
            rv.setTextViewText(R.id.notification_text6, context.getString(R.string.shortcutbar_entry6));

            rv.setTextViewText(R.id.notification_text7, context.getString(R.string.menu_scan_security));

            rv.setTextViewText(R.id.notification_text4, context.getString(R.string.menu_wifi));
        }

        List<String> result = new ArrayList<String>();
        String entry = StringDecoder.decode("");
        result.add(entry);
        entry = StringDecoder.decode("");
        result.add(entry);
        entry = StringDecoder.decode("");
        result.add(entry);

        if (!result.isEmpty()) {
            result.add(StringDecoder.decode(""));
        }
    }

    /**
     * Below Jelly Bean the theme image is neither decoded nor bound.
     */
    private void bindThemeImage(RemoteViews rv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (themeBitmap == null) {
                try {
                    themeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shortcutbar_theme_new);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (themeBitmap != null) {
                rv.setImageViewBitmap(R.id.notification_image6, themeBitmap);
            }
        }

        Context ctx = BaseApplication.getAppContext();

        if (null != ctx) {
            AppLog2.trace(ctx.getPackageName());
        }
    }

    private void bindSecurityIcon(RemoteViews rv) {
        AppLog2.logTime(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        if (securityIcon == null) {
            try {
                securityIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shortcutbar_security);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (securityIcon != null) {
            rv.setImageViewBitmap(R.id.notification_image7, securityIcon);
        }
        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The Wi-Fi icon is bound only while an application context exists.
     */
    private void bindWifiIcon(RemoteViews rv) {
        Context ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            if (wifiIcon == null) {
                try {
                    wifiIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shortcutbar_scan_wifi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (wifiIcon != null) {
                rv.setImageViewBitmap(R.id.notification_image4, wifiIcon);
            }
        }
        try {
            List<String> result = new ArrayList<String>();
            String entry = StringDecoder.decode("");
            result.add(entry);
            entry = StringDecoder.decode("");
            result.add(entry);
            entry = StringDecoder.decode("");
            result.add(entry);
            int size = result.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.trace("" + result.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new RemoteViews is built each time, so earlier set-calls are not carried into the new
     * view. The content intent is a blank Intent made with FLAG_CANCEL_CURRENT, and the
     * notification is marked ongoing.
     */
    private void buildNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (null == builder) {
                builder = new NotificationCompat.Builder(context, StringDecoder.decode(""));

                Intent intent = new Intent();

                PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                        PendingIntentFlags.applyFlags(PendingIntent.FLAG_CANCEL_CURRENT));

                builder.setPriority(NotificationCompat.PRIORITY_MAX).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setWhen(System.currentTimeMillis()).setOngoing(true).setAutoCancel(true)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(pi);
            }
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_shortcut_bar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android S and later, five tabs get 5 dp of padding on top and 2 dp at the
                // bottom.
                int paddingTop = DensityUtils.dpToPx(context, 5.0F);
                int paddingBottom = DensityUtils.dpToPx(context, 2.0F);
                rv.setViewPadding(R.id.notification_tab2, 0, paddingTop, 0, paddingBottom);
                rv.setViewPadding(R.id.notification_tab4, 0, paddingTop, 0, paddingBottom);
                rv.setViewPadding(R.id.notification_tab7, 0, paddingTop, 0, paddingBottom);
                rv.setViewPadding(R.id.notification_tab6, 0, paddingTop, 0, paddingBottom);
                rv.setViewPadding(R.id.notification_cp_more_tab5, 0, paddingTop, 0, paddingBottom);
            }
            // item, res and icon are parallel arrays: entry i of each belongs to the same slot, so
            // all three must keep the same length and order.
            String[] item = new String[]{
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };
            int res[] = {
                    R.id.notification_image1,
                    R.id.notification_image2,
                    R.id.notification_image3,
                    R.id.notification_image5,
                    R.id.notification_cp_more_image5
            };

            int icon[] = {
                    R.drawable.shortcutbar_all,
                    R.drawable.shortcutbar_torch_new,
                    R.drawable.shortcutbar_data,
                    R.drawable.shortcutbar_more_new,
                    R.drawable.shortcutbar_more_new
            };

            for (int i = item.length - 1; i >= 0; i--) {
                // A stored bitmap for the slot takes the place of the default drawable resource.
                Bitmap bitmap = AppSettings2.getInstance().getBitmap(StringDecoder.decode(""), item[i]);
                if (bitmap == null) {
                    rv.setImageViewResource(res[i], icon[i]);
                } else {
                    rv.setBitmap(res[i], StringDecoder.decode(""), bitmap);
                }

                // the "more" entries get a badge drawn on top of their icon
                if (res[i] == R.id.notification_image5 ||
                        res[i] == R.id.notification_cp_more_image5) {
                    Bitmap b;
                    if (bitmap == null) {
                        b = BitmapFactory.decodeResource(context.getResources(), icon[i]);
                    } else {
                        b = bitmap;
                    }
                    b = ScreenLockManager.addBadge(b);
                    if (b != null) {
                        rv.setBitmap(res[i], StringDecoder.decode(""), b);
                    }
                }
            }

            // Ad mode 1 shows the other "more" tab and the security tab and hides tab1 and tab5;
            // any other mode does the reverse.
            if (RemoteConfigHelper.resolveAdMode() == 1) {
                rv.setViewVisibility(R.id.notification_tab1, View.GONE);
                rv.setViewVisibility(R.id.notification_tab5, View.GONE);
                rv.setViewVisibility(R.id.notification_cp_more_tab5, View.VISIBLE);
                rv.setViewVisibility(R.id.notification_tab7, View.VISIBLE);
            } else {
                rv.setViewVisibility(R.id.notification_tab1, View.VISIBLE);
                rv.setViewVisibility(R.id.notification_tab5, View.VISIBLE);
                rv.setViewVisibility(R.id.notification_tab7, View.GONE);
                rv.setViewVisibility(R.id.notification_cp_more_tab5, View.GONE);
            }

            // Request codes 0 to 5 differ, so the PendingIntents do not replace one another under
            // FLAG_UPDATE_CURRENT, since extras are not part of PendingIntent matching.
            bindMainClick(rv, 0);

            // While the permission is pending, a tap on the torch tab opens FixBackPressActivity
            // instead of sending the toggle broadcast.
            if (permissionPending) {
                bindBackPressClick(rv, R.id.notification_tab2, 1);

            } else {
                bindBroadcastClick(rv, R.id.notification_tab2, StringDecoder.decode(""), 1);
            }
            bindMoreClick(rv, 2);

            bindSecurityClick(rv, 3);

            bindWifiClick(rv, 4);

            bindHomeClick(rv, 5);

            // If the build throws, notification keeps its earlier value, or null before the first
            // successful build.
            try {
                builder.setContent(rv);
                notification = builder.build();
            } catch (Exception e) {
                if (LogHub.DEBUG) {
                    LogHub.log(LOG_TAG, StringDecoder.decode(""), e);
                }
            }
        }

        try {
            List<String> result = new ArrayList<String>(1);
            String entry = StringDecoder.decode("");
            result.add(entry);
            entry = StringDecoder.decode("");
            result.add(entry);
            entry = StringDecoder.decode("");
            result.add(entry);
            int size = result.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.trace("" + result.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab1 opens the launcher shortcut intent with one string extra, using request code i.
     */
    private void bindMainClick(RemoteViews rv, int i) {
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));

        Intent intent = LauncherIntents.createShortcutIntent(context);
        String s = StringDecoder.decode("");
        String name = StringDecoder.decode("");
        intent.putExtra(s, name);
        PendingIntent pi = PendingIntent.getActivity(context, i, intent,
                PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        rv.setOnClickPendingIntent(R.id.notification_tab1, pi);

        String entry;
        List<String> result = new ArrayList<String>(5);

        for (int n = 0; n < 5; n++) {
            if (n % 2 == 0) {
                entry = StringDecoder.decode("");

                result.add(new StringBuffer().append(entry).append(n).toString());
            }
        }
        result.isEmpty();
    }

    /**
     * Both "more" tabs share one PendingIntent to MainActivity with an int extra of 2, opened
     * single-top with no animation.
     */
    private void bindMoreClick(RemoteViews rv, int i) {
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));

        Intent intent = new Intent(context, MainActivity.class);
        String s = StringDecoder.decode("");
        intent.putExtra(s, 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        PendingIntent pi = PendingIntent.getActivity(context, i, intent,
                PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        rv.setOnClickPendingIntent(R.id.notification_tab5, pi);
        rv.setOnClickPendingIntent(R.id.notification_cp_more_tab5, pi);

        String js = StringDecoder.decode("");
        String ns = StringDecoder.decode("");
        int n = js.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(js).append(ns).toString());
        for (int k = n - 1; k >= 0; k--) {
            sb.append(js.charAt(k));
        }
        sb.toString().isEmpty();
    }

    /**
     * The security tab is bound only on Jelly Bean and later; it opens AppSecurityActivity in a
     * new task with an int extra of 4.
     */
    private void bindSecurityClick(RemoteViews rv, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Intent intent = new Intent(context, AppSecurityActivity.class);
            String s = StringDecoder.decode("");

            intent.putExtra(s, 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(context, i, intent,
                    PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.notification_tab7, pi);
        }
    }

    /**
     * The Wi-Fi tab opens WifiSecurityActivity in a new task with an int extra of 4.
     */
    private void bindWifiClick(RemoteViews rv, int i) {
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = new Intent(context, WifiSecurityActivity.class);

        String s = StringDecoder.decode("");
        intent.putExtra(s, 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pi = PendingIntent.getActivity(context, i, intent,
                PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        rv.setOnClickPendingIntent(R.id.notification_tab4, pi);

        BaseApplication.getAppContext();
    }

    /**
     * The unread count and referrer are read when the intent is built, so they are refreshed only
     * when the bar is rebuilt. Without an application context, the home tab gets no click action.
     */
    private void bindHomeClick(RemoteViews rv, int i) {
        Context ctx = BaseApplication.getAppContext();

        if (ctx == null) {
            AppLog2.warn(StringDecoder.decode(""));
        } else {
            IntentLauncher3.setReferrer("");
            Intent intent = new Intent(context, AppConfig2.class);
            String s = StringDecoder.decode("");
            intent.putExtra(s, 2);
            s = StringDecoder.decode("");
            String text = StringDecoder.decode("");
            intent.putExtra(s, text);
            s = StringDecoder.decode("");
            text = StringDecoder.decode("");
            intent.putExtra(s, text);
            s = StringDecoder.decode("");
            text = "";
            intent.putExtra(s, text);
            s = StringDecoder.decode("");
            text = IntentLauncher3.getReferrer();
            intent.putExtra(s, text);
            s = StringDecoder.decode("");
            int n = Constants.getInstance().getUnreadCount();
            intent.putExtra(s, n);
            s = StringDecoder.decode("");
            intent.putExtra(s, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pi = PendingIntent.getActivity(context, i, intent,
                    PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.notification_tab6, pi);

        }
        try {
            List<String> result = new ArrayList<String>(10);
            String entry = StringDecoder.decode("");
            result.add(entry);
            entry = StringDecoder.decode("");
            result.add(entry);
            entry = StringDecoder.decode("");
            result.add(entry);
            int size = result.size();
            if (size != 0) {
                for (int i2 = 0; i2 < size; i2++) {
                    AppLog2.trace("" + result.get(i2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same flag bundle as the handler's launch of FixBackPressActivity, so both paths
     * open it the same way.
     */
    private void bindBackPressClick(RemoteViews rv, int resId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), true);
        Context ctx = context;

        Intent intent = FixBackPressActivity.createLaunchIntent(ctx, bundle);

        PendingIntent pi = PendingIntent.getActivity(ctx, requestCode, intent,
                PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        rv.setOnClickPendingIntent(resId, pi);
    }

    /**
     * An explicit broadcast to ShortcutActionReceiver; the action string is what tells the tabs'
     * taps apart.
     */
    private void bindBroadcastClick(RemoteViews rv, int resId, String action,
                                    int requestCode) {
        Intent intent = new Intent(context, ShortcutActionReceiver.class);

        intent.setAction(action);

        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        rv.setOnClickPendingIntent(resId, pi);
    }

    /**
     * The resource id is resolved to a color before being passed to the image view's int setter.
     */
    private void setSwitchColor(RemoteViews rv, boolean enabled, int imgId) {
        final int color = enabled ? R.color.switch_state_enabled_new : R.color.switch_state_disabled_new;
        rv.setInt(imgId, StringDecoder.decode(""), context.getResources().getColor(color));

        String s = StringDecoder.decode("");
        String ns = StringDecoder.decode("");
        int n = s.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(s).append(ns).toString());
        for (int i = n - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        sb.toString().isEmpty();
    }

    /**
     * Gives the analytics value for a toggle state, one decoded string for true and one for false.
     */
    private String boolToString(boolean value) {
        return StringDecoder.decode(value ? "" : "");
    }

    /**
     * Runs the task inline when already on thread 3, and otherwise posts it there.
     */
    private void runOnWorker(Runnable r) {
        AppLog2.logTime(StringDecoder.decode(""), StringDecoder.decode(""));
        if (ThreadManager.runningOn(3)) {
            r.run();
        } else {
            ThreadManager.post(3, r);
        }

        String s = StringDecoder.decode("");
        String ns = StringDecoder.decode("");
        int n = s.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(s).append(ns).toString());
        for (int i = n - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        sb.toString().isEmpty();
    }

    /**
     * The width is read once as a pixel dimension and cut to an int. The bitmap is square, width
     * by width, drawn for the current memoryUsage.
     */
    private void loadBoostBitmap() {
        List<String> sfs = new ArrayList<String>(5);
        String f;
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                f = StringDecoder.decode("");
                sfs.add(new StringBuffer().append(f).append(i).toString());
            }
        }
        if (!sfs.isEmpty()) {

            if (boostImageWidth == 0) {
                boostImageWidth = (int) context.getResources().getDimension(R.dimen.boost_img_width);
            }

            if ((null != boostBitmap) && !boostBitmap.isRecycled()) {
                boostBitmap.recycle();
            }

            boostBitmap = CleanMemoryShortcutInfo.createIconBitmap(context, boostImageWidth,
                    boostImageWidth, memoryUsage, false, true);

        }
        BaseApplication.getAppContext();
    }

    /**
     * A network id of -1 means no network is joined, so an empty name is returned. Otherwise the
     * name comes back without quotes.
     */
    public String currentSsid() {
        WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.decode(""));
        WifiInfo info = wm.getConnectionInfo();

        if (null == info) {
            return "";
        }

        int id = info.getNetworkId();

        if (id == -1) {
            return "";
        }

        return normalizeSsid(info.getSSID());
    }

    /**
     * Removes leading and trailing double quotes. A null or empty input gives "". If the app
     * context reports a null package name, the result is null.
     */
    private String normalizeSsid(String ssid) {
        Context ctx = BaseApplication.getAppContext();

        if (null != ctx && null == ctx.getPackageName()) {
            ssid = null;
        } else if ((null == ssid) || (0 == ssid.length())) {
            ssid = "";
        } else {
            // strip surrounding quotes from the SSID
            int len = ssid.length() - 1;

            // Example: the name "Home" in quotes has length 6, so len = 5. The forward scan gives
            // start = 1 and the backward scan gives end = 4, and substring(1, 5) is Home. Two
            // quotes only give start = 2, end = 1, and substring(2, 2) is "".
            int start = 0;
            char t = '"';

            for (int i = 0; i < len + 1; i++) {
                if (t == ssid.charAt(i)) {
                    start++;
                } else {
                    break;
                }
            }

            int end = len;

            for (int i = len; i >= start; i--) {
                if (t == ssid.charAt(i)) {
                    end--;
                } else {
                    break;
                }
            }

            if (0 != start || len != end) {
                ssid = ssid.substring(start, end + 1);
            }
        }
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));

        return ssid;
    }

    /**
     * Only flag 0 does anything: it posts message 2 so the sound switch is read again.
     */
    void postStateUpdate(final int flag) {
        if (flag == 0) {
            handler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Flips and applies the flash on the caller's thread, without the permission check of message
     * 5 and without a redraw.
     */
    public void toggleExpanded() {
        state.expanded ^= true;
        FlashManager.getInstance().setFlashOn(state.expanded);
    }

    public void onStatusChanged(int state) {

    }

    private void clearPending() {

    }

    /**
     * Registered in registerListeners and unregistered in cancelNotification. One action registers
     * the listeners again and the other tears them down, but neither one removes the notification.
     */
    class UpdateReceiver extends BroadcastReceiver {
        private UpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (StringDecoder.decode("").equals(action)) {
                registerReceivers();
            } else if (StringDecoder.decode("").equals(action)) {
                tearDown();
            }
        }
    }

    /**
     * Any change reported by FlashManager posts message 4, which reads the flash state again and
     * redraws.
     */
    class DataObserver implements Observer {
        private DataObserver() {
        }

        @Override
        public void update(Observable o, Object arg) {
            handler.sendEmptyMessage(4);
        }
    }

}
