/*
 * Process-wide singleton that holds the current theme data path and a few flags, and pushes page
 * configurations into the running Launcher. switchMode writes two interval values to AppSettings2
 * and sets a data path. It then calls refreshState and checkConfig, which build SortableLayer
 * pages from PageFactory and hand them to the workspace, wallpaper view and folder controller, and
 * finally it may reload the launcher and refresh its sidebar. createLoader and computeOffset both
 * read the stored data path, so setDataPath, applyPercent or switchMode must run first for them to
 * produce a path-based result.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LauncherManager {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls share one
     * instance.
     */
    private static LauncherManager instance = null;

    private boolean enabled = true;
    private String dataPath = null;
    private int baseSize = 380;
    /**
     * Held so that releaseLoader can release it; reset to null there.
     */
    private AbstractGridLayer loader = null;
    private boolean locked = false;
    private boolean ready = false;
    private ViewDrawer helper = new ViewDrawer();

    private LauncherManager() {

    }

    public synchronized static LauncherManager getInstance() {
        if (instance == null) {
            instance = new LauncherManager();
        }
        return instance;
    }

    /**
     * Goes through getInstance, so it also creates the singleton on first use.
     */
    public static ViewDrawer getHelper() {
        return LauncherManager.getInstance().helper;
    }

    /**
     * Returns null while no data path is set (null or empty); otherwise it builds a new
     * ThemeItemFactory over the path and stores it in loader.
     */
    public AbstractGridLayer createLoader(boolean useAssets) {
        if (TextUtils.isEmpty(dataPath)) {
            return null;
        }

        loader = new ThemeItemFactory(dataPath, useAssets);
        return loader;
    }

    /**
     * Does nothing when no loader is held; because the field is cleared, a second call is a no-op.
     */
    public void releaseLoader() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    /**
     * Returns false when no path is set; otherwise it returns true whenever the path differs from
     * the decoded reference string.
     */
    public boolean hasPathChanged() {
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        return !StringLookup.decode("").equals(dataPath);
    }

    public void setDataPath(String p) {
        dataPath = p;
    }

    /**
     * Maps only the percentages 0, 10, 20, 60, 80 and 100 to a data path; any other value, such as
     * 50, leaves the current path as it was.
     */
    public void applyPercent(int percent) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        switch (percent) {
            case 0:
                setDataPath(StringLookup.decode(""));
                break;
            case 10:
                setDataPath(StringLookup.decode(""));
                break;
            case 20:
                setDataPath(StringLookup.decode(""));
                break;
            case 60:
                setDataPath(StringLookup.decode(""));
                break;
            case 80:
                setDataPath(StringLookup.decode(""));
                break;
            case 100:
                setDataPath(StringLookup.decode(""));
                break;
            default:
                break;
        }

        // Exceptions raised while building or logging these lines are printed rather than thrown
        // to the caller.
        try {
            List<String> list = new ArrayList<String>(8);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));


            int len = list.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(""
                        + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both the application context and a live Launcher callback. In that case it builds the
     * page for PageFactory.lastPage using the retry interval from AppSettings2 and passes it to
     * dispatchEvent. A null context only logs a warning.
     */
    public static void refreshState() {
        Context mContext =BaseApplication.getAppContext();
        if (mContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Launcher activity = LauncherCore.getInstance().getCallback();
            if (activity != null) {
                int selected = AppSettings2.getInstance().getRetryInterval();
                SortableLayer item = PageFactory.getPage(PageFactory.lastPage, selected,
                        activity.getApplicationContext());
                dispatchEvent(item);
            }
        }

        // The package name is logged whenever a context exists, whichever branch ran above.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }


    }

    /**
     * Sets the same config as the source of both the workspace and the wallpaper view, each only
     * if present; a missing context or launcher leaves both untouched.
     */
    public static void dispatchEvent(SortableLayer config) {

        Context mContext = BaseApplication.getAppContext();
        if (mContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Launcher activity = LauncherCore.getInstance().getCallback();
            if (activity != null) {
                Workspace ws = activity.getWorkspace();
                if (ws != null) {
                    ws.setSource(config);
                }

                LiveWallpaperView surface = activity.getWallpaperView();
                if (surface != null) {
                    surface.setSource(config);
                }
            }
        }

        try {
            List<String> list = new ArrayList<String>(9);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));

            int len = list.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(""
                        + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a launcher with a folder controller is present, builds the page for
     * PageFactory.defaultPage using the poll interval from AppSettings2 and installs it as the
     * folder controller's page callback.
     */
    public static void checkConfig() {
        Set<String> list = new HashSet<String>();
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        if (!list.isEmpty()) {
            list.add(StringLookup.decode(""));
            Launcher activity = LauncherCore.getInstance().getCallback();
            if (activity != null) {
                FolderController editview = activity.getFolderController();
                if (editview != null) {
                    int selected = AppSettings2.getInstance().getPollInterval();
                    SortableLayer item = PageFactory.getPage(PageFactory.defaultPage, selected,
                            activity.getApplicationContext());
                    editview.setPageCallback(item);
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    /**
     * Returns baseSize plus 150 when dataPath equals one of three decoded names, so 380 or 530
     * with the initial base size; returns 0 when no application context is available.
     */
    public int computeOffset() {
        int result;
        Context mContext = BaseApplication.getAppContext();
        if (mContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            result = 0;
        } else {
            int offset = 0;
            if (StringLookup.decode("")
                    .equals(dataPath)
                    || StringLookup.decode("")
                    .equals(dataPath)
                    || StringLookup.decode("")
                    .equals(dataPath)
                    ) {
                offset = 150;
            }

            result = baseSize + offset;
        }

        Set<String> set = new HashSet<String>(9);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return 0;
        }
        set.add(StringLookup.decode(""));
        return result;
    }



    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getBaseSize() {
        return baseSize;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Passing false writes 1 to both intervals and passing true writes 2. These writes happen
     * before refreshState, which reads the retry interval back to choose its page.
     */
    public void switchMode(boolean available) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (!available) {
            AppSettings2.getInstance().setRetryInterval(1);
            AppSettings2.getInstance().setPollInterval2(1);
            setDataPath(StringLookup.decode(""));
        } else {
            AppSettings2.getInstance().setRetryInterval(2);
            AppSettings2.getInstance().setPollInterval2(2);
            setDataPath(StringLookup.decode(""));
        }

        refreshState();
        checkConfig();

        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null) {
            // A full reload happens only when SettingsStore2 enables it, while the sidebar is
            // refreshed whenever the launcher has one.
            if (SettingsStore2.getInstance().isReloadEnabled()) {
                launcher.reload();
            }
            if (launcher.getSidebar() != null) {
                launcher.getSidebar().refresh();
            }

        }

        try {
            List<String> list = new ArrayList<String>(3);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));

            int len = list.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(""
                        + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fixed limit of 400, independent of any stored state.
     */
    public int getLimit() {
        return 400;
    }
}
