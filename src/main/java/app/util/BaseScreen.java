/*
 * Base for overlay screens shown in their own window through a ScreenController. A subclass
 * inflates its layout, then attach() has the controller display the view before running the
 * subclass's onAttach hook, and detach() runs onDetach before the controller hides it. Inflating
 * binds a BackKeyListener to the root view. That listener lets handleKey act first, and on a Back
 * key-down it either slides the screen off or dismisses it at once, depending on closeOnBack.
 * Dismissal goes through notifyDismissed, which asks the controller to remove this screen.
 * destroy() drops the root view and key listener, so the screen cannot be shown again afterwards.
 */
package app.util;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseScreen {

    /**
     * True while the slide-out animation runs. The animator listener sets and clears it, and
     * animateOut checks it so a repeated Back press during the slide does not start a second
     * animation.
     */
    boolean animating;
    private Context context = null;
    protected View rootView = null;
    private FloatWindowManager.ResultListener callback;
    private View.OnKeyListener keyListener = null;
    /**
     * Must be set through setController before attach, detach or any dismissal, because those
     * methods call it directly. checkState throws ScreenException when it is missing.
     */
    private ScreenController controller = null;
    private boolean attached = false;
    private Bundle arguments = null;
    private boolean destroyed = false;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * Chooses between an animated slide-out and an immediate dismissal on Back, and whether show()
     * slides the view in. It is true by default.
     */
    boolean closeOnBack = true;

    public BaseScreen() {
        // Uses the application context, so layouts are inflated against it and not against an
        // activity.
        context = LauncherApplication.getContext();
        keyListener = new BackKeyListener();
    }

    protected abstract void onAttach();

    protected abstract void onCreate();

    protected abstract void onDestroy();

    protected abstract void onDetach();

    /**
     * Hook that runs before the default Back handling. Returning true consumes the key, so the
     * screen is neither animated out nor dismissed.
     */
    protected boolean handleKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    protected void onPause() {
        //do nothing
    }

    protected void setCallback(FloatWindowManager.ResultListener callback) {
        this.callback = callback;
    }

    /**
     * Inflates with no parent and binds the Back listener. It must run before findViewById, show
     * or postAfter can do anything, since they all use rootView.
     */
    protected void inflateView(int layoutId) {
        rootView = View.inflate(context, layoutId, null);
        bindKeyListener();
    }

    protected void bindKeyListener() {
        rootView.setOnKeyListener(keyListener);
    }

    /**
     * Returns null before inflation and after destroy(), because rootView is null then.
     */
    protected View findViewById(int idRes) {
        if (rootView != null) {
            return rootView.findViewById(idRes);
        }
        return null;
    }

    /**
     * Slides the root view right by its own width over 200 ms, so a 1080-pixel-wide view moves
     * from translationX 0 to 1080. The screen is removed through notifyDismissed only when the
     * animation ends.
     */
    protected void animateOut() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // Skips starting a new animation while one is already running.
        if (!animating) {
            int width = rootView.getWidth();
            rootView.animate().translationX(width)
                    .setDuration(200L)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The flag is cleared before dismissal, so the removed screen is not
                            // left marked as animating.
                            animating = false;
                            notifyDismissed();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled slide clears the flag but does not dismiss, so the
                            // screen stays with the controller.
                            animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .start();
        }
        try {

            ArrayList<String> strings = new ArrayList<>(1);
            strings.add(StringLookup.decode(""));
            strings.add(StringLookup.decode(""));
            strings.add(StringLookup.decode(""));
            int length = strings.size();
            if (length != 0) {
                for (int i = 0; i < length; ++i) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void notifyDismissed() {
        // Throws NullPointerException if no controller has been set.
        controller.removeView(this);
    }

    protected Context getContext() {
        return context;
    }

    protected Bundle getArguments() {
        return arguments;
    }

    protected View getRootView() {
        return rootView;
    }

    View getView() {
        return rootView;
    }

    void create() {
        onCreate();
    }

    void destroy() {
        // The flag is set before onDestroy, so isDestroyed already reports true inside the hook.
        // Clearing rootView afterwards makes getView and findViewById return null and postAfter do
        // nothing.
        destroyed = true;
        onDestroy();
        rootView = null;
        keyListener = null;
    }

    void attach() {
        // attached becomes true before the view is displayed, and onAttach runs only after the
        // controller has shown it.
        attached = true;
        controller.displayView(this);
        onAttach();
    }

    void detach() {
        // The subclass hook runs while the view is still displayed. The flag is cleared only after
        // the controller hides the view.
        onDetach();
        controller.hideView(this);
        attached = false;
    }

    protected void show() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        View rootView = getView();
        rootView.setVisibility(View.VISIBLE);
        // When closeOnBack is set, the view starts one width to the right and slides back to 0
        // over 200 ms. A view that has not been laid out yet has width 0 and simply appears in
        // place.
        if (isCloseOnBack()) {
            rootView.setTranslationX(rootView.getWidth());
            rootView.animate().translationX(0)
                    .setDuration(200L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    void setController(ScreenController controller) {
        this.controller = controller;
    }

    void setArguments(Bundle args) {
        arguments = args;
    }

    void checkState() {
        // The controller is checked before the root view, so a screen missing both reports the
        // controller. A missing application context only logs a warning.
        if (controller == null) {
            throw new ScreenException(StringLookup.decode(""));
        } else if (rootView == null) {
            throw new ScreenException(StringLookup.decode(""));
        } else {
            Context context = BaseApplication.getAppContext();
            if (context == null) {
                AppLog2.warnDefault(StringLookup.decode(""));
            }
        }
    }

    /**
     * Returns the stored params when there are any, and otherwise builds a new set through
     * createLayoutParams, which can return null.
     */
    WindowManager.LayoutParams getLayoutParams() {
        if (layoutParams != null) {
            return layoutParams;
        } else {
            return createLayoutParams();
        }
    }

    boolean isDestroyed() {
        return destroyed;
    }

    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = null;
        // With no application context, no params are built and null is returned.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        layoutParams = new WindowManager.LayoutParams();
        configureLayoutParams(layoutParams);
        // Both branches ask for sticky immersive, full-screen layout. From KitKat on, the
        // navigation bar is hidden as well.
        layoutParams.systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.packageName = context.getPackageName();
        // Below API 16 the params are built but null is returned.
        return Build.VERSION.SDK_INT < 16 ? null : layoutParams;
    }

    private void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        // the window size, flags and type are only set when the logging step completes
        configure:
        {
            try {
                ArrayList<String> strings = new ArrayList<>(7);
                strings.add(StringLookup.decode(""));
                strings.add(StringLookup.decode(""));
                strings.add(StringLookup.decode(""));
                int length = strings.size();
                if (length == 0) {
                    break configure;
                }
                for (int i = 0; i < length; ++i) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break configure;
            }
            // From KitKat on, the window spans the width and is as tall as the display's longer
            // real side, anchored at the top, as a toast-type window. Older versions fill the
            // parent as a system alert window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Point ss = new Point();
                WindowManager wm = (WindowManager) getContext().getSystemService(StringLookup.decode(""));
                wm.getDefaultDisplay().getRealSize(ss);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // For a 1080x1920 real size the height becomes 1920, and the same 1920 is used if
                // the display reports 1920x1080.
                layoutParams.height = ss.y > ss.x ? ss.y : ss.x;
                layoutParams.gravity = Gravity.TOP;
                layoutParams.flags = 222823936;
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.flags = 21102592;
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        Set<String> str = new HashSet<>(6);
        str.add(StringLookup.decode(""));
        str.add(StringLookup.decode(""));
        if (!str.isEmpty()) {
            str.add(StringLookup.decode(""));
        }
    }

    boolean isCloseOnBack() {
        return closeOnBack;
    }

    /**
     * Also decides whether show() slides the view in.
     */
    public void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

    public boolean isBackAllowed() {
        // Reports the same flag as isCloseOnBack.
        return closeOnBack;
    }

    protected void postAfter(Runnable action, long delayMillis) {
        // The action is silently dropped when there is no root view, that is before inflation or
        // after destroy().
        if (rootView != null) {
            rootView.postDelayed(action, delayMillis);
        }
    }

    /**
     * Unchecked, so checkState callers need not declare it.
     */
    public static class ScreenException extends RuntimeException {
        public ScreenException(String message) {
            super(message);
        }
    }

    /**
     * An inner class, so it reads the current closeOnBack and calls this screen's methods. Only
     * the Back key-down is consumed. Back key-up and every other key return false unless handleKey
     * took them.
     */
    class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e(StringLookup.decode(""), StringLookup.decode("") + keyCode);
            if (handleKey(v, keyCode, event)) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // With closeOnBack the view slides out and is removed when the slide ends.
                    // Without it the screen is removed at once.
                    if (closeOnBack) {
                        animateOut();
                    } else {
                        notifyDismissed();
                    }
                    return true;
                }
            }
            return false;
        }
    }

}
