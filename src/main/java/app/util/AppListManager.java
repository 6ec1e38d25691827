/*
 * Maps installed apps to launcher folders and keeps the shared, in-memory list of folder records.
 * init loads a per-package table through SearchLoader. resolve then hands each app to the
 * Resolver, which either returns a folder already in the list or builds a new folder that is not
 * added to it. addEntry and removeEntry change the list later on the launcher's worker thread and
 * can report the new counts to FolderStats. Lookups and takeSnapshot read the list under its own
 * monitor, while the package table is guarded by the instance monitor, and until init runs the
 * package step of DefaultResolver yields null.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppListManager {

    private static AppListManager instance = null;
    /**
     * Keyed by package name, as DefaultResolver looks it up; null until init runs, and replaced as
     * a whole on each init call.
     */
    private Map<String, EntryInfo> appInfos = null;
    /**
     * Folder records; lookups, snapshots, resolve and the worker tasks synchronize on this list
     * object, which is separate from the instance lock used by init and getAppInfos.
     */
    private List<FolderData> entries = new ArrayList<FolderData>();
    private Resolver resolver = new DefaultResolver();

    /**
     * Package names that DefaultResolver sends to the home folder when one exists, before the
     * per-package table is consulted.
     */
    private static final String[] SPECIAL_PACKAGES = new String[] { StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("") };

    /**
     * Matched with List.contains, so isAllowed is an exact, case-sensitive string comparison.
     */
    private static final List<String> ALLOWED_KEYS = Lists.newArrayList(StringDecoder.decode(""),
            StringDecoder.decode(""));

    private AppListManager() {
    }

    /**
     * Lazily creates the single instance; synchronized on the class so concurrent first calls
     * still share one object.
     */
    public static synchronized AppListManager getInstance() {
        if (instance == null) {
            instance = new AppListManager();
        }

        return instance;
    }

    /**
     * Replaces the package table; a later call discards the previous map.
     */
    public synchronized void init(Context context) {
        appInfos = SearchLoader.loadSearchEntries(context);
    }

    public synchronized Map<String, EntryInfo> getAppInfos() {
        return appInfos;
    }

    /**
     * Holds the folder-list lock for the whole resolution, which DefaultResolver depends on
     * because it walks the folder list directly. The parameter entries is the caller's app list,
     * not the folder list.
     */
    public FolderData resolve(AppInfo3 info, List<AppListLoader.AppEntry> entries) {
        synchronized (this.entries) {
            return resolver.resolve(info, entries);
        }
    }

    /**
     * Returns the first folder whose componentName equals HOME_SIGN, or null; the package-name log
     * afterwards does not affect the result. Calling it from DefaultResolver while the lock is
     * already held works because Java monitors are reentrant.
     */
    public FolderData findHomeEntry() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        FolderData result = null;

        synchronized (entries) {
            for (FolderData entry : entries) {
                if (ComponentOrder.HOME_SIGN.equals(entry.componentName)) {
                    result = entry;
                    break;
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return result;
    }

    /**
     * Unlike findHomeEntry, yields null whenever there is no application context, even if a
     * default folder is in the list.
     */
    private FolderData findDefaultEntry() {
        Context context = BaseApplication.getAppContext();

        FolderData result = null;
        if (context != null) {
            synchronized (entries) {
                for (FolderData entry : entries) {
                    if (ComponentOrder.DEFAULT_SIGN.equals(entry.componentName)) {
                        result = entry;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Linear search by exact componentName; entrySign must not be null while the list has folders,
     * since equals is called on it.
     */
    public FolderData findEntry(String entrySign) {
        Context context;
        String testA = StringDecoder.decode("");
        FolderData result = null;
        String testB = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(testA) || !TextUtils.isEmpty(testB)) {

            synchronized (entries) {
                for (FolderData entry : entries) {
                    if (entrySign.equals(entry.componentName)) {
                        result = entry;
                        break;
                    }
                }
            }

        }

        context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return result;
    }

    /**
     * Builds a detached folder with a localized title; the caller must pass it to addEntry for it
     * to join the list.
     */
    public FolderData createEntry(String entrySign) {
        final FolderData entry = new FolderData();
        entry.title = ComponentOrder.getTitle(LauncherApplication.getContext(), entrySign);
        entry.componentName = entrySign;
        return entry;
    }

    /**
     * Of its arguments only info.title is read: a non-empty title yields the model's fallback
     * folder, and an empty title or a missing model yields null.
     */
    public FolderData resolveFromModel(AppInfo3 info, List<AppListLoader.AppEntry> entries) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        FolderData result = null;

        if (!TextUtils.isEmpty(info.title)) {
            final LauncherModel model = LauncherCore.getInstance().getModel();

            if (model != null) {
                result = model.getFallbackFolder();
            }
        }

        // The list is never empty, so the result is returned unchanged.
        final List<String> testA = new ArrayList<String>(7);
        for (int ii = 0; ii < 7; ++ii) {
            if (ii % 2 == 0) {
                testA.add(new StringBuffer().append(StringDecoder.decode("")).append(ii).toString());
            }
        }


        if (testA.isEmpty()) {
            result = null;
        }


        return result;
    }

    /**
     * Queues the insertion on the worker thread, so the list is unchanged when this returns. A
     * folder equal to one already present is dropped without a stats callback. When updateUI is
     * set, FolderStats gets the size read inside the lock and the empty-folder count from
     * countEntries, which runs after the lock is released; e.g. adding a non-empty fourth folder
     * when one folder is empty reports 4 and 1.
     */
    public void addEntry(final FolderData entry, final boolean updateUI) {

        final List<String> testA = new ArrayList<String>(5);
        for (int ii = 0; ii < 5; ++ii) {
            if (ii % 2 == 0) {
                testA.add(new StringBuffer().append(StringDecoder.decode("")).append(ii).toString());
            }
        }

        if (!testA.isEmpty()) {
            LauncherModel.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    synchronized (entries) {
                        for (FolderData _entry : entries) {
                            if (_entry.equals(entry)) {
                                return;
                            }
                        }
                        entries.add(entry);
                        size = entries.size();
                    }

                    if (!updateUI) {
                        return;
                    }

                    FolderStats.onFolderCountChanged(size, countEntries());
                }
            });
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Counts only folders that FolderData.isEmptyFolder reports as empty, not all folders; e.g.
     * three folders with one empty give 1. Returns 0 when the list is null.
     */
    public int countEntries() {
        int count = 0;
        String testA = StringDecoder.decode("");
        String testB = String.valueOf(System.currentTimeMillis());
        if ((TextUtils.isEmpty(testA) && TextUtils.isEmpty(testB)) || entries == null) {
            count = 0;
        } else {
            for (int ii = 0; ii < entries.size(); ++ii) {
                if (FolderData.isEmptyFolder(entries.get(ii))) {
                    ++count;
                }
            }
        }

        try {
            final List<String> testA1 = new ArrayList<String>(3);
            testA1.add(StringDecoder.decode(""));
            testA1.add(StringDecoder.decode(""));
            testA1.add(StringDecoder.decode(""));
            final int testB1 = testA1.size();
            if (testB1 == 0) {
                return 0;
            }
            for (int ii = 0; ii < testB1; ++ii) {
                AppLog2.infoDefault("" + testA1.get(ii));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * Queues removal on the worker thread. List.remove drops only the first folder equal to entry,
     * and a folder that is not present still triggers the stats callback with the unchanged size
     * when updateUI is set.
     */
    public void removeEntry(final FolderData entry, final boolean updateUI) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        LauncherModel.runOnWorker(new Runnable() {
            @Override
            public void run() {
                int size = 0;
                synchronized (entries) {
                    entries.remove(entry);
                    size = entries.size();
                }

                if (!updateUI) {
                    return;
                }

                FolderStats.onFolderCountChanged(size, countEntries());
            }
        });

        final Set<String> testA = new HashSet<String>(2);
        testA.add(StringDecoder.decode(""));
        testA.add(StringDecoder.decode(""));
        if (testA.isEmpty()) {
            return;
        }
        testA.add(StringDecoder.decode(""));
    }

    /**
     * Matches on the numeric id; returns null when no application context exists, even after a
     * match.
     */
    public FolderData findEntryById(long id) {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        FolderData result = null;

        synchronized (entries) {
            for (FolderData entry : entries) {
                if (entry.id == id) {
                    result = entry;
                    break;
                }
            }
        }

        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return result;
    }

    public static boolean isAllowed(String key) {
        return ALLOWED_KEYS.contains(key);
    }

    /**
     * Builds a report of the folder list under its lock. names and sizes are filled together only
     * for folders with a componentName, so they stay index-aligned, while total counts every
     * folder and can be larger. An empty display name falls back to componentName without its
     * first character, e.g. "xgames" becomes "games".
     */
    public Snapshot takeSnapshot() {

        Snapshot snapshot = null;

        final Set<String> testA = new HashSet<String>();
        testA.add(StringDecoder.decode(""));
        testA.add(StringDecoder.decode(""));
        testA.add(StringDecoder.decode(""));


        if (testA.isEmpty()) {
            snapshot = null;
        } else {
            testA.add(StringDecoder.decode(""));

            snapshot = new Snapshot();
            snapshot.packages = new ArrayList<String>();
            snapshot.names = new ArrayList<String>();
            snapshot.sizes = new ArrayList<Integer>();

            synchronized (entries) {
                snapshot.total = entries.size();

                for (FolderData entry : entries) {
                    if (entry.componentName != null) {
                        String name = ComponentOrder.getName(entry.componentName);

                        snapshot.names.add(TextUtils.isEmpty(name) ? entry.componentName.substring(1) : name);
                        snapshot.sizes.add(entry.items.size());
                    }

                    // Only the tracked folder contributes packages: each shortcut whose intent has
                    // a component adds its package name in item order, with duplicates kept.
                    if (ComponentOrder.TRACKED_SIGN.equals(entry.componentName)) {
                        for (ShortcutInfo info : entry.items) {
                            Intent intent = info.getIntent();
                            if (intent == null || intent.getComponent() == null) {
                                continue;
                            }

                            String packageName = intent.getComponent().getPackageName();
                            if (TextUtils.isEmpty(packageName)) {
                                continue;
                            }

                            snapshot.packages.add(packageName);
                        }
                    }
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return snapshot;
    }

    /**
     * A snapshot returned by takeSnapshot has all three lists allocated, even when the folder list
     * is empty.
     */
    public static class Snapshot {
        public List<String> packages;
        public List<String> names;
        public List<Integer> sizes;
        public int total;
    }

    /**
     * Strategy that resolve calls under the folder-list lock to pick a folder for one app.
     */
    public interface Resolver {
        FolderData resolve(AppInfo3 info, List<AppListLoader.AppEntry> entries);
    }

    class DefaultResolver implements Resolver {
        private DefaultResolver() {
        }

        /**
         * Tries, in order: the model's fallback folder in simple mode or with the upload-on-Wi-Fi
         * setting, a one-shot targetSign match, the home folder for special packages, then the
         * package table. Returns null for an empty title, before init, or for a package missing
         * from the table.
         */
        @Override
        public FolderData resolve(AppInfo3 info, List<AppListLoader.AppEntry> entries) {

            if (LauncherApplication.isSimpleMode()
                    || AppSettings2.getInstance().isUploadOnWifi()) {
                return resolveFromModel(info, entries);
            }

            // targetSign is cleared once it finds its folder, so the redirect applies to one
            // resolution only; if no folder matches it stays set and the later steps run.
            if (info.targetSign != null) {
                for (FolderData entry : AppListManager.this.entries) {
                    if (info.targetSign.equals(entry.componentName)) {
                        info.targetSign = null;
                        return entry;
                    }
                }
            }

            boolean isSpecial = false;
            for (String special : SPECIAL_PACKAGES) {
                if (special.equals(info.getPackageName())) {
                    isSpecial = true;
                    break;
                }
            }

            if (isSpecial) {
                FolderData homeEntry = findHomeEntry();
                if (homeEntry != null) {
                    return homeEntry;
                }
            }

            if (TextUtils.isEmpty(info.title)) {
                return null;
            }

            FolderData entry = null;

            if (AppListManager.this.appInfos == null) {
                return null;
            }

            // The table's sign names the folder category for this package and is used both for the
            // title and for matching folders.
            if (AppListManager.this.appInfos.containsKey(info.getPackageName())) {
                String sign = AppListManager.this.appInfos.get(info.getPackageName()).getSign();
                String entryName = ComponentOrder.getTitle(LauncherApplication.getContext(), sign);

                // Bit 1 of the flags keeps the app in its own folder.
                if ((ComponentOrder.isReservedSign(sign) || ComponentOrder.isOptionalSign(sign))
                        && (info.flags & 1) == 0) {
                    // Here entries is the caller's app list, not the folder list, and when it is
                    // null this redirect is skipped. An app with a reserved or optional sign whose
                    // package has no equal AppEntry in that list goes to the default folder, which
                    // is created detached if the list has none.
                    if (entries != null && !entries.contains(new AppListLoader.AppEntry(null, info.getPackageName()))) {
                        entry = findDefaultEntry();
                        if (entry == null) {
                            entry = new FolderData();
                            entry.componentName = ComponentOrder.DEFAULT_SIGN;
                            entry.title = ComponentOrder.getTitle(LauncherApplication.getContext(), ComponentOrder.DEFAULT_SIGN);
                        }
                        return entry;
                    }
                }

                // Sign comparison is case-insensitive here, unlike the exact matches used for
                // targetSign and the home and default signs.
                for (FolderData _entry : AppListManager.this.entries) {
                    if (sign.equalsIgnoreCase(_entry.componentName)) {
                        entry = _entry;
                        break;
                    }
                }

                // A new folder is returned without being added to the list; the caller decides
                // whether to pass it to addEntry.
                if (entry == null) {
                    entry = new FolderData();
                    entry.title = entryName;
                    entry.componentName = sign;
                }
            } else {
                return null;
            }

            return entry;
        }
    }
}
