/*
 * Two-step setup screen. In onCreate, readVersion parses a number from the system version name.
 * That value, together with a device check, chooses the step texts and which settings screen step
 * 1 opens. Selecting step 1 launches an external activity and sets pendingSettingsReturn, so
 * onResume runs scheduleRecheck when the user comes back. Selecting step 2 either opens the guide
 * intent or falls back to the step-1 flow. scheduleRecheck reopens the guide only when no home
 * package is reported and the version is outside the old range, then posts a toast after its
 * delay.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.king.launcher.R;
import com.king.launcher.wizard.MultiStepSetupActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import util.StringExtensions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VivoSetupActivity extends MultiStepSetupActivity {
    /**
     * Set once in onCreate before super.onCreate. It is 0 when parsing fails, which makes both
     * isOldVersion and needsSafetySetting false.
     */
    private float version;
    /**
     * Set when step 1 launches its settings screen, and consumed once by the next onResume.
     */
    private boolean pendingSettingsReturn;
    public static final String TAG = StringLookup.decode("");

    /**
     * Holds no state. The public constructor only takes a marker argument and delegates to the
     * private one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String TAG = StringLookup.decode("");
        AppLog2.info(TAG, StringLookup.decode(""));
        // Read before super.onCreate, so the version-based choices in this class already have a
        // value when the superclass setup runs.
        this.version = this.readVersion();
        super.onCreate(savedInstanceState);
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(getCurrentStep()), StringLookup.decode(""), StringLookup.decode(""));
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingSettingsReturn) {
            // A zero delay posts the toast right away. The flag is then cleared, so a later resume
            // does not recheck unless step 1 is chosen again.
            this.scheduleRecheck(0L);
            this.pendingSettingsReturn = false;
        }

    }

    @Override
    public List<StepItem> getStep1Items() {
        Context context = BaseApplication.getAppContext();
        List<StepItem> result;
        // A present context with a null package name yields null. Otherwise the list holds three
        // items, or four when the safety step applies.
        if (context != null && context.getPackageName() == null) {
            result = null;
        } else {
            List<StepItem> steps = new ArrayList<>();
            // The safety item goes first only on supported devices with version 4.5 or above. For
            // example, 4.5 gives four items and 4.0 gives three.
            if (this.needsSafetySetting()) {
                String safeSetting = this.getString(R.string.guide_vivo_setup_safe_setting);
                Preconditions3.checkNotEmpty(safeSetting, StringLookup.decode(""));
                steps.add(new StepItem(safeSetting));
            }

            String text = this.getString(R.string.guide_vivo_setup_click);
            Preconditions3.checkNotEmpty(text, StringLookup.decode(""));
            steps.add(new StepItem(text));
            text = this.getString(R.string.launcher_default_settings_for_vivo_security_step_1);
            Preconditions3.checkNotEmpty(text, StringLookup.decode(""));
            steps.add(new StepItem(text));
            text = this.getString(R.string.launcher_default_settings_for_vivo_security_step_2);
            Preconditions3.checkNotEmpty(text, StringLookup.decode(""));
            steps.add(new StepItem(text));
            result = steps;
        }

        // The context is read again. A null context returns null even though the list was built.
        context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return result;
    }

    @Override
    public List<StepItem> getStep2Items() {
        Context context = BaseApplication.getAppContext();
        List<StepItem> result;

        if (context == null) {
            result = null;
        } else {

            List<StepItem> steps = new ArrayList<>();
            String text = this.getString(R.string.guide_setup_check);
            Preconditions3.checkNotEmpty(text, StringLookup.decode(""));
            steps.add(new StepItem(text));
            // The full-screen step joins two strings with a space and, unlike the other items,
            // skips the non-empty check.
            text = this.getString(R.string.launcher_default_settings_for_full_screen_step1) + " " + this.getString(R.string.launcher_default_settings_for_full_screen_step1_name);
            steps.add(new StepItem(text));
            result = steps;
        }

        // Any exception thrown while logging makes the method return null instead of the built
        // steps.
        try {
            List<String> triggers = new ArrayList<>(3);
            triggers.add(StringLookup.decode(""));
            triggers.add(StringLookup.decode(""));
            triggers.add(StringLookup.decode(""));
            int size = triggers.size();
            if (size == 0) return null;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + triggers.get(i));
            }
        } catch (Exception dev) {
            dev.printStackTrace();
            return null;
        }

        return result;
    }

    @Override
    public void onStep1Selected() {
        String store = StringLookup.decode("");
        int storage = store.length();
        StringBuilder identifier = new StringBuilder(store + StringLookup.decode(""));
        for (int base64 = storage - 1; base64 >= 0; base64--) {
            char c = store.charAt(base64);
            identifier.append(c);
        }
            // The flag is set before the launch, so onResume still rechecks even when starting the
            // activity throws and is caught below.
            this.pendingSettingsReturn = true;
            boolean needsSafety = this.needsSafetySetting();

            try {
                Intent safetyIntent = new Intent();
                safetyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                safetyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target component depends on needsSafetySetting, the same test that adds the
                // safety item to step 1.
                if (needsSafety) {
                    safetyIntent.setClassName(StringLookup.decode(""),
                            StringLookup.decode(""));
                } else {
                    safetyIntent.setClassName(StringLookup.decode(""),
                            StringLookup.decode(""));
                }
                safetyIntent.setAction(StringLookup.decode(""));
                this.startActivity(safetyIntent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // The toast argument follows the same choice: 4 with the safety step, 3 without.
            DefaultGuideToast.show((Context)this.getApplication(), needsSafety ? 4 : 3);
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(getCurrentStep()), StringLookup.decode(""), StringLookup.decode(""));

        try {
            List<String> triggers = new ArrayList<>(4);
            triggers.add(StringLookup.decode(""));
            triggers.add(StringLookup.decode(""));
            triggers.add(StringLookup.decode(""));
            int size = triggers.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + triggers.get(i));
            }
        } catch (Exception dev) {dev.printStackTrace();}
    }

    @Override
    public void onStep2Selected() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {

            // Short-circuits: when no home package is reported, isOldVersion is not evaluated.
            // Otherwise, version 3.5 takes the guide path and 4.5 reuses the step-1 flow.
            if (this.isAccountMissing() || this.isOldVersion()) {
                try {
                    // Sets the preferred launcher again right before building the guide intent for
                    // the current step.
                    GuideManager.setPreferredLauncher((Context)this);
                    Intent intent = GuideManager.createIntent(this.getCurrentStep());
                    DefaultGuideToast.show((Context)this.getApplication(), 1);
                    this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.onStep1Selected();
            }

            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(getCurrentStep()), StringLookup.decode(""), StringLookup.decode(""));

        }

        List<String> confirm = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {if (i % 2 == 0) {confirm.add(String.valueOf(StringLookup.decode("")).concat(String.valueOf(i)));}}
        if (confirm.isEmpty()) return;
    }

    /**
     * Acts only when no home package is reported and the version is outside 3.2 to 4.0. For
     * example, version 3.5 does nothing here. The delay is 0 from onResume and 5000 ms from
     * onStateChanged.
     */
    private void scheduleRecheck(long delayMillis) {
        final String TAG = StringLookup.decode("");
        AppLog2.verbose(TAG, StringLookup.decode(""));
        if (this.isAccountMissing() && !this.isOldVersion()) {
            this.startActivity(GuideManager.createIntent(this.getCurrentStep()));
            VivoSetupActivity activity = this;
            // The lambda keeps a reference to the activity, so the toast still shows after
            // onStateChanged has finished it.
            ThreadManager.postDelayed(0, () -> {
                VivoSetupActivity.notifyStepDone(activity);
            }, delayMillis);
        }

        Context context = com.sys.launcher.app.BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {}
    }

    /**
     * Checks the activity is non-null, then uses it as the toast context.
     */
    private static final void notifyStepDone(VivoSetupActivity activity) {
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        DefaultGuideToast.show((Context)activity, 1);
    }

    @Override
    public void onBackPressed() {
        // The event is logged after the superclass has handled the back press.
        super.onBackPressed();
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(getCurrentStep()), StringLookup.decode(""), StringLookup.decode(""));
    }

    private final boolean isOldVersion() {
        // The lower bound is inclusive and the upper bound exclusive: 3.2 and 3.9 count as old,
        // 4.0 does not.
        return this.version >= 3.2F && this.version < 4.0F;
    }

    private final boolean needsSafetySetting() {
        boolean supported = DeviceChecker2.isSupportedDevice();
        if (!supported) return false;
        return this.version >= 4.5F;
    }

    private final float readVersion() {
        final String TAG = StringLookup.decode("");
        AppLog2.error(TAG, StringLookup.decode(""));
        float version;

        try {
            String version_name = SystemInfo.getInstance().getVersionName();
            Preconditions3.checkNotEmpty(version_name, StringLookup.decode(""));
            // Takes the element at index 1 of the split result. A name that yields fewer than two
            // pieces, or a piece that is not a number, throws and is caught below.
            String main_part = (String) StringExtensions.split((CharSequence)version_name, new String[]{StringLookup.decode("")}, false, 0, 6, null).get(1);
            version = Float.parseFloat(main_part);
        } catch (Exception dev) {
            dev.printStackTrace();
            // Any parse failure leaves the version at 0.
            version = 0.0F;
        }

        return version;
    }

    /**
     * Calls setPreferredLauncher on every check, then reports true when the home package name is
     * null or empty.
     */
    private final boolean isAccountMissing() {
        Context context = (Context)this;
        GuideManager.setPreferredLauncher(context);
        boolean missing = TextUtils.isEmpty((CharSequence)PackageUtils.getHomePackageName(context));
        return missing;
    }

    @Override
    public void onStateChanged() {
        Context context = com.sys.launcher.app.BaseApplication.getAppContext();
        if (context != null) {
            // Schedules the recheck with a 5 s delay, logs, then finishes the activity. The
            // delayed toast still runs afterwards because the lambda holds the activity.
            this.scheduleRecheck(5000L);
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(getCurrentStep()), StringLookup.decode(""), StringLookup.decode(""));
            this.finish();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
