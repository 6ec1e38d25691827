/*
 * Singleton that decides whether to show a ThemeRecommendDialog built from the stored UpdateInfo,
 * then shows it either at once or through DialogStyleManager. show first requires an application
 * context, then calls canShow, which can apply a one-minute cooldown after the last launch, needs
 * updateInfo and consults checkSupported's settings flags. Whenever canShow passes,
 * markWelcomeShown is called, and checkSupported refuses while isWelcomeShown reports true. When
 * the check fails or the dialog vetoes itself, the DialogStyleManager slot (1, 1001) is dismissed.
 * Diagnostic text goes through logMessage to Logger7.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class UpdateManager extends UpdateBase {
    private static final String logTag = StringDecoder.decode("");
    private static final String resourceKeyOne = StringDecoder.decode("");
    private static final String resourceKeyTwo = StringDecoder.decode("");
    private static final String resourceKeyThree = StringDecoder.decode("");
    private static final String resourceKeyFour = StringDecoder.decode("");
    private static final String resourceKeyFive = StringDecoder.decode("");
    private static final String resourceKeySix = StringDecoder.decode("");
    private static final String resourceKeySeven = StringDecoder.decode("");
    private static final String resourceKeyEight = StringDecoder.decode("");
    private static final String resourceKeyNine = StringDecoder.decode("");


    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static UpdateManager instance = new UpdateManager();
    private volatile boolean enabled = AppSettings2.getInstance().isGuideDismissed();
    private UpdateInfo updateInfo;
    /**
     * Kept so that a show call made while this dialog is still visible does nothing, and so the
     * callbacks can reach the dialog.
     */
    private ThemeRecommendDialog dialog;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * checkCooldown gates the launch-time check: with it, an elapsed time of 45000 ms since
     * Launcher.lastLaunchTime returns false, while 61000 ms goes on to checkSupported and the
     * updateInfo check.
     */
    private boolean canShow(boolean checkCooldown) {
        String text = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        boolean supported = true;

        for (int i = text.length() - 1; i >= 0; i--) {

            builder.append(text.charAt(i));
        }

            if (checkCooldown && ElapsedClock.getElapsedRealtime() - Launcher.lastLaunchTime < 60000) {
                logMessage(StringDecoder.decode(""));
                supported = false;
            } else if (!checkSupported(false) || this.updateInfo == null) {
                supported = false;
            }

        // Even when the earlier checks pass, a null application context makes the result false.
        if (BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }

        return supported;
    }

    /**
     * delayed chooses both whether the cooldown applies and the route: through DialogStyleManager
     * when true, shown at once when false. Returns whether the dialog counted as shown.
     */
    public boolean show(final Context context, final boolean delayed) {
        boolean result = false;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            boolean shown;
            // set when the pending dialog slot must be released
            boolean clearPending = false;
            if (canShow(delayed)) {
                logMessage(StringDecoder.decode(""));
                ThemeRecommendDialog dialog3 = this.dialog;
                // When an existing dialog is still visible it is left alone, and the call reports
                // false without dismissing the slot.
                if (!(dialog3 != null && dialog3.isShowing())) {
                    this.dialog = new ThemeRecommendDialog(context, this.updateInfo);
                    // The dialog's own check can veto; then nothing is shown and the slot is
                    // dismissed.
                    if (!this.dialog.canShow()) {
                        shown = false;
                        clearPending = true;
                    } else {
                        if (delayed) {
                            // DialogStyleManager receives a callable that shows the dialog and
                            // reports whether it is visible; the dialog counts as shown only when
                            // the result is ShowResult.SHOWN.
                            shown = DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1, 1001, new Callable<Boolean>() {

                                @Override
                                public Boolean call() throws Exception {
                                    UpdateManager.this.dialog.show();
                                    return UpdateManager.this.dialog.isShowing();
                                }
                            }) == DialogStyleManager.ShowResult.SHOWN;
                        } else {
                            this.dialog.show();
                            shown = this.dialog.isShowing();
                        }
                        // Attached on both routes, so that closing the dialog is logged.
                        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UpdateManager.this.logEvent(StringDecoder.decode(""), null);
                            }
                        });
                        logEvent(StringDecoder.decode(""), null);
                    }
                } else {
                    shown = false;
                }
                // Runs whenever canShow passed, including when a dialog was already visible or the
                // new one vetoed itself.
                AppSettings2.getInstance().markWelcomeShown();
            } else {
                shown = false;
                clearPending = true;
            }
            // Only the refusal and veto paths dismiss the slot here; after a show attempt this
            // method leaves the slot alone.
            if (clearPending) {
                DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(1, 1001);
            }
            result = shown;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Returns true only when neither the rating-prompted flag nor the welcome-shown flag is set.
     */
    private boolean checkSupported(boolean x) {
        Set<String> canOfferSet = new HashSet<String>();
        canOfferSet.add(StringDecoder.decode(""));
        canOfferSet.add(StringDecoder.decode(""));
        canOfferSet.add(StringDecoder.decode(""));
        boolean supported = false;
        if (!canOfferSet.isEmpty()) {
            canOfferSet.add(StringDecoder.decode(""));
            if (AppSettings2.getInstance().isRatingPrompted()) {
                logMessage(StringDecoder.decode(""));
            } else if (AppSettings2.getInstance().isWelcomeShown()) {
                logMessage(StringDecoder.decode(""));
            } else {
                supported = true;
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return supported;
    }

    /**
     * Every diagnostic goes to Logger7.track under the class's tag.
     */
    private static void logMessage(String s) {
        Logger7.track(logTag, s);
    }

    /**
     * Joins the event and the detail with a space; a null detail adds the text null, since string
     * concatenation turns null into that word.
     */
    private void logEvent(String event, String s) {
        logMessage(event + " " + s);
    }

    /**
     * Plain data holder for an offered update; toString writes each field after its label, in the
     * order listed there.
     */
    public static class UpdateInfo {
        public String changelog;
        public String downloadUrl;
        public String packageName;
        public String releaseDate;
        public String tag;
        public String title;
        public String versionCode;
        public String versionName;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("")).append(versionName);
            sb.append(StringDecoder.decode("")).append(downloadUrl);
            sb.append(StringDecoder.decode("")).append(packageName);
            sb.append(StringDecoder.decode("")).append(changelog);
            sb.append(StringDecoder.decode("")).append(versionCode);
            sb.append(StringDecoder.decode("")).append(title);
            sb.append(StringDecoder.decode("")).append(releaseDate);
            sb.append(StringDecoder.decode("")).append(tag);
            return sb.toString();
        }
    }
}
