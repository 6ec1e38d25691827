/*
 * A base dialog that subclasses finish by giving a layout id and an initViews step. onCreate sets
 * the layout if one is given, then prepares the window and system UI, and calls initViews last.
 * The window is set to full width, content height, centered, on a transparent background, and
 * content is laid out under a transparent status bar. The window size and background are left at
 * theme defaults while the application context is null.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * 弹窗基类
 */
public abstract class BaseDialog4 extends Dialog {

    /**
     * Launcher context passed to the constructor, handed back to subclasses by getHostContext.
     */
    private Context context;

    protected final Context getHostContext() {
        return context;
    }

    public BaseDialog4(Context launcherContext) {
        // With no theme given, the custom base dialog theme is used.
        this(launcherContext, R.style.CustomBaseDialogTheme);
    }

    public BaseDialog4(Context launcherContext, int themeResId) {
        super(launcherContext, themeResId);
        this.context = launcherContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HashSet<String> tags = new HashSet<>();
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        // The set always holds at least one entry after the adds, so this block always runs.
        if (!tags.isEmpty()) {
            tags.add(StringDecoder.decode(""));
            // 执行可能会被跳过的代码
            super.onCreate(savedInstanceState);
            Integer layoutResId = getLayoutResId();
            // A null id skips setContentView, leaving the content for initViews to provide.
            if (layoutResId != null) {
                setContentView(layoutResId.intValue());
            }
            setupWindow();
            hideSystemUi();
            // Runs after the layout is set, so subclasses can look up views from it.
            initViews();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * 设置 window 属性
     */
    private final void setupWindow() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window
                        .getAttributes();
                // Full width with wrap-content height gives a strip as wide as the screen and as
                // tall as the layout, which the center gravity then places mid-screen.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);

                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setGravity(Gravity.CENTER);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * 内容布局 ID
     */
    protected abstract Integer getLayoutResId();

    private final void hideSystemUi() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Lets content extend behind the status bar with stable insets; combined with the
        // transparent status bar color, the layout shows through it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 初始化UI
     */
    protected abstract void initViews();

}
