/*
 * A lazily created singleton that gates a screen-lock feature on FeatureGate2 flags and
 * SettingsStore2 settings. It shows a top-anchored lock toast whose unlock button opens a settings
 * screen, draws a red dot badge on icons, and reports events through EventReporter4. Most static
 * methods do little beyond logging when FeatureGate2.isUnset() is true. The toast field is shared
 * by showLockToast, its click handlers and the delayed dismissal.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class ScreenLockManager {
    public static final String TAG = StringLookup.decode("");

    /**
     * Non-null only while a lock toast is live; showLockToast builds a new one only when this is
     * null.
     */
    private Toast toast;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    static class InstanceHolder {
        static private ScreenLockManager INSTANCE = new ScreenLockManager();
    }

    private ScreenLockManager() {

    }

    public static ScreenLockManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * When the gate is unset, only the stored setting counts; otherwise isFlagSet must also hold.
     */
    public boolean isLockEnabled() {
        if (FeatureGate2.isUnset()) {
            return SettingsStore2.getInstance().isLockEnabledSetting();
        }
        return isLockAvailable() && SettingsStore2.getInstance().isLockEnabledSetting();
    }

    public boolean isLockAvailable() {
        return FeatureGate2.isFlagSet();
    }

    public void setLockEnabled(boolean enabled) {
        SettingsStore2.getInstance().setScreenLockEnabled(enabled);
    }

    private void launchUnlockScreen(Context context) {
        Intent intent = SubSettingActivity2.createIntent(context, StringLookup.decode(""));
        context.startActivity(intent);
    }

    public void enterLockScreen(Context context) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                StringLookup.decode(""));
        FeatureGate2.recordStringIntEvent(context, StringLookup.decode(""), StringLookup.decode(""),
                FeatureGate2.alwaysAllowed() ? 3 : 0);
    }

    /**
     * Safe to call repeatedly; it cancels and clears the toast so the next showLockToast can
     * create a fresh one.
     */
    public void dismissToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    // 气泡锁屏通知
    public void showLockToast(final Context context) {
        // Without an app context nothing is shown, only a debug log is written.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.d(StringLookup.decode(""));
        } else if (toast == null) {
            // 气泡
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(context, 20.0F));

            View view = LayoutInflater.from(context).inflate(R.layout.toast_screen_locked, null);
            // 设置圆角背景
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadius(DensityUtils.dpToPx(context, 2.0F));
            view.setBackground(drawable);

            view.findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissToast();
                    launchUnlockScreen(context);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissToast();
                }
            });

            toast.setView(view);

            try {
                // Reaches into the toast's internal fields by reflection to edit its window
                // LayoutParams; any exception is printed and the toast still shows with its
                // default params.
                Object mTN = getFieldValue(toast, StringLookup.decode(""));
                if (mTN != null) {
                    Object mParams = getFieldValue(mTN, StringLookup.decode(""));
                    if (mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        // Overwrites all existing flags: the screen is kept on and the window is
                        // non-focusable.
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                        // 设置占满水平
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        // Display width less 50 dp; e.g. if 50 dp converts to 150 px on a 1080 px
                        // display, the toast is 930 px wide.
                        params.width = screenWidth - DensityUtils.dpToPx(context, 50.0F);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            toast.show();

            // Auto-dismisses after 3000 ms; if the user already tapped, dismissToast finds toast
            // null and does nothing.
            ThreadManager.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    dismissToast();
                }
            }, 3000);
        }

        final Set<String> REPORT_ACTIONS = new HashSet<>(3);
        REPORT_ACTIONS.add(StringLookup.decode(""));
        REPORT_ACTIONS.add(StringLookup.decode(""));

        if (REPORT_ACTIONS.isEmpty()) {
            return;
        }
        REPORT_ACTIONS.add(StringLookup.decode(""));
    }

    private static Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField sees only fields declared on the object's own class and throws
        // NoSuchFieldException when none matches; the caller's catch handles that.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    /**
     * Returns false whenever the gate is unset; otherwise it reads and logs the stored locked
     * flag.
     */
    public static boolean isScreenLocked() {
        if (FeatureGate2.isUnset()) {
            return false;
        }

        boolean storeMode = SettingsStore2.getInstance().isScreenLocked();
        Logger7.track(TAG, StringLookup.decode("") + storeMode);
        return storeMode;
    }

    // 解锁
    public static void resetLockState() {
        SettingsStore2.getInstance().setScreenLocked(false);
    }

    /**
     * Returns a red-dotted copy when the screen is locked or analytics is off, null when neither
     * holds, the input unchanged when the gate is unset, and null whenever there is no app
     * context.
     */
    public static Bitmap addBadge(Bitmap icon) {
        AppLog2.e(StringLookup.decode(""), StringLookup.decode(""));

        if (!FeatureGate2.isUnset()) {
            Logger7.track(TAG, StringLookup.decode("") + AppSettings2.getInstance().isAnalyticsEnabled());

            // 显示图标小红点
            if (isScreenLocked() || !AppSettings2.getInstance().isAnalyticsEnabled()) {
                // Bitmap.copy makes a new mutable ARGB_8888 bitmap, so the caller's bitmap is not
                // drawn on.
                icon = icon.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(icon);
                // 画圆按半径二分
                int radio = DensityUtils.dpToPx(LauncherApplication.getInstance(), 9.0F) / 2;
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                canvas.drawCircle(icon.getWidth() - radio, radio, radio, paint);
            } else {
                icon = null;
            }
        }

        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return icon;
    }

    static public void sendLockBroadcast() {
        AppLog2.e(StringLookup.decode(""), StringLookup.decode(""));

        // Clears the stored locked flag first, then broadcasts an intent from the application
        // context.
        if (!FeatureGate2.isUnset()) {
            resetLockState();
            Intent intent = new Intent(StringLookup.decode(""));
            LauncherApplication.getInstance().sendBroadcast(intent);
        }

        BaseApplication.getAppContext();
    }

    static public void reportCount(final int visibleCount) {
        AppLog2.e(StringLookup.decode(""), StringLookup.decode(""));

        // Nothing is tracked or reported when the gate is unset.
        if (!FeatureGate2.isUnset()) {
            Logger7.track(StringLookup.decode(""),
                    visibleCount + StringLookup.decode("") + FeatureGate2.isLatestVersion());

            EventReporter4 sharedInstance = EventReporter4.getInstance();
            String sid = StringLookup.decode("");
            String id = StringLookup.decode("");
            // The event's last value depends on FeatureGate2.isLatestVersion().
            String versionCode = StringLookup.decode(FeatureGate2.isLatestVersion() ? "" : "");

            sharedInstance.logEvent(false, sid, id, String.valueOf(visibleCount), StringLookup.decode(""),
                    versionCode);
        }

        AppLog2.v(StringLookup.decode(""), StringLookup.decode(""));
    }
}
