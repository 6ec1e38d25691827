package app.util;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.DecelerateInterpolator;

import com.king.launcher.LauncherApplication;

public abstract class PopWindowBase {

    public static class PopWindowException extends RuntimeException {
        public PopWindowException(String message) {
            super(message);
        }
    }

    private Context context = null;

    protected View contentView = null;
    private OnKeyListener keyListener = null;
    private PopWindowStack manager = null;

    private boolean showing = false;
    private Bundle arguments = null;

    private boolean destroyed = false;
    private LayoutParams layoutParams = null;
    private boolean cancelable = true;

    private boolean animating;
    private AppConfigEntry callback;

    public PopWindowBase() {
        super();
        context = LauncherApplication.getInstance().getApplicationContext();
        keyListener = new PopWindowKeyListener();
    }

    protected void setCallback(AppConfigEntry callback) {
        this.callback = callback;
    }

    protected void setContentView(int resId) {
        contentView = View.inflate(context, resId, null);
        bindKeyListener();
    }

    protected void bindKeyListener() {
        contentView.setOnKeyListener(keyListener);
    }

    protected View findView(int id) {
        View view = contentView;
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    /**
     * Dismiss floating window
     */
    protected void dismissAnimated() {
        if (animating) {
            return;
        }
        final int distance = contentView.getWidth();
        contentView.animate().translationX(distance).setDuration(200L)
            .setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    notifyDismissed();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }
            }).start();
    }

    /**
     * Notify manager about dismiss operation
     */
    protected void notifyDismissed() {
        manager.onWindowDismissed(this);
    }

    protected Context getContext() {
        return context;
    }

    protected Bundle getArguments() {
        return arguments;
    }

    protected View getContentView() {
        return contentView;
    }

    View getRootView() {
        return contentView;
    }

    void show() {
        onShow();
    }

    void destroy() {
        destroyed = true;
        onDestroyView();
        contentView = null;
        keyListener = null;
    }

    void attach() {
        manager.push(this);
        initContent();
        showing = true;
    }

    void detach() {
        manager.remove(this);
        onDismiss();
        showing = false;
    }

    void setManager(PopWindowStack manager) {
        this.manager = manager;
    }

    void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Checks that the manager and the content view are set
     */
    void checkState() {
        if (manager == null) {
            throw new PopWindowException("PopWindowManager cannot be null");
        }
        if (contentView == null) {
            throw new PopWindowException("ContentView cannot be null");
        }
    }

    LayoutParams getLayoutParams() {
        if (layoutParams != null) {
            return layoutParams;
        }
        return createLayoutParams();
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Create layout params
     */
    protected LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        applyLayoutParams(params);
        params.systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.packageName = context.getPackageName();
        return params;
    }

    private void applyLayoutParams(LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Point displaySize = new Point();
            WindowManager windowManager = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(displaySize);
            params.width = LayoutParams.MATCH_PARENT;
            params.height = displaySize.y > displaySize.x ? displaySize.y : displaySize.x;
            params.gravity = Gravity.TOP;
            params.flags = LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | LayoutParams.FLAG_TRANSLUCENT_STATUS |
                LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_DISMISS_KEYGUARD |
                LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_FULLSCREEN
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.type = LayoutParams.TYPE_TOAST;
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_DISMISS_KEYGUARD |
                LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            params.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.type = WindowTypeCompat.adjustWindowType(getContext(), params.type);
    }

    boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Init content
     */
    protected abstract void initContent();

    protected boolean onKeyEvent(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Destroy view
     */
    protected abstract void onDestroyView();

    /**
     * Show floating window
     */
    protected abstract void onShow();

    protected abstract void onDismiss();

    class PopWindowKeyListener implements OnKeyListener {
        private PopWindowKeyListener() {}

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e("sun", "PopWindowOnKey:" + keyCode);
            if (onKeyEvent(v, keyCode, event)) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        dismissAnimated();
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
