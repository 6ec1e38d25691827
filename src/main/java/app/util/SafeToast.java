/*
 * Shows a toast-style popup by adding a view straight to the WindowManager. makeText inflates a
 * layout and puts the message into its TextView. show stores that view as the inner window's
 * nextView and hands the window to DelayedTaskQueue. The window's show and cancel only post
 * runnables to its Handler, so adding and removing the view run on that handler's thread.
 * handleShow swaps nextView into view, and removeView detaches view again.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class SafeToast {

    /**
     * The Handler is created without a looper argument, so it binds to the thread that constructs
     * this window, and every add or remove runs there.
     */
    static class ToastWindow implements Task5 {
        /**
         * Clearing nextView after removal means a later handleShow finds view and nextView both
         * null and does nothing.
         */
        final Runnable cancelRunnable = new Runnable() {
            @Override
            public void run() {
                ToastWindow.this.removeView();
                ToastWindow.this.nextView = null;
            }
        };
        final Handler handler = new Handler();
        final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                ToastWindow.this.handleShow();
            }
        };
        int xOffset;
        int yOffset;
        /**
         * 81 is Gravity.BOTTOM (80) combined with Gravity.CENTER_HORIZONTAL (1), which centres the
         * popup at the bottom until setPosition changes it.
         */
        int gravity = 81;
        float horizontalMargin;
        float verticalMargin;
        View view;
        WindowManager windowManager;
        View nextView;

        /**
         * params is declared further down, but field initializers run before the constructor body,
         * so it is already set here. These values are WRAP_CONTENT for both sizes, a translucent
         * pixel format, the toast window type, and flags 152, which is keep-screen-on (128),
         * not-touchable (16) and not-focusable (8).
         */
        ToastWindow() {
            WindowManager.LayoutParams layoutParams = params;
            layoutParams.height = -2;
            layoutParams.width = -2;
            layoutParams.format = -3;
            layoutParams.windowAnimations = android.R.style.Animation_Toast;
            layoutParams.type = 2005;
            layoutParams.setTitle(StringDecoder.decode(""));
            layoutParams.flags = 152;
        }

        @Override
        public void show() {
            if (LogHub.debugEnabled) {
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this);
            }
            this.handler.post(this.showRunnable);
        }

        @Override
        public void cancel() {
            if (LogHub.debugEnabled) {
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this);
            }
            this.handler.post(this.cancelRunnable);
        }

        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        public void handleShow() {
            if (LogHub.debugEnabled) {
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this + StringDecoder.decode("") + this.view + StringDecoder.decode("") + this.nextView);
            }
            // The swap happens only when a different view is pending, so repeated calls with the
            // same nextView leave the window alone.
            if (this.view != this.nextView) {
                removeView();
                this.view = this.nextView;
                Context applicationContext = this.view.getContext().getApplicationContext();
                // The application context is preferred, so the window manager does not depend on
                // an activity's lifetime.
                WindowManager service = (WindowManager) (applicationContext == null ? this.view.getContext() : applicationContext).getSystemService(StringDecoder.decode(""));
                this.windowManager = service;
                this.view.getContext().getResources().getConfiguration();
                this.params.gravity = this.gravity;
                // Only FILL_HORIZONTAL sets all three low bits. With the default 81, 81 & 7 is 1,
                // so no horizontal weight is applied.
                if ((this.gravity & 7) == 7) {
                    this.params.horizontalWeight = 1.0f;
                }
                int i = this.gravity;
                // 112 (0x70) is the full vertical gravity mask, so vertical weight is set only for
                // FILL_VERTICAL. For 81, 81 & 112 is 80, which does not match.
                if ((i & 112) == 112) {
                    this.params.verticalWeight = 1.0f;
                }
                WindowManager.LayoutParams layoutParams = this.params;
                layoutParams.x = this.xOffset;
                layoutParams.y = this.yOffset;
                layoutParams.verticalMargin = this.verticalMargin;
                layoutParams.horizontalMargin = this.horizontalMargin;
                // A view that still has a parent cannot be added again, so it is detached first. A
                // failure here is ignored so that the add is still attempted.
                if (this.view.getParent() != null) {
                    if (LogHub.debugEnabled) {
                        Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this.view + StringDecoder.decode("") + this);
                    }
                    try {
                        service.removeView(this.view);
                    } catch (Exception ignored) {
                    }
                }
                if (LogHub.debugEnabled) {
                    Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this.view + StringDecoder.decode("") + this);
                }
                // A failed add is logged rather than rethrown. The popup then simply does not
                // appear, and view still points at the unattached view.
                try {
                    service.addView(this.view, this.params);
                    sendAccessibility();
                } catch (Exception e) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.getLocalizedMessage());
                }
            }
        }

        /**
         * Event type 64 is TYPE_NOTIFICATION_STATE_CHANGED. The view fills in the event's text
         * before it is sent, so accessibility services can announce the message. Nothing is sent
         * when accessibility is off.
         */
        private void sendAccessibility() {
            AccessibilityManager accessibilityManager = (AccessibilityManager) this.view.getContext().getSystemService(StringDecoder.decode(""));
            if (!accessibilityManager.isEnabled()) {
                return;
            }
            AccessibilityEvent event = AccessibilityEvent.obtain(64);
            event.setClassName(getClass().getName());
            event.setPackageName(this.view.getContext().getPackageName());
            this.view.dispatchPopulateAccessibilityEvent(event);
            accessibilityManager.sendAccessibilityEvent(event);
        }

        /**
         * The reference is cleared even when the view had no parent, so the next handleShow always
         * treats the window as empty.
         */
        public void removeView() {
            if (LogHub.debugEnabled) {
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this + StringDecoder.decode("") + this.view);
            }
            View view = this.view;
            if (view != null) {
                if (view.getParent() != null) {
                    if (LogHub.debugEnabled) {
                        Log.v(StringDecoder.decode(""), StringDecoder.decode("") + this.view + StringDecoder.decode("") + this);
                    }
                    try {
                        this.windowManager.removeView(this.view);
                    } catch (Exception e) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.getLocalizedMessage());
                    }
                }
                this.view = null;
            }
        }
    }

    static final String TAG = StringDecoder.decode("");
    /**
     * Only the vertical offset comes from a dimension resource. Gravity and x offset keep their
     * ToastWindow defaults until setPosition is called.
     */
    public SafeToast(Context context) {
        this.context = context;
        ToastWindow toastWindow = new ToastWindow();
        this.toastWindow = toastWindow;
        toastWindow.yOffset = context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
    }

    /**
     * The loop adds entries for i = 0, 2, 4 and 6, so the list holds four items and the branch
     * below runs on every call.
     */
    public void show() {
        ArrayList arrayList = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
        }
        if (!arrayList.isEmpty()) {
            if (this.contentView != null) {
                // On API 25 (N_MR1) and later, the popup is queued only when the app config
                // reports isSupported(). Older releases always queue it.
                if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) || AppContext2.getInstance().getConfig().isSupported()) {
                    ToastWindow toastWindow = this.toastWindow;
                    // nextView must be set before enqueuing, because handleShow compares it with
                    // view when the queue triggers the show.
                    toastWindow.nextView = this.contentView;
                    if (LogHub.debugEnabled) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    DelayedTaskQueue.getInstance().enqueue(toastWindow, this.gravity);
                }
            } else {
                // A SafeToast built with the constructor rather than makeText has no content view,
                // so show fails here.
                throw new RuntimeException(StringDecoder.decode(""));
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Removal is posted to the window's handler first, and the queue is then asked to drop the
     * same window.
     */
    public void cancel() {
        this.toastWindow.cancel();
        if (LogHub.debugEnabled) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        DelayedTaskQueue.getInstance().cancel(this.toastWindow);
    }

    /**
     * These fields are copied into the layout params only inside handleShow, so new values apply
     * the next time a different view is swapped in.
     */
    public void setPosition(int gravity, int xOffset, int yOffset) {
        ToastWindow toastWindow = this.toastWindow;
        toastWindow.gravity = gravity;
        toastWindow.xOffset = xOffset;
        toastWindow.yOffset = yOffset;
    }

    View contentView;
    int gravity;
    final Context context;
    final ToastWindow toastWindow;
    /**
     * Returns null when BaseApplication has no app context, so callers must check the result
     * before calling show. The layout is inflated with the passed context, not the app context.
     */
    public static SafeToast makeText(Context context, CharSequence charSequence, int gravity) {
        Context appContext = BaseApplication.getAppContext();
        SafeToast safeToast = null;
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            safeToast = new SafeToast(context);
            View view = ((LayoutInflater) context.getSystemService(StringDecoder.decode(""))).inflate(R.layout.applock_safe_toast, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(charSequence);
            safeToast.contentView = view;
            safeToast.gravity = gravity;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return safeToast;
    }
}
