/*
 * Shows one View in its own window through the WindowManager, using a lazily created singleton.
 * show and dismiss only post work to the main looper, so the view is added or removed later on the
 * main thread, and that is the only place where showing and floatView change after construction. A
 * show call while a view is displayed does nothing; a new view appears only after dismiss has
 * removed the current one. The layout parameters are shared between calls, so showAt's gravity and
 * offsets stay in effect for later show calls.
 */
package app.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class FloatWindow {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Supplies the instance through create. The constructor reads BaseApplication's app context,
     * so that context must exist by the first getInstance call.
     */
    private static LazyValue<FloatWindow> instanceHolder = new LazyValue<FloatWindow>() {
        @Override
        protected FloatWindow create() {
            return createInstance();
        }

        protected FloatWindow createInstance() {
            return new FloatWindow();
        }
    };

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set true only after addView succeeds, and set false only after removeView succeeds, both on
     * the main thread.
     */
    private boolean showing = false;
    private View floatView;
    private Handler mainHandler;

    private FloatWindow() {
        showing = false;

        windowManager = (WindowManager) BaseApplication.getAppContext()
                .getSystemService(StringDecoder.decode(""));
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = 1;
        // TYPE_PHONE places the window above application windows, which requires the overlay
        // permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER;
        // FLAG_DIM_BEHIND together with dimAmount 0.7 darkens the content behind the window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        layoutParams.dimAmount = 0.7f;
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        // Lets show and dismiss be called from any thread, while the window changes themselves run
        // on the main looper.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static FloatWindow getInstance() {
        return instanceHolder.get();
    }

    public synchronized void show(final View view) {

        String a = StringDecoder.decode("");
        String s = String.valueOf(System.currentTimeMillis());
        boolean isEmpty1 = TextUtils.isEmpty(a);
        boolean isEmpty2 = TextUtils.isEmpty(s);

        if (!isEmpty1 || !isEmpty2) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A show that arrives while a view is showing is dropped. The removal below
                    // only cleans up a view left behind by an earlier failed addView.
                    if (!showing && windowManager != null && layoutParams != null) {
                        try {
                            if (floatView != null) {
                                // A failed removal is swallowed so that the new view is still
                                // added.
                                windowManager.removeView(floatView);
                                floatView = null;
                                dismissListener = null;
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // floatView is assigned before addView. If addView throws, the view is
                            // kept with showing false, and the next show tries to remove it first.
                            floatView = view;
                            windowManager.addView(floatView, layoutParams);
                            showing = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        try {
            ArrayList<String> list = new ArrayList<>(6);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.info(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes gravity, x and y into the shared layout parameters immediately. show applies them
     * when its posted task runs, and they persist for later show calls.
     */
    public synchronized void showAt(View view, int gravity, int x, int y) {
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;

        show(view);
    }

    /**
     * Does nothing when no view is showing. Otherwise the listener is notified with the given
     * dialog argument before the view is removed.
     */
    public synchronized void dismiss(final DialogInterface dialog) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showing && floatView != null && windowManager != null) {

                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }

                    try {
                        windowManager.removeView(floatView);
                        // If removeView throws, showing stays true and floatView is kept, so a
                        // later dismiss retries and show keeps refusing new views.
                        showing = false;
                        floatView = null;
                        // The listener is dropped along with the view, so each shown view needs
                        // its own setOnDismissListener call.
                        dismissListener = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        try {
            ArrayList<String> list = new ArrayList<>(7);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.info(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because show and dismiss only post their work, this can still report the old state right
     * after either call returns.
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Applies to the view currently shown and is cleared once that view is dismissed or replaced.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
