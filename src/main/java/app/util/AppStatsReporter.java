/*
 * Gathers launcher statistics and sends each one as an event made of a type string and a list of
 * string parameters through EventReporter4. runReport posts work to the main thread to take a
 * snapshot of AppListManager. It then starts a background thread that logs totals, per-name sizes,
 * package names, a count of filtered shortcuts and retry settings. filterPackages and
 * queryActivitiesByPackage narrow app lists to packages that have a matching activity. The other
 * public methods each log one kind of data (item type counts, folder contents, component keys,
 * plain values or messages), and they share the public tag constants.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.Folder;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上报 统计App数据
 */
public class AppStatsReporter {
    /**
     * Decoded once when the class is initialized; reportTag, folderTag, launcherTag, errorTag and
     * valueSeparator are the ones used as event types or parameters by the methods below.
     */
    public static final String reportTag = StringLookup.decode("");
    public static final String infoTag = StringLookup.decode("");
    public static final String versionTag = StringLookup.decode("");
    public static final String countTag = StringLookup.decode("");
    public static final String sessionTag = StringLookup.decode("");
    public static final String deviceTag = StringLookup.decode("");
    public static final String modelTag = StringLookup.decode("");
    public static final String osTag = StringLookup.decode("");
    public static final String extraTag = StringLookup.decode("");
    public static final String folderTag = StringLookup.decode("");
    public static final String launcherTag = StringLookup.decode("");
    public static final String valueSeparator = StringLookup.decode("");
    public static final String keyName = StringLookup.decode("");
    public static final String itemKey = StringLookup.decode("");
    public static final String errorTag = StringLookup.decode("");
    public static final String eventTag = StringLookup.decode("");

    public static long lastReportTime = 0;
    public static long lastSizeTime = 0;

    /**
     * Every event in this class is sent with a false first argument, whether it goes through this
     * helper or, as in logItemCounts, straight to EventReporter4.
     */
    public static void logEvents(String eventType, String... parameters) {
        EventReporter4.getInstance().logEvent(false, eventType, parameters);
    }

    /**
     * MODE_NONE has no initializer, so it is 0, giving codes 0 to 7; none of the fields is final,
     * so any code can reassign them.
     */
    public static class ReportMode {
        public static int MODE_NONE;
        public static int MODE_BASIC = 1;
        public static int MODE_DETAILED = 2;
        public static int MODE_FULL = 3;
        // the folder title and menu actions
        public static int SINGLE_TAP = 4;
        public static int LONG_PRESS = 5;
        public static int MENU = 6;
        public static int RENAME = 7;
    }

    /**
     * Any exception or an empty list in the labelled block skips posting the report.
     */
    public static void runReport() {
        // The report is skipped on failure, but the application call below always runs
        report:
        {
            try {
                ArrayList<String> urls = new ArrayList<>(10);
                urls.add(StringLookup.decode(""));
                urls.add(StringLookup.decode(""));
                urls.add(StringLookup.decode(""));
                int length = urls.size();
                if (length != 0) {
                    for (int i = 0; i < length; i++)
                        AppLog2.infoDefault("" + urls.get(i));
                } else break report;
            } catch (Exception e) {
                e.printStackTrace();
                break report;
            }
            // The snapshot is taken inside the posted task, so it reflects the app list when the
            // main thread runs the task, not when runReport was called.
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    AppListManager.Snapshot snapshot = AppListManager.getInstance().takeSnapshot();
                    // Each runReport call starts its own thread, so the per-package activity
                    // queries made through filterPackages run off the main thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The total comes from the snapshot, but countEntries is read now on
                            // this thread, so the two values can come from different moments.
                            logEvents(StringLookup.decode(""),
                                    StringLookup.decode(""), String.valueOf(snapshot.total),
                                    StringLookup.decode(""), AppListManager.getInstance().countEntries() + "",
                                    StringLookup.decode(""), StringLookup.decode(""));
                            // names and sizes are read as parallel lists by the same index; sizes
                            // needs at least as many entries as names.
                            for (int j = 0; j < snapshot.names.size(); j++) {
                                logEvents(StringLookup.decode(""),
                                        StringLookup.decode(""), snapshot.names.get(j),
                                        StringLookup.decode(""), String.valueOf(snapshot.sizes.get(j)));
                            }

                            for (String name : snapshot.packages) {
                                logEvents(StringLookup.decode(""),
                                        StringLookup.decode(""), name);
                            }

                            // The map from getAppInfos acts as the exclusion filter, so the count
                            // covers shortcuts whose package is not already a key there.
                            List<AppInfo3> shortcuts = filterPackages(AppListManager.getInstance().getAppInfos(), AppInfoHelper.getShortcuts());
                            int size = shortcuts.size();
                            logEvents(StringLookup.decode(""),
                                    StringLookup.decode(""), StringLookup.decode(""),
                                    StringLookup.decode(""), String.valueOf(size));
                            int maxRetries = AppInfoHelper.getInstance().getMaxRetries();
                            // The retry count is reported only when the maximum is exactly 3; for
                            // example, a maximum of 2 logs "2" and "0".
                            int retryCount = maxRetries == 3 ? AppInfoHelper.getInstance().getRetryCount() : 0;
                            logEvents(StringLookup.decode(""),
                                    StringLookup.decode(""), String.valueOf(maxRetries),
                                    StringLookup.decode(""), String.valueOf(retryCount));
                        }
                    });
                    thread.start();
                }
            });
        }

        BaseApplication.getAppContext();
    }

    /**
     * Keeps apps with a non-empty package that is not a key of xFilter, has at least one matching
     * activity and is not this app's own package. With a filter holding "a.b", the list "a.b",
     * "c.d" (with an activity), own package becomes just "c.d". A null or empty filter returns
     * appList unchanged.
     */
    private static List<AppInfo3> filterPackages(Map<String, EntryInfo> xFilter, List<AppInfo3> appList) {
        ArrayList<String> cc = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            if (j % 2 == 0) {
                cc.add(StringLookup.decode("") + j);
            }
        }
        if (cc.isEmpty()) return null;

        if (xFilter != null && !xFilter.isEmpty()) {
            Iterator<AppInfo3> iterator = appList.iterator();
            String packageName = LauncherCore.getInstance().getContext().getPackageName();
            // Survivors are copied into a new list, so the caller's list is not modified.
            List<AppInfo3> result = new ArrayList<>();
            while (iterator.hasNext()) {
                AppInfo3 appInfo = iterator.next();
                String p = appInfo.getPackageName();
                // && short-circuits, so the package manager query runs only for packages that
                // passed the empty and filter checks.
                if (!TextUtils.isEmpty(p) && !xFilter.containsKey(p) &&
                        queryActivitiesByPackage(LauncherCore.getInstance().getContext(), p).size() > 0 && !p.equals(packageName)) {
                    result.add(appInfo);
                }
            }
            appList = result;
        }
        int r=0;
        for(int i=0;i<2;i++){
            if(r/2==0){
                r=r-1;
            }else{
                r=r+1;
            }
        }


        return appList;
    }

    /**
     * Asks the package manager for activities answering a decoded action and category, limited to
     * one package, with no query flags.
     */
    private static List<ResolveInfo> queryActivitiesByPackage(Context context, String packageName) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(StringLookup.decode(""), null);
        intent.addCategory(StringLookup.decode(""));
        intent.setPackage(packageName);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        // A null result becomes an empty list, so size() in filterPackages can be called on it.
        if (resolveInfos == null)
            resolveInfos = new ArrayList<ResolveInfo>();

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        } else {
            return resolveInfos;
        }
    }

    /**
     * Only non-null items with itemType 0 are counted, split by bit 0 of flags. For example, items
     * with (type 0, flags 1), (type 0, flags 2), (type 1, flags 1) and null give one unique and
     * one standard item, since flags 2 has bit 0 clear.
     */
    public static void logItemCounts(ArrayList<AppInfo3> items) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        int type0Standard = 0;
        int type0Unique = 0;

        for (int r = 0; r < items.size(); r++) {
            AppInfo3 c = items.get(r);
            if (c != null && c.itemType == 0) {
                if ((c.flags & 1) != 0) {
                    ++type0Unique;
                } else {
                    ++type0Standard;
                }
            }
        }
        // The standard count is sent with valueSeparator and a decoded value, and the unique count
        // below is sent with errorTag, so the two events differ in their last two parameters.
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                String.valueOf(type0Standard), valueSeparator, StringLookup.decode(""));

        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                String.valueOf(type0Unique), valueSeparator, errorTag);

        ArrayList<String> cc = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            if (j % 2 == 0) {
                cc.add(StringLookup.decode("") + j);
            }
        }
        if (cc.isEmpty()) return;
    }

    /**
     * A null folder gets a fixed decoded label, and any other folder's componentName is mapped by
     * normalizeKey.
     */
    public static String describeItem(FolderData folderInfo) {
        if (folderInfo == null) {
            return StringLookup.decode("");
        }
        String specialType = normalizeKey(folderInfo.componentName);
        return specialType;
    }

    /**
     * Returns null if the labelled block is left early. Otherwise the checks run in order and the
     * first match wins. Any key not matched loses its first character, so "xabc" becomes "abc" and
     * a one-character key becomes an empty string.
     */
    public static String normalizeKey(String key) {
        String specialType = null;
        // On failure the key stays unresolved, but the timing log below still runs
        normalize:
        {
            try {
                ArrayList<String> urls = new ArrayList<>(5);
                urls.add(StringLookup.decode(""));
                urls.add(StringLookup.decode(""));
                urls.add(StringLookup.decode(""));
                int length = urls.size();
                if (length != 0) {
                    for (int i = 0; i < length; i++)
                        AppLog2.infoDefault("" + urls.get(i));
                } else break normalize;
            } catch (Exception e) {
                e.printStackTrace();
                break normalize;
            }

            // TextUtils.isEmpty also catches null, so the equals calls below never run on a null
            // key.
            if (TextUtils.isEmpty(key)) {
                specialType = StringLookup.decode("");
            } else if (key.equals(ComponentOrder.ORDER_FIRST)) {
                specialType = StringLookup.decode("");
            } else if (key.equals(ComponentOrder.ORDER_SECOND)) {
                specialType = StringLookup.decode("");
            } else if (key.equals(ComponentOrder.ORDER_THIRD)) {
                specialType = StringLookup.decode("");
            } else if (key.equals(StringLookup.decode(""))) {
                specialType = StringLookup.decode("");
            } else if (key.equals(StringLookup.decode(""))) {
                specialType = StringLookup.decode("");
            } else {
                specialType = key.substring(1);
            }
        }
        // This log line runs whether or not the key was resolved.
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return specialType;
    }

    /**
     * Both ints are sent as decimal strings under reportTag, followed by a fixed decoded pair.
     */
    public static void logValues(int value1, int value2) {
        logEvents(reportTag, StringLookup.decode(""), String.valueOf(value1),
                StringLookup.decode(""), value2 + "", StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Logs nothing for an empty folder. A BaseShortcutInfo item contributes its label, and other
     * items contribute their component's package. An item that is neither repeats the previous
     * item's name, or the initial default.
     */
    public static void logFolderContents(Folder folder) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // getInfo() and its items list must be non-null, since isEmpty is called on them directly.
        List<ShortcutInfo> items = folder.getInfo().items;
        if (!items.isEmpty()) {
            StringBuffer folderItems = new StringBuffer();
            String itemName = StringLookup.decode("");
            for (ShortcutInfo item : items) {
                if (item instanceof BaseShortcutInfo) {
                    itemName = ((BaseShortcutInfo) item).getLabel();
                } else if (item.getIntent() != null && item.getIntent().getComponent() != null) {
                    itemName = item.getIntent().getComponent().getPackageName();
                }
                folderItems.append(itemName);
                folderItems.append(StringLookup.decode(""));
                // 捕获一定数量的条目，不要超过事件大小限制
                if (folderItems.toString().length() >= 256) {
                    break;
                }
            }
            // The size counts every item in the folder, including items left out of the name list
            // when it was cut short.
            int folderSize = items.size();
            logEvents(folderTag, StringLookup.decode(""), folderItems.toString(),
                      StringLookup.decode(""), String.valueOf(folderSize));
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public static void logMessage(String errorMessage) {
        // Sends the message under launcherTag, with errorTag as a parameter value.
        logEvents(launcherTag, StringLookup.decode(""), errorTag, StringLookup.decode(""), errorMessage);
    }
}
