/*
 * Base for launcher widget items that register themselves as select callbacks when their view is
 * created and pass launcher lifecycle and page events on to an optional BaseWidgetView held in
 * callback. Select and deselect report the start and end of a page move only while the launcher's
 * current state equals screenId. A resize whose new size equals screenId reports a page change.
 * Resume, tap, refresh and pause run the superclass handler and then the view's resume, pause,
 * start or stop hook. Scroll and destroy unregister from the launcher, and detach routes into
 * destroy. The destroyed flag, cleared in createView, keeps the destroy teardown to a single run.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 小部件基类
 */
public abstract class BaseWeatherScreen extends AppWidgetItem implements SelectCallbacks.SelectCallback {

    /**
     * Set once teardown has run, so onDestroy, reached both directly and through onDetach, does
     * not tear down twice. It is cleared again only when a view is created while an app context is
     * present.
     */
    private boolean destroyed;
    /**
     * Optional view that receives the forwarded events. Every handler checks it for null, and
     * onDestroy clears it after calling its destroy hook.
     */
    protected BaseWidgetView callback;

    public BaseWeatherScreen(int itemId, ComponentName componentName) {
        super(itemId, componentName);
    }

    @Override
    public GLView createView(Context context, IconCache iconCache) {
        Context appContext = BaseApplication.getAppContext();
        // Registration needs both an app context and a launcher. With a context but no launcher,
        // the item is not registered, but destroyed is still reset.
        if (appContext != null) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                launcher.getCallbacks().addCallback(this);
            }
            destroyed = false;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // No view is built here; the method always returns null.
        return null;
    }

    @Override
    public void onInit(Context context) {
    }

    @Override
    public void onSelect(int currentPage, int currentScreen, boolean selectFirst, boolean selectLast, boolean changePage) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (callback != null) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            // The page-move start is reported only while the launcher's current state equals this
            // item's screenId, so items on other screens stay silent.
            if (launcher != null && launcher.getCallbacks().getCurrentState() == screenId) {
                callback.onPageBeginMove();
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void onDeselect(int currentPage, int currentScreen, boolean selectFirst, boolean selectLast, boolean changePage) {
        // The timestamp string is never empty, so the first condition always holds. The move-end
        // hook therefore depends only on callback being set and on the screenId check.
        if ((!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) && callback != null) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null && launcher.getCallbacks().getCurrentState() == screenId) {
                callback.onPageEndMove();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onResize(int oldSize, int newSize) {
        Set<String> setResize = new HashSet<String>(6);
        setResize.add(StringDecoder.decode(""));
        setResize.add(StringDecoder.decode(""));
        // The set holds at least one entry by now, so this branch always runs. The page-change
        // hook fires only when newSize equals screenId, for example newSize 3 with screenId 3.
        if (!setResize.isEmpty()) {
            setResize.add(StringDecoder.decode(""));
            if (callback != null) {
                if (newSize == screenId) {
                    callback.onPageChanged();
                }
            }
        }
        {
            String begin = StringDecoder.decode("");
            int len = begin.length();
            StringBuilder sb = new StringBuilder(begin + StringDecoder.decode(""));
            int n = len - 1;
            while(n >= 0) {
                sb.append(begin.charAt(n));
                n--;
            }
            String reverse = sb.toString();
            String reversedText = String.valueOf(reverse);
            if (reversedText.isEmpty()) {
            }
        }
    }

    @Override
    public void onScroll() {
        List<String> list = new ArrayList<String>(9);
        // Adds entries for i = 0, 2, 4, 6 and 8, five in all, so the list is never empty and the
        // removal below always runs.
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            if (this.callback != null) {
                // The view is removed before the item unregisters from the launcher. callback
                // stays set, so onDestroy can still call its destroy hook later.
                this.callback.onRemoveView();
            }
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                launcher.getCallbacks().removeCallback((SelectCallbacks.SelectCallback) this);
            }
        }
        Context appContext = BaseApplication.getAppContext();
    }

    @Override
    public void onResume() {
        Context appContext = BaseApplication.getAppContext();
        // Without an app context only a warning is logged, and neither the superclass resume nor
        // the view's resume hook runs.
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            super.onResume();
            if (callback != null) {
                callback.onResumeView();
            }
        }
        Context appContext2 = BaseApplication.getAppContext();
        if (appContext2 != null) {
            String packageName = appContext2.getPackageName();
            if (packageName == null) {
            }
        }
    }

    @Override
    public void onTap() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Tap runs the superclass handler first and then pauses the attached view.
        super.onTap();
        if (callback != null) {
            callback.onPauseView();
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    @Override
    public void onRefresh() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // Refresh starts the attached view after the superclass handler has run.
        super.onRefresh();
        if (callback != null) {
            callback.onStartView();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        // Pause stops the attached view after the superclass pause.
        super.onPause();
        if (callback != null) {
            callback.onStopView();
        }
        Set<String> setPause = new HashSet<String>();
        setPause.add(StringDecoder.decode(""));
        setPause.add(StringDecoder.decode(""));
        setPause.add(StringDecoder.decode(""));
        if (setPause.isEmpty()) {
        } else {
            setPause.add(StringDecoder.decode(""));
        }
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
        // 仅在日志完整输出后才执行销毁
        boolean listLogged = false;
        // listLogged turns true only after every entry has been logged. An exception while
        // building or logging leaves it false and skips all of the teardown below.
        try {
            List<String> list = new ArrayList<String>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(list.get(i) + "");
                }
                listLogged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listLogged && !this.destroyed) {
            // The flag is set before any teardown step. Then the superclass handler runs, then the
            // view's destroy hook, and finally callback is nulled so later events skip the view.
            this.destroyed = true;
            super.onDestroy();
            if (this.callback != null) {
                this.callback.onDestroyView();
                this.callback = null;
            }
            boolean selectFlag = true;
            // The item unregisters only when both the launcher and its callbacks object exist.
            if (LauncherCore.getInstance().getCallback() == null || LauncherCore.getInstance().getCallback().getCallbacks() == null) {
                selectFlag = false;
            }
            if (selectFlag) {
                LauncherCore.getInstance().getCallback().getCallbacks().removeCallback((SelectCallbacks.SelectCallback) this);
            }
        }
        Context appContext = BaseApplication.getAppContext();
    }

    @Override
    public void onDetach() {
        // Detach always leads into teardown. Once the first teardown has run, further detach or
        // destroy calls are absorbed by the destroyed flag.
        super.onDetach();
        onDestroy();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onConfigChanged() {
    }
}
