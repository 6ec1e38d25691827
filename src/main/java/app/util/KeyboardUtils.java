/*
 * Wraps InputMethodManager, fetched from the LauncherApplication instance on each call, to hide or
 * toggle the soft keyboard and to drop the manager's references to a window's views. Each method
 * returns quietly when the service is null.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/*
    输入法显示隐藏工具类
 */
public final class KeyboardUtils {

    /**
     * 隐藏键盘  通过View
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) LauncherApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Flags 0 puts no restriction on hiding.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 切换键盘显示与否状态
     */
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) LauncherApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(0, 0);
    }

    /**
     * 通过Activity 清除输入法对其窗口视图的引用
     */
    public static void hideKeyboard(Activity activity) {
        // Only clears the manager's view references; it makes no request to hide the keyboard.
        clearInputMethodLeaks(activity.getWindow());
    }

    /**
     * 清除 InputMethodManager 中指向该窗口视图的引用，避免内存泄漏
     *
     * @param window 目标窗口
     */
    public static void clearInputMethodLeaks(Window window) {
        InputMethodManager imm = (InputMethodManager) LauncherApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }

        // Private field names inside InputMethodManager; a platform build lacking one throws
        // NoSuchFieldException, which the per-field catch swallows, so the remaining names are
        // still tried.
        String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        for (String param : arr) {
            try {
                Field f = InputMethodManager.class.getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object value = f.get(imm);
                if (value instanceof View) {
                    View view = (View) value;
                    // Comparing root views clears only references into this window's view tree;
                    // views of other windows stay in place.
                    if (view.getRootView() == window.getDecorView().getRootView()) {
                        f.set(imm, null); // set null to break the leak chain
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
