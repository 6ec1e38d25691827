/*
 * Static checks that decide where a page record's item sits in the launcher: on the current
 * workspace page, in a folder there, loose on that page, or as the clock widget. Most start from
 * getCurrentLayout, which reaches the launcher through getWorkspace and returns the current page's
 * cell layout, or null when there is no launcher or workspace, the workspace is locked, or the
 * page has no layout. Items are matched by package name, read from shortcut info by
 * getPackageNameOf and compared with the record's title. The clock check instead compares ids and
 * the right-edge column from getItemIds with the clock widget's.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.CellLayout;
import com.king.launcher.FolderIcon;
import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.customitem.view.ClockUpgradeView;
import com.king.launcher.customitem.view.WeatherUpgradeView;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class PageRules {
    private static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Returns true only when the record's cell layout is the very same object as the current
     * page's layout, compared by reference, so an equal but distinct layout does not count. It
     * gives false without an app context, when the record has no layout, or when getCurrentLayout
     * yields null. The record must be non-null.
     */
    public static boolean isInCurrentLayout(PageRecord parent) {
        boolean result;

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.trace(StringDecoder.decode(""));
            result = false;
        } else {
            CellLayout child = parent.getCellLayout();
            if (child != null && PageRules.getCurrentLayout() == child) {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
                result = true;
            } else {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
                result = false;
            }
        }

        String text = StringDecoder.decode("");
        int len = text.length();
        StringBuilder sb = new StringBuilder(text + StringDecoder.decode(""));
        for(int i = len - 1; i>=0; i--) {
            sb.append(text.charAt(i));
        }

        return result;
    }

    /**
     * Only evaluated from Jelly Bean on; on older releases it reports false. Otherwise the anchor
     * counts as detached when the record has no cell layout, has no anchor view, or when the
     * anchor's parent is not that layout's shortcuts container, with the parent compared by
     * reference.
     */
    public static boolean isViewDetached(PageRecord parent) {
        boolean result = false;

        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            CellLayout child = parent.getCellLayout();
            if (child != null) {
                GLView anchorView = parent.getAnchorView();
                if (anchorView != null && (anchorView.getParent() == child.getShortcutsContainer())) {
                    Logger7.log(LOG_TAG, StringDecoder.decode(""));
                } else {
                    Logger7.log(LOG_TAG, StringDecoder.decode(""));
                    result = true;
                }
            } else {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
                result = true;
            }
        }

        AppLog2.trace(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return result;
    }

    /**
     * Walks every folder icon among the current page's children and every shortcut in each folder,
     * and returns true on the first shortcut whose package name equals the record's title.
     * Shortcuts with a null or empty package name are skipped. A null record or a missing current
     * layout yields false.
     */
    public static boolean findItemInFolder(PageRecord parent) {
        boolean result = false;

        int temp = 0;
        for (int i = 0; i <= 9; i++) {
            if (temp / 2 == 0) {
                temp = temp - 1;
            } else {
                temp = temp + 1;
            }
        }

        CellLayout cellLayout = PageRules.getCurrentLayout();
        if (cellLayout != null) {
            ArrayList<GLView> items = cellLayout.getChildren();
            for (GLView view : items) {
                if (view instanceof FolderIcon) {
                    FolderIcon folderIcon = (FolderIcon) view;
                    FolderData fi = folderIcon.getFolderInfo();
                    for (ShortcutInfo info : fi.items) {
                        String itemPkgName = PageRules.getPackageNameOf(info);
                        if (TextUtils.isEmpty(itemPkgName)) {
                            continue;
                        }
                        if (parent != null && itemPkgName.equals(parent.getTitle())) {
                            Logger7.log(LOG_TAG, StringDecoder.decode(""));
                            result = true;
                            AppLog2.log(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            return result;
                        }
                    }
                }
            }
        }

        Logger7.log(LOG_TAG, StringDecoder.decode(""));
        AppLog2.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return result;
    }

    /**
     * Same scan as findItemInFolder, but over one given folder and against a package name passed
     * in directly. Nothing is scanned unless the folder icon is non-null and the name is
     * non-empty. The answer is forced to false when there is no app context, even after a match.
     */
    public static boolean isItemInFolder(FolderIcon fi, String dataXY) {
        boolean result = false;

        boolean isKeepFolderName =  (!TextUtils.isEmpty(StringDecoder.decode(""))
                                    || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && fi != null
                && !TextUtils.isEmpty(dataXY);
        if (isKeepFolderName) {
            FolderData fitem = fi.getFolderInfo();
            for (ShortcutInfo info : fitem.items) {
                String itemPkgName = PageRules.getPackageNameOf(info);
                if (TextUtils.isEmpty(itemPkgName)) {
                    continue;
                }
                if (itemPkgName.equals(dataXY)) {
                    Logger7.log(LOG_TAG, StringDecoder.decode(""));
                    result = true;
                    // Stops at the first match, so duplicate entries in the folder do not change
                    // the result.
                    break;
                }
            }
            if (!result) {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.trace(StringDecoder.decode(""));
            return false;
        }
        return result;
    }

    /**
     * True when some non-folder child of the current page carries a shortcut tag whose package
     * name equals the record's title, as tested by matchesView. Folder icons are skipped, so items
     * inside folders are not counted here. Below Jelly Bean the scan still runs, but its result is
     * discarded and false is returned.
     */
    public static boolean isItemOnWorkspace(PageRecord parent) {
        AppLog2.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        boolean result = false;
        CellLayout cellLayout = PageRules.getCurrentLayout();
        if (cellLayout != null) {
            ArrayList<GLView> items = cellLayout.getChildren();
            for (GLView view : items) {
                if (view instanceof FolderIcon) {
                    continue;
                }
                if (PageRules.matchesView(parent, view)) {
                    result = true;
                    break;
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        return result;
    }

    /**
     * An anchor counts as an app view only when its tag is a ShortcutInfo that is not a
     * BaseShortcutInfo; a null tag gives false. The anchor itself must be non-null because its tag
     * is read directly.
     */
    public static boolean isAppView(GLView anchorView) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.log(ctx.getPackageName());
        }

        Object tag = anchorView.getTag();
        boolean result = tag != null
                && (tag instanceof ShortcutInfo)
                && !(tag instanceof BaseShortcutInfo);
        AppLog2.trace(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return result;
    }

    /**
     * Key used by matchesView: the package name of the view's ShortcutInfo tag, or an empty string
     * when the view carries no such tag.
     */
    private static String getViewKey(GLView view) {
        HashSet<String> set2 = new HashSet<String>();
        set2.add(StringDecoder.decode(""));
        set2.add(StringDecoder.decode(""));
        set2.add(StringDecoder.decode(""));

        String key = "";
        if (set2.isEmpty()) {
            key = null;
        } else {
            set2.add(StringDecoder.decode(""));

            Object tag = view.getTag();
            if (tag != null && tag instanceof ShortcutInfo) {
                ShortcutInfo item = (ShortcutInfo) tag;
                key = PageRules.getPackageNameOf(item);
            }
        }
        AppLog2.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return key;
    }

    /**
     * Builds {item id, screen id, cellX + spanX} from the ShortcutInfo tag of the record's anchor
     * view. The last entry is the first column to the right of the item; for example, cellX 2 with
     * spanX 2 gives 4. Returns null for a null record, for a tag that is not a ShortcutInfo, or
     * when an app context exists but reports no package name. When the record is non-null, its
     * anchor view must be too, since the tag is read without a check.
     */
    public static long[] getItemIds(PageRecord parent) {
        long[] dataXY = null;

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            if (parent != null) {
                GLView view = parent.getAnchorView();
                Object tag = view.getTag();
                if (tag != null && tag instanceof ShortcutInfo) {
                    ShortcutInfo item = (ShortcutInfo) tag;
                    dataXY = new long[]{item.id, item.screenId, item.cellX + item.spanX};
                }
            }
        }

        ArrayList<String> stubList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++)
            if (i % 2 == 0)
                stubList.add(StringDecoder.decode("").concat(String.valueOf(i)));

        if (!stubList.isEmpty())
            return dataXY;
        return null;
    }

    /**
     * Package name used for all matching. A BaseShortcutInfo supplies its own packageName field;
     * any other shortcut supplies the package of its intent's explicit component, or an empty
     * string when the intent names no component. Returns null when an app context exists but
     * reports no package name. A non-Base shortcut's intent must be non-null. The folder scans
     * skip both null and empty results via TextUtils.isEmpty.
     */
    private static String getPackageNameOf(ShortcutInfo item) {
        String key = null;

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
            key = null;
        } else if (item instanceof BaseShortcutInfo) {
            key = ((BaseShortcutInfo) item).packageName;
        } else {
            ComponentName component = item.intent.getComponent();
            key = component == null? "" : component.getPackageName();
        }
        AppLog2.record(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return key;
    }

    /**
     * Compares the record's title with the view's key. The title must be non-null, and a null key
     * gives false.
     */
    public static boolean matchesView(PageRecord item, GLView view) {
        return item.getTitle().equals(PageRules.getViewKey(view));
    }

    /**
     * Same title test as matchesView, applied to a shortcut info directly rather than through a
     * view tag.
     */
    public static boolean matchesItem(PageRecord item, ShortcutInfo info) {
        return item.getTitle().equals(PageRules.getPackageNameOf(info));
    }

    /**
     * Resolves the cell layout of the workspace's current page. Returns null when getWorkspace
     * yields null (no launcher, no workspace, or a locked workspace) or when that page has no
     * layout. isInCurrentLayout, findItemInFolder and isItemOnWorkspace all depend on it, so a
     * locked workspace makes each of them report false.
     */
    public static CellLayout getCurrentLayout() {
        AppLog2.record(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Workspace workspace = PageRules.getWorkspace();
        CellLayout cellLayout = null;
        if (workspace == null) {
            Logger7.log(LOG_TAG, StringDecoder.decode(""));
        } else {
            int currPage = workspace.getCurrentPage();
            cellLayout = workspace.getCellLayout(currPage);
            if (cellLayout == null) {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
            }
        }
        AppLog2.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return cellLayout;
    }

    /**
     * Gets the workspace from the launcher held by the LauncherCore callback.
     */
    private static Workspace getWorkspace() {
        int dummy;
        Workspace workspace = null;
        try {
            int n = 5;
            ArrayList<String> set = new ArrayList<String>(n);
            set.add(StringDecoder.decode(""));
            set.add(StringDecoder.decode(""));
            set.add(StringDecoder.decode(""));
            int size = set.size();
            if (size == 0) {
                return null;
            } else {
                for (int i = 0; i < size; i++) {
                    AppLog2.log("".concat(set.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher == null) {
            return null;
        }

        Workspace ws = launcher.getWorkspace();
        if (ws != null) {
            // A locked workspace is withheld, so callers see null just as when there is no
            // launcher or workspace.
            if (!launcher.isWorkspaceLocked()) {
                workspace = ws;
            }
        }

        dummy = 0;
        for (int i = 0; i <= 6; i++) {
            if (dummy / 2 == 0) {
                dummy = dummy - 1;
            } else {
                dummy = dummy + 1;
            }
        }
        return workspace;
    }

    /**
     * Decides whether the record's anchor is the clock widget by comparing the id and right-edge
     * column from getItemIds with the widget's id and cellX + spanX. The screen id in slot 1 is
     * not compared. The weather layout's embedded clock view is tried first, then the first
     * AlertClockAppWidget view found on the workspace. A null record, a non-shortcut anchor, or no
     * launcher gives false.
     */
    public static boolean isClockWidgetMatching(PageRecord item) {
        AppLog2.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        boolean result;

        // The do-while(false) block lets each failed or successful check leave with break while
        // still reaching the context log below.
        do {
            if (item == null) {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
                result = false;
                break;
            }
            long[] array = PageRules.getItemIds(item);
            if (array == null) {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
                result = false;
                break;
            }

            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher == null) {
                Logger7.log(LOG_TAG, StringDecoder.decode(""));
                result = false;
                break;
            }

            WeatherBaseLayout baseLayout = launcher.getWeatherLayout();
            if (baseLayout instanceof WeatherUpgradeView) {
                WeatherUpgradeView weather = (WeatherUpgradeView) baseLayout;
                ClockUpgradeView clock = weather.getClockView();
                if (clock != null) {
                    Object tag = clock.getTag();
                    if (tag instanceof AlertClockAppWidget) {
                        AlertClockAppWidget widget = (AlertClockAppWidget) tag;
                        // Example: ids {7, 0, 3} match a widget with id 7, cellX 1 and spanX 2,
                        // whatever screen either is on.
                        if (widget.id == array[0] && array[2] == (widget.cellX + widget.spanX)) {
                            result = true;
                            Logger7.log(LOG_TAG, StringDecoder.decode(""));
                            break;
                        }
                    }
                }
            }

            // 获取工作区的View
            Workspace workspace = launcher.getWorkspace();
            // The workspace is taken straight from the launcher rather than through getWorkspace,
            // so it is used even while locked and must be non-null here.
            GLView view = workspace.findViewByClass(AlertClockAppWidget.class);
            if (view != null) {
                Object widget = view.getTag();
                if (widget instanceof AlertClockAppWidget) {
                    AlertClockAppWidget clockWidget = (AlertClockAppWidget) widget;
                    if (clockWidget.id == array[0] && array[2] == (clockWidget.cellX + clockWidget.spanX)) {
                        result = true;
                        Logger7.log(LOG_TAG, StringDecoder.decode(""));
                        break;
                    }
                }
            }

            // Reached only when neither the weather clock view nor the workspace widget matched.
            result = false;
            Logger7.log(LOG_TAG, StringDecoder.decode(""));

        } while(false);

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.log(ctx.getPackageName());
        }
        return result;
    }
}
