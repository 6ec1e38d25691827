/*
 * Listens for two broadcast actions through an inner receiver. On each broadcast it updates the
 * eye-protection preference, the owner's state flag, the owner's notification and the listener's
 * battery item. When the second action carries a status extra of 2, it also counts launches and
 * may open a rating prompt on the launcher. register installs the receiver at most once and only
 * when isEnabled is true, and unregister removes it and clears the reference.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.king.launcher.wizard.RatingWizardManager;
import com.sys.launcher.app.BaseApplication;

public class RatingTrigger {

    private static final String cachedKey = StringLookup.decode("");

    private ScreenReceiver receiver;
    private ShortcutBarNotifier owner;
    private SwitchPanelView listener;


    public RatingTrigger(ShortcutBarNotifier owner, SwitchPanelView listener) {
        this.owner = owner;
        this.listener = listener;
    }


    public void register() {
        Context context = BaseApplication.getAppContext();
        // Readiness is true when there is no application context or it has a package name;
        // registration needs both readiness and isEnabled.
        boolean packageReady = context == null || context.getPackageName() != null;

        if (packageReady && RatingTrigger.isEnabled()) {
            // The null check stops repeated register calls from adding a second receiver;
            // unregister removes it from this same LauncherCore context.
            if (this.receiver == null) {
                Context appContext = LauncherCore.getInstance().getContext();
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringLookup.decode(""));
                filter.addAction(StringLookup.decode(""));
                this.receiver = new ScreenReceiver();
                appContext.registerReceiver(this.receiver, filter);
            }
        }

        String seed = StringLookup.decode("");
        int seedLen = seed.length();
        StringBuilder sb = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = seedLen - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }
        String k1 = sb.toString();
    }


    public static boolean isEnabled() {
        return false;
    }

    public void unregister() {
        // The millisecond string is never empty, so the left group is always true, and a non-null
        // receiver alone decides whether unregistering runs.
        if ((!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(System.currentTimeMillis() + "")) && this.receiver != null) {
            Context context = LauncherCore.getInstance().getContext();
            try {
                context.unregisterReceiver(this.receiver);
                RatingWizardManager.getInstance().showNotification();
            } catch (Exception e) {
            }
            // The reference is cleared even when unregistering throws, so a later unregister goes
            // straight to the log call.
            this.receiver = null;
        }
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    class ScreenReceiver extends BroadcastReceiver {
        private ScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The first action turns the eye-protection preference on and sets the owner's
            // memoryUsage flag; the second action turns both off.
            if (StringLookup.decode("").equals(intent.getAction())) {
                EyeProtectPrefs.getInstance().setEnabled(true);
                if (RatingTrigger.this.owner != null) {
                    RatingTrigger.this.owner.state.memoryUsage = true;
                }
            } else if (StringLookup.decode("").equals(intent.getAction())) {
                EyeProtectPrefs.getInstance().setEnabled(false);
                if (RatingTrigger.this.owner != null) {
                    RatingTrigger.this.owner.state.memoryUsage = false;
                }
                if (intent != null) {
                    int status = intent.getIntExtra(StringLookup.decode(""), -1);
                    // Only a status extra of 2 reaches launch counting; a missing extra defaults
                    // to -1 and skips it.
                    if (status == 2) {
                        int launchCount = AppSettings2.getInstance().getLaunchTotal();
                        Logger7.track(StringLookup.decode(""),
                                StringLookup.decode("") + launchCount);
                        // With a stored launch total of 0, the rating path is skipped but the
                        // count is still incremented below; at 1 or more, the current time is
                        // recorded first.
                        if (launchCount >= 1) {
                            String install2Milliseconds = "" + System.currentTimeMillis();
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode("") + install2Milliseconds);
                            AppSettings2.getInstance().recordCurrentTime();
                            Launcher host = LauncherCore.getInstance().getCallback();
                            // The prompt needs a launcher activity that is not finishing; when
                            // showRatingDefault returns true, the service cache is trimmed.
                            if (host != null && !host.isFinishing()) {
                                Logger7.track(StringLookup.decode(""),
                                        StringLookup.decode(""));
                                if (RatingWizardManager.getInstance().showRatingDefault(host, 22, 0)) {
                                    DeviceCompat.trimServiceCache(context);
                                }
                            }
                        }
                        AppSettings2.getInstance().incrementLaunchCount();
                    }
                }
            }
            // These updates run after every broadcast the receiver gets, whichever branch matched.
            if (RatingTrigger.this.owner != null) {
                RatingTrigger.this.owner.showNotification();
            }
            if (RatingTrigger.this.listener != null) {
                RatingTrigger.this.listener.refreshItem(ImageTransformation.BATTERY_ITEM);
            }
        }
    }

}
