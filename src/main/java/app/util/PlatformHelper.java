package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/** The app lock's system steps: the lock engine, the usage-access and overlay settings, feedback and toasts. */
public class PlatformHelper {

    /** Starts the lock engine for the lock mode in use. */
    public void applyLockMode(Context context, int lockMode) {
        AppContext2.LockEngine engine = AppContext2.getInstance().getLockManager();
        if (engine != null) {
            engine.start();
        }
    }

    public void dismissUsagePrompt() {
        AppContext2.GuideController controller = AppContext2.getInstance().getGuideController();
        if (controller != null) {
            controller.dismissGuide(AppContext2.getAppContext());
        }
    }

    /** Asks through the host's launch controller for the access the lock needs: onAccept once the user goes on, onCancel else. */
    public void runOrPrompt(Activity activity, Runnable onAccept, Runnable onCancel) {
        AppContext2.Provider provider = AppContext2.getProvider();
        if (provider != null) {
            provider.getLaunchController().requestAccess(activity, onAccept, onCancel);
        }
    }

    /** The usage-access settings, where the app lock is let see the app in front. */
    public Intent buildFeatureIntent(Activity activity) {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    public void refreshStatus() {
        AppLockPrefs.getInstance().applyChanges();
    }

    public void reportStatus() {
        new ActionEventReporter(2, 2, null, String.valueOf(AppLockPrefs.getInstance().isFlagSet())).report(1);
    }

    /** Opens a system setting: 3 and 6 the overlay permission, the others usage access. */
    public void launchFeature(Activity activity, int feature) {
        Intent intent;
        if (feature == 3 || feature == 6) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = buildFeatureIntent(activity);
        }
        activity.startActivity(intent);
    }

    /** The exit promotion shows only where the host's lock-screen switches allow it. */
    public boolean canShowExitPromo() {
        AppContext2.Config config = AppContext2.getInstance().getConfig();
        return config != null && config.isSupported();
    }

    public void showFeedback(Activity activity) {
        FeedbackLauncher launcher = AppContext2.getInstance().getFeedbackLauncher();
        if (launcher != null) {
            launcher.launch(activity, null, null);
        }
    }

    public void showToast(Toast toast, boolean fullscreen) {
        toast.show();
    }
}
