/*
 * Runs a started Android service that keeps one full-screen, touch-through overlay view attached
 * to the window manager and drives it from integer commands carried in start intents. Each
 * onStartCommand first makes sure the overlay exists and is attached, restoring its visibility
 * from EyeProtectPrefs, then dispatches the command extra to a handler. Start and stop handlers
 * animate the overlay in or out, optionally broadcast the change, and record start times in
 * EyeProtectPrefs so the next stop can report how long the mode ran. The overlay, its animator and
 * the highlight padding are service fields shared by all handlers, and onDestroy detaches the view
 * and ends the whole process.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.king.launcher.eyeprotect.EyeProtectManager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class EyeProtectService extends Service {
    private static final String TAG = StringLookup.decode("");
    public static String currentTag = StringLookup.decode("");

    /**
     * Broadcast actions sent by startEyeProtect and stopEyeProtect, only while
     * RatingTrigger.isEnabled() is true.
     */
    public static final String startAction = StringLookup.decode("");

    public static final String stopAction = StringLookup.decode("");

    /**
     * Intent extra keys callers use when starting this service; the command key selects the case
     * in onStartCommand, and the value key defaults to -1, which the start and stop handlers treat
     * as "do not record timing".
     */
    public static final String commandExtra = StringLookup.decode("");

    public static final String valueExtra = StringLookup.decode("");

    public static final String alphaExtra = StringLookup.decode("");

    public static final String offsetExtra = StringLookup.decode("");

    public static final String leftExtra = StringLookup.decode("");

    public static final String topExtra = StringLookup.decode("");

    public static final String rightExtra = StringLookup.decode("");
    public static final String bottomExtra = StringLookup.decode("");

    /**
     * Set once in onCreate; every add, remove and display-size query goes through it.
     */
    private WindowManager windowManager;
    private HighlightView overlayView;
    /**
     * Holds the one fade animation in flight, so a new show or hide can cancel the previous one
     * before starting its own.
     */
    private ObjectAnimator alphaAnimator;

    /**
     * Last highlight insets received with command 4; each missing extra is stored as 0.
     */
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(StringLookup.decode(""));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below Jelly Bean no overlay is created, no command runs, and this compatibility start
        // mode is what gets returned.
        int result = START_STICKY_COMPATIBILITY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Logger7.verbose(TAG, StringLookup.decode(""));
            // A view with no parent was never attached or has been detached, so it is rebuilt and
            // re-added before any command touches it; this is what lets the handlers below use
            // overlayView without null checks.
            if (overlayView == null || overlayView.getParent() == null) {
                Logger7.verbose(TAG, StringLookup.decode(""));
                createOverlay();
                showOverlayIfEnabled();
            }
            // A null intent, a null mode string for command 9 or any handler failure throws here
            // and is only printed, so the service still returns a start mode; command values not
            // listed fall through to default and do nothing.
            try {
                int cmdValue = intent.getIntExtra(valueExtra, -1);
                if (intent.hasExtra(commandExtra)) {
                    int command = intent.getIntExtra(commandExtra, 0);

                    switch (command) {
                        case 2:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            startEyeProtect(cmdValue);
                            break;
                        case 3:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            stopEyeProtect(cmdValue);
                            break;
                        case 4:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            updateOverlayParams(intent);
                            break;
                        case 5:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            hideOverlay();
                            break;
                        case 9:
                            handleModeChange(intent.getStringExtra(StringLookup.decode("")));
                            break;
                        case 10:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            applyAlphaFromIntent(intent);
                            break;
                        case 12:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            refreshEyeProtect();
                            break;
                        case 13:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            // Commands 12, 13 and 14 all pass the opposite of the stored enabled
                            // flag to applyMode and differ only in the mode number (2, 3 or 4).
                            setEyeProtectMode(3);
                            break;
                        case 14:
                            Logger7.verbose(TAG, StringLookup.decode(""));
                            setEyeProtectMode(4);
                            break;
                        default:
                            break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = super.onStartCommand(intent, flags, startId);
        }
        try {
            List<String> list = new ArrayList<>(1);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) return 0;
            for (int i = 0; i < size; i++){
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }return 0;
    }

    /**
     * Does nothing when there is no application context; otherwise reports the current enabled
     * state and hands the inverted flag to EyeProtectManager with mode 2.
     */
    private void refreshEyeProtect() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            boolean enabled = EyeProtectPrefs.getInstance().isEnabled();
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), enabled ? StringLookup.decode("") : StringLookup.decode(""));
            EyeProtectManager.getInstance().applyMode(this, !enabled, 2);
        }
        try {
            List<String>list = new ArrayList<>(2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++){
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEyeProtectMode(int mode) {
        boolean enabled = EyeProtectPrefs.getInstance().isEnabled();
        EyeProtectManager.getInstance().applyMode(this, !enabled, mode);
    }

    @Override
    public void onDestroy() {
        // The view is removed before the process is killed; killProcess ends everything running in
        // this process, not just the service.
        super.onDestroy();
        removeViewSafely(overlayView);
        Logger7.report(TAG, StringLookup.decode(""));
        Process.killProcess(Process.myPid());
    }

    private void applyAlphaFromIntent(Intent intent) {
        // When the intent carries no alpha extra the level 122 is applied; a null overlay is
        // skipped.
        int alpha = intent.getIntExtra(alphaExtra, 122);
        if (overlayView != null) {
            overlayView.setAlphaLevel(alpha);
        }
    }

    /**
     * pos is the value extra; -1 skips the duration log, any other number (handleModeChange passes
     * 5) logs it.
     */
    private void stopEyeProtect(int pos) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // Starts the fade-out first so the overlay hides even if the broadcast or logging below
        // fails.
        animateOverlayOut();
        if (RatingTrigger.isEnabled()) {
            Intent intent = new Intent(stopAction);
            intent.putExtra(valueExtra, pos);
            sendBroadcast(intent);
        }
        if (pos != -1) {
            long currentTime = System.currentTimeMillis();
            long lastTime = EyeProtectPrefs.getInstance().getLastTime();
            long differTime = 0;
            // Duration is left at 0 when no start was ever recorded (lastTime 0) or the clock went
            // backwards; for example lastTime 1000 and currentTime 61000 give 60000 ms, which is
            // formatted along with both timestamps.
            if (lastTime != 0 && currentTime > lastTime) {
                differTime = currentTime - lastTime;
            }
            logEvent(StringLookup.decode(""), TimeUtils3.formatDuration(differTime), TimeUtils3.formatTimestamp(lastTime), TimeUtils3.formatTimestamp(currentTime));
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Mirror of stopEyeProtect: shows the overlay, may broadcast startAction, and for any pos
     * other than -1 stores the current time that the next stop measures against.
     */
    private void startEyeProtect(int pos) {
        showOverlay();
        if (RatingTrigger.isEnabled()) {
            Intent intent = new Intent(startAction);
            intent.putExtra(valueExtra, pos);
            sendBroadcast(intent);
        }
        if (pos != -1) {
            EyeProtectPrefs.getInstance().setLastTime(System.currentTimeMillis());
            logEvent(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        }
        List<String> dataList = new ArrayList<>(5);
        for (int index = 0; index < 5; index++) {
            if (index % 2 == 0) {
                dataList.add(new StringBuffer().append(StringLookup.decode("")).append(index).toString());
            }
        }
        if (dataList.isEmpty()) {

        }
    }

    private void handleModeChange(String type) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Logger7.track(TAG, StringLookup.decode(""));
        // When the manager reports support, the mode string picks enable or disable, and each
        // branch acts only if the stored flag actually changes, so repeated requests do not
        // restart the animation or re-log; when unsupported, the filter service is stopped and
        // both the enabled and accepted flags are cleared.
        if (EyeProtectManager.getInstance().isSupported()) {
            if (type.equals(StringLookup.decode(""))) {
                Logger7.track(TAG, StringLookup.decode(""));
                if (!EyeProtectPrefs.getInstance().isEnabled()) {
                    Logger7.track(TAG, StringLookup.decode(""));
                    EyeProtectPrefs.getInstance().setEnabled(true);
                    startEyeProtect(5);
                }
            } else {
                Logger7.track(TAG, StringLookup.decode(""));
                if (EyeProtectPrefs.getInstance().isEnabled()) {
                    Logger7.track(TAG, StringLookup.decode(""));
                    EyeProtectPrefs.getInstance().setEnabled(false);
                    stopEyeProtect(5);
                }
            }
        } else {
            Logger7.track(TAG, StringLookup.decode(""));
            EyeProtectManager.getInstance().stopFilterService();
            EyeProtectPrefs.getInstance().setEnabled(false);
            EyeProtectPrefs.getInstance().setAccepted(false);
        }
        String str = StringLookup.decode("");
        int p = str.length();
        StringBuilder sb = new StringBuilder();
        sb = new StringBuilder(sb.append(str).append(StringLookup.decode("")).toString());
        while (--p >= 0){
            sb.append(str.charAt(p));
        }
        String targetString = sb.toString();
    }

    private void updateOverlayParams(Intent intent) {
        // Assumes overlayView exists, which onStartCommand guarantees by creating it before
        // dispatching.
        leftPadding = intent.getIntExtra(leftExtra, 0);
        topPadding = intent.getIntExtra(topExtra, 0);
        rightPadding = intent.getIntExtra(rightExtra, 0);
        bottomPadding = intent.getIntExtra(bottomExtra, 0);
        overlayView.setHighlightRect(true, leftPadding, topPadding, rightPadding, bottomPadding);
    }

    private void hideOverlay() {
        // Clears the highlight by passing false with zero insets; the overlay's own visibility is
        // not changed.
        overlayView.setHighlightRect(false, 0, 0, 0, 0);
    }

    private void showOverlay() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Made visible before animating because a previous fade-out ends by setting the view to
        // GONE.
        overlayView.setVisibility(View.VISIBLE);
        cancelAnimator();
        // Animates the named float property of the view from 0 to 1 over 500 ms, with no end
        // listener.
        alphaAnimator = ObjectAnimator.ofFloat(overlayView, StringLookup.decode(""), 0.f, 1.f).setDuration(500);
        alphaAnimator.start();
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Listeners are removed before cancel because cancel still calls onAnimationEnd; without that,
     * cancelling a fade-out from showOverlay would run its end callback and set the freshly shown
     * view to GONE.
     */
    private void cancelAnimator() {
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
        }

    }

    private void animateOverlayOut() {
        Context context = BaseApplication.getAppContext();
        // With no application context the overlay is neither animated nor hidden; only a warning
        // is logged.
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            cancelAnimator();
            // Animates the same property from 1 to 0 over 500 ms, and the listener sets the view
            // to GONE only when the animation runs to its end.
            alphaAnimator = ObjectAnimator.ofFloat(overlayView, StringLookup.decode(""), 1.f, 0.f)
                    .setDuration(500);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    overlayView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            alphaAnimator.start();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void createOverlay() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // The view is created once with the application context and reused after detachment; it
        // starts GONE so attaching it shows nothing until showOverlayIfEnabled or a start command
        // makes it visible.
        if (overlayView == null) {
            overlayView = new HighlightView(getApplicationContext());
        }
        overlayView.setVisibility(View.GONE);
        WindowManager.LayoutParams layoutParams = createLayoutParams();
        // A window type of -1 from WindowTypeCompat means the view is not attached at all;
        // otherwise a second, fresh set of layout params is built for the add.
        if (-1 != layoutParams.type)
            try {
                addViewSafely(overlayView, createLayoutParams());
            } catch (Exception e) {
                Logger7.verbose(TAG, StringLookup.decode("") + layoutParams.type);
            }
    }

    private void showOverlayIfEnabled() {
        boolean enabled = EyeProtectPrefs.getInstance().isEnabled();
        if (enabled) {
            this.showOverlay();
        }
    }

    /**
     * Any exception from addView is printed and swallowed, so the caller continues with a view
     * that may have no parent; the next onStartCommand then retries attachment.
     */
    private void addViewSafely(View view, WindowManager.LayoutParams layoutParams) {
        try {
            windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeViewSafely(View view) {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds params for a window that never takes touches or focus, so input passes through to
     * whatever is beneath, and that stays shown over the lock screen.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Point realSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(realSize);
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Uses the longer side of the real display size so the overlay still covers the screen
            // after rotation; for a 1080 x 2340 display the height becomes 2340 in either
            // orientation.
            wmParams.height = realSize.y > realSize.x ? realSize.y : realSize.x;
            wmParams.gravity = Gravity.TOP;
            wmParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // A format with an alpha channel so the view's partial transparency shows the screen
        // beneath it.
        wmParams.format = PixelFormat.RGBA_8888;

        int type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        wmParams.type = WindowTypeCompat.adjustWindowType(this, type);
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        return wmParams;
    }

    /**
     * Sends the four values to EventReporter4 paired with fixed keys, after logging the current
     * time in milliseconds.
     */
    public void logEvent(String category, String action, String label, String value) {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        EventReporter4.getInstance().logEvent(
                false, StringLookup.decode(""),
                StringLookup.decode(""), category,
                StringLookup.decode(""), action,
                StringLookup.decode(""), label,
                StringLookup.decode(""), value);
        BaseApplication.getAppContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
