/*
 * Builds one JSON report of launcher state: a device object, a screen object and arrays of the
 * item records that a FavoritesLoader returns. On its first call, getReportJson creates the
 * loader, builds the report and caches it, and later calls return the cached string, so launcher
 * changes after that are not reflected. buildScreenInfo runs before the arrays are attached
 * because it sets hasNetwork, which decides whether the app, folder and widget arrays go into the
 * root. Only the ListItemData array is attached in every case. stateSource is set only by
 * getReportJson, and both buildScreenInfo and getPendingItems use it.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher 数据上报构建器
 * 负责将桌面数据序列化为上报格式
 */
public class ReportBuilder {

    private Context appContext;
    /**
     * Resolves class names to components and supplies the profile array; each item's profile is
     * compared by reference with its first entry.
     */
    private LauncherConfig componentResolver;
    /**
     * Set by buildScreenInfo from stateSource.hasContentUri and read by buildReport to decide
     * whether three of the four arrays are attached.
     */
    private boolean hasNetwork = false;
    /**
     * Stays null until getReportJson runs.
     */
    private FavoritesLoader stateSource;
    /**
     * Once this is non-null, getReportJson returns its string without building again.
     */
    private JSONObject cachedPayload;
    /**
     * Goes up once for each ListItemData or ShortcutItem record during a build; FolderItemInfo and
     * CardSpec records are not counted.
     */
    private int itemCount = 0;
    private boolean isForeground = false;
    /**
     * Passed to loadItems and written into the screen object.
     */
    private long timestamp = -1L;
    /**
     * Kept across buildDeviceInfo calls, so repeated calls overwrite the same keys in one object
     * instead of making a new one.
     */
    private JSONObject deviceInfo;

    public ReportBuilder(
            Context appContext,
            boolean isForeground,
            long timestamp,
            LauncherConfig componentResolver) {
        this.appContext = appContext;
        this.isForeground = isForeground;
        this.timestamp = timestamp;
        this.componentResolver = componentResolver;
    }

    public String getReportJson() {
        if (cachedPayload == null) {
            // The loader is created here, not in the constructor, so buildScreenInfo and
            // getPendingItems throw NullPointerException if they are called before this.
            stateSource = new FavoritesLoader(appContext, componentResolver);
            cachedPayload = buildReport();
        }
        return cachedPayload.toString();
    }

    private JSONObject buildReport() {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        JSONObject root = new JSONObject();
        JSONObject device = buildDeviceInfo();
        // This call must come before the arrays are attached, because it sets the hasNetwork value
        // that the put block reads.
        JSONObject screen = buildScreenInfo();

        JSONArray appsArray = new JSONArray();
        JSONArray folders = new JSONArray();
        JSONArray shortcuts = new JSONArray();
        JSONArray widgetsArray = new JSONArray();

        // A null list leaves all four arrays empty, but the empty ListItemData array is still
        // attached.
        List<Region2> items = stateSource.loadItems(componentResolver, timestamp);
        if (items != null) {
            // Each record goes into at most one array, chosen by its runtime type in this order,
            // and records of any other type are dropped. For example, two ListItemData, one
            // ShortcutItem and three FolderItemInfo records give itemCount 3 and arrays of lengths
            // 2, 1 and 3.
            for (Region2 item : items) {
                if (item instanceof ListItemData) {
                    shortcuts.put(buildShortcutInfo((ListItemData) item));
                    itemCount++;
                } else if (item instanceof ShortcutItem) {
                    folders.put(buildItemInfo((ShortcutItem) item));
                    itemCount++;
                } else if (item instanceof FolderItemInfo) {
                    appsArray.put(buildAppEntry((FolderItemInfo) item));
                } else if (item instanceof CardSpec) {
                    widgetsArray.put(buildEntry((CardSpec) item));
                }
            }
        }

        // A JSONException is swallowed, so the root may lack every key after the first put that
        // fails.
        try {
            root.put(StringLookup.decode(""), device);
            root.put(StringLookup.decode(""), screen);
            root.put(StringLookup.decode(""), shortcuts);
            if (hasNetwork) {
                root.put(StringLookup.decode(""), appsArray);
                root.put(StringLookup.decode(""), folders);
                root.put(StringLookup.decode(""), widgetsArray);
                // The widget count is published only when the widget array is attached; otherwise
                // WidgetStats is not updated.
                WidgetStats.setCount(widgetsArray.length());
            }
        } catch (JSONException e) {
        }

        String reversed = StringLookup.decode("");
        int length = reversed.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(reversed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(reversed.charAt(i));
        }
        return sb.toString().isEmpty() ? null : root;
    }

    public JSONObject buildDeviceInfo() {
        JSONObject result;
        // Below API level 16 the result is null and deviceInfo is not touched.
        if (Build.VERSION.SDK_INT < 16) {
            result = null;
        } else {
            if (deviceInfo == null) {
                deviceInfo = new JSONObject();
            }

            String codename = DeviceChecker2.getCodename();
            String region = Locale.getDefault().getCountry();
            String carrier = DeviceInfoUtil.getSimOperator(appContext);
            String source = PackageUtils.getCachedVersionCode(LauncherCore.getInstance().getContext());

            // The flag written below is 1 when either LaunchAppManager check succeeds, and the
            // second check runs only when the first one fails.
            boolean hasApp = LaunchAppManager.getInstance().isAppsFound();
            if (!hasApp) {
                hasApp = LaunchAppManager.getInstance().hasMetaFlagApp();
            }

            try {
                deviceInfo.put(StringLookup.decode(""), codename);
                deviceInfo.put(StringLookup.decode(""), region);
                // A null or empty operator string is replaced by a fixed fallback before it is
                // written.
                if (TextUtils.isEmpty(carrier)) {
                    carrier = StringLookup.decode("");
                }
                deviceInfo.put(StringLookup.decode(""), carrier);
                deviceInfo.put(StringLookup.decode(""), !hasApp ? 0 : 1);
                // Integer.valueOf throws NumberFormatException for a null or non-numeric version
                // code. The JSONException handler does not catch it, so it reaches the caller.
                deviceInfo.put(StringLookup.decode(""), Integer.valueOf(source).intValue());
                deviceInfo.put(StringLookup.decode(""), 0);
            } catch (JSONException e) {
            }

            result = deviceInfo;
        }

        List<String> list = new ArrayList(7);
        for (int i = 0; i < 7; i += 2) {
            list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
        }
        return list.isEmpty() ? null : result;
    }

    public JSONObject buildScreenInfo() {
        AppLog2.debug(
                StringLookup.decode(""),
                StringLookup.decode(""));

        // Needs stateSource to be set already; this method also sets hasNetwork, which buildReport
        // depends on.
        String homePackage = stateSource.getPackageName2();
        boolean hasInfo = stateSource.hasContentUri();
        int count = 0;
        // The item count is asked for only when hasContentUri is true; otherwise 0 is written.
        if (hasInfo) {
            count = stateSource.countItems();
        }
        hasNetwork = hasInfo;

        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // Width and height in pixels are joined by a fixed separator, so for a 1080 by 2340
        // display the value starts with 1080 and ends with 2340.
        String screenResolution = String.valueOf(dm.widthPixels)
                + StringLookup.decode("")
                + String.valueOf(dm.heightPixels);
        String density = String.valueOf(dm.densityDpi);

        String manufacturer = DeviceInfoUtil.getBrand();
        String brand = DeviceInfoUtil.getModel();

        JSONObject screenInfo = new JSONObject();
        try {
            screenInfo.put(StringLookup.decode(""), homePackage);
            screenInfo.put(StringLookup.decode(""), hasNetwork);
            screenInfo.put(StringLookup.decode(""), count);
            screenInfo.put(StringLookup.decode(""), screenResolution);
            screenInfo.put(StringLookup.decode(""), density);
            screenInfo.put(StringLookup.decode(""), manufacturer);
            screenInfo.put(StringLookup.decode(""), brand);
            screenInfo.put(StringLookup.decode(""), isForeground);
            screenInfo.put(StringLookup.decode(""), Build.VERSION.SDK_INT);
            // Each screen build calls hasIdentifier, so the secondary storage path is read again
            // every time.
            screenInfo.put(StringLookup.decode(""), hasIdentifier());
            screenInfo.put(StringLookup.decode(""), timestamp);
        } catch (JSONException e) {
        }

        AppLog2.error(
                StringLookup.decode(""),
                StringLookup.decode(""));
        return screenInfo;
    }

    /**
     * Writes a card's screen, cell, spans and position, then passes its title to the resolver as a
     * class name to get the component.
     */
    private JSONObject buildEntry(CardSpec region2) {
        String instruction = StringLookup.decode("");
        int length = instruction.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(instruction)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(instruction.charAt(i));
        }
        JSONObject jsonObject;
        if (sb.toString().isEmpty()) {
            jsonObject = null;
        } else {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.decode(""), region2.screenId);
                jsonObject.put(StringLookup.decode(""), region2.cellX);
                jsonObject.put(StringLookup.decode(""), region2.widthSpan);
                jsonObject.put(StringLookup.decode(""), region2.heightSpan);
                jsonObject.put(StringLookup.decode(""), region2.cellY);
                jsonObject.put(StringLookup.decode(""), region2.position);
                // An unresolved name gives an empty string instead of null, so this key holds a
                // string value.
                jsonObject.put(StringLookup.decode(""), getComponentString(region2.title));
            } catch (JSONException e) {
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String pkgName = appContext.getPackageName();
            AppLog2.infoDefault(pkgName);
        }
        return jsonObject;
    }

    /**
     * Returns ComponentName's flattened package-and-class form, or an empty string when the
     * resolver finds no component.
     */
    private String getComponentString(String className) {
        ComponentName componentName = componentResolver.resolveComponent(className);
        return componentName == null ? "" : componentName.flattenToString();
    }

    public JSONObject buildAppEntry(FolderItemInfo app) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), app.packageName);
            jsonObject.put(StringLookup.decode(""), app.className);
            jsonObject.put(StringLookup.decode(""), app.screenId);
            jsonObject.put(StringLookup.decode(""), app.cellX);
            jsonObject.put(StringLookup.decode(""), app.cellY);
            // The comparison is by reference, so a profile object that is equal but distinct gives
            // false. An empty profile array throws an exception that the JSONException handler
            // does not catch.
            jsonObject.put(
                    StringLookup.decode(""), app.profile == componentResolver.getProfiles()[0]);
        } catch (JSONException e) {
        }

        // Apart from the logging, this block decides only whether the object filled above is
        // returned or null.
        try {
            List<String> list = new ArrayList(10);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));

            int size = list.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                String pkgName = list.get(i);
                AppLog2.infoDefault("" + pkgName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Writes the shortcut's class name, index, screen, cell, two state flags and title, plus a
     * reference check of its profile against the first configured profile.
     */
    public JSONObject buildShortcutInfo(ListItemData shortcut) {
        HashSet<String> whitelist = new HashSet(9);
        whitelist.add(StringLookup.decode(""));
        whitelist.add(StringLookup.decode(""));

        JSONObject result;
        if (whitelist.isEmpty()) {
            result = null;
        } else {
            whitelist.add(StringLookup.decode(""));
            result = new JSONObject();
            try {
                result.put(StringLookup.decode(""), shortcut.className);
                result.put(StringLookup.decode(""), shortcut.index2);
                result.put(StringLookup.decode(""), shortcut.screenId);
                result.put(StringLookup.decode(""), shortcut.cellX);
                result.put(StringLookup.decode(""), shortcut.cellY);
                result.put(StringLookup.decode(""), shortcut.expanded);
                result.put(StringLookup.decode(""), shortcut.selected);
                result.put(StringLookup.decode(""), shortcut.title);
                // Same reference comparison against the first profile as in the other builders.
                result.put(
                        StringLookup.decode(""),
                        shortcut.profile == componentResolver.getProfiles()[0]);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    public JSONObject buildItemInfo(ShortcutItem item) {
        JSONObject itemJson;
        // Any exception in this preliminary block sets the result to null, which skips the field
        // puts below.
        try {
            List<String> list2 = new ArrayList(10);
            list2.add(StringLookup.decode(""));
            list2.add(StringLookup.decode(""));
            list2.add(StringLookup.decode(""));

            int size = list2.size();
            if (size == 0) {
                itemJson = null;
            } else {
                for (int i = 0; i < size; i++) {
                    String pkgName = list2.get(i);
                    AppLog2.infoDefault("" + pkgName);
                }
                itemJson = new JSONObject();
            }
        } catch (Exception e) {
            itemJson = null;
            e.printStackTrace();
        }

        // Fields are written only into a non-null object, so a failure above gives null rather
        // than a partly filled object.
        if (itemJson != null) {
            try {
                itemJson.put(StringLookup.decode(""), item.packageName);
                itemJson.put(StringLookup.decode(""), item.itemType);
                itemJson.put(StringLookup.decode(""), item.title);
                itemJson.put(StringLookup.decode(""), item.screenId);
                itemJson.put(StringLookup.decode(""), item.cellX);
                itemJson.put(StringLookup.decode(""), item.cellY);
                itemJson.put(
                        StringLookup.decode(""),
                        item.profile == componentResolver.getProfiles()[0]);
            } catch (JSONException e) {
            }
        }

        String instruction = StringLookup.decode("");
        int length = instruction.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(instruction)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(instruction.charAt(i));
        }
        return sb.toString().isEmpty() ? null : itemJson;
    }

    /**
     * Returns 0 until getReportJson has built the report.
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * True only for a non-null, non-empty path from PathResolver; both null and empty give false.
     */
    public boolean hasIdentifier() {
        Context context = LauncherCore.getInstance().getContext();
        String secondaryStoragePath = PathResolver.getSecondaryStoragePath(context);
        if (secondaryStoragePath == null) {
            return false;
        }
        if (!secondaryStoragePath.isEmpty()) {
            return true;
        }
        return false;
    }

    public SparseArray<ShortcutItem> getPendingItems() {
        // Delegates to the loader, so calling this before getReportJson throws
        // NullPointerException because stateSource is still null.
        return stateSource.getShortcutsById();
    }
}
