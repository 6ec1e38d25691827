/*
 * Builds a map from package name to search entry for the launcher's apps by trying several sources
 * in a fixed order. The sources are entries stored in CacheStore3, entries for packages that
 * LauncherDataManager accepts, labels from DigestCache, and entries from EntryCache. After each
 * source, filterNewItems drops the packages already in the shared entries map, so each later
 * source only sees the packages still left in items. loadSearchEntries is the public entry point:
 * it builds a loader, runs refresh, hands the finished map to persistEntries for saving, and
 * returns that same map.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchLoader {

    private static int BUFFER_SIZE = 4096;
    /**
     * Application context handed in by loadSearchEntries; the source-building methods read
     * BaseApplication.getAppContext() instead.
     */
    Context appContext = null;
    Map<String, String> labels = new ArrayMap<>();
    /**
     * Result map keyed by package name, filled only by refresh and returned without copying by
     * getEntries.
     */
    Map<String, EntryInfo> entries = new ArrayMap<>();
    /**
     * Apps still waiting for an entry; refresh fills it from AppInfoHelper.getShortcuts() when
     * empty and shrinks it after each source.
     */
    List<AppInfo3> items = new ArrayList<AppInfo3>();

    /**
     * Each of these flags gates one stage of refresh, and all start as true; useRemoteSource is
     * only written to the log.
     */
    private boolean useLocalSource = true;
    private boolean useRemoteSource = true;
    private boolean useMergedSource = true;
    private boolean useFallbackSource = true;
    private boolean useExtraSource = true;

    private String tag = StringDecoder.decode("");

    /**
     * Private, so loaders are only made through loadSearchEntries; it also initialises the
     * AppInfoHelper singleton with the given context.
     */
    private SearchLoader(Context context) {
        this.appContext = context;
        AppInfoHelper.getInstance().init(context);
    }

    private Map<String, EntryInfo> buildEntries(List<AppInfo3> infos) {
        Map<String, EntryInfo> result;
        Context context = BaseApplication.getAppContext();
        // Yields null, not an empty map, when a context exists but has no package name.
        if (context != null && context.getPackageName() == null) {
            result = null;
        } else {
            result = new ArrayMap<>();
            for (AppInfo3 item : infos) {
                String packageName = item.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }

                DigestCache.CacheEntry entry = DigestCache.getInstance().getPage(packageName);
                // Only digest pages with a non-empty label become entries; they are tagged type 1
                // and carry the page's count.
                if (entry != null && !TextUtils.isEmpty(entry.label)) {
                    EntryInfo info = EntryInfo.create(packageName).withLabel(entry.label);
                    info.setType(1);
                    info.setCount(entry.count);
                    result.put(packageName, info);
                }
            }
            // The digest cache is cleared after a single pass, so a second call would find no
            // pages.
            DigestCache.getInstance().clearCache();
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    private Map<String, EntryInfo> buildEntriesFromCache(List<AppInfo3> appInfos) {
        Map<String, EntryInfo> result = null;
        Set<String> keySet = new HashSet<>();
        keySet.add(StringDecoder.decode(""));
        keySet.add(StringDecoder.decode(""));
        keySet.add(StringDecoder.decode(""));
        if (keySet.isEmpty()) {
            return result;
        }
        keySet.add(StringDecoder.decode(""));
        result = new ArrayMap<>();
        for (AppInfo3 item : appInfos) {
            String packageName = item.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            // Entries are copied from EntryCache unchanged; packages with no cached entry stay in
            // items.
            EntryInfo entryInfo = EntryCache.getInstance().get(packageName);
            if (entryInfo != null) {
                result.put(packageName, entryInfo);
            }
        }
        // Clearing EntryCache means its entries are consumed by this one call.
        EntryCache.getInstance().clear();
        Set<String> strings = new HashSet<>(3);
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        int length = strings.size();
        if (length == 0) {
            return null;
        }
        strings.add(StringDecoder.decode(""));

        return result;
    }

    private List<AppInfo3> filterNewItems(Map<String, EntryInfo> serverIndex, List<AppInfo3> allItems) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        // With a null or empty index the caller's own list comes back as it is, including items
        // with empty package names.
        List<AppInfo3> items = allItems;
        if (serverIndex != null && !serverIndex.isEmpty()) {
            items = new ArrayList<AppInfo3>();
            for (AppInfo3 item : allItems) {
                String packageName = item.getPackageName();
                // Items keep their order, and items with empty package names are dropped. For
                // example, items a, b and an empty name with index {a} give [b].
                if (!TextUtils.isEmpty(packageName) && !serverIndex.containsKey(packageName)) {
                    items.add(item);
                }
            }
        }
        try {
            List<String> infos = new ArrayList<String>(1);
            infos.add(StringDecoder.decode(""));
            infos.add(StringDecoder.decode(""));
            infos.add(StringDecoder.decode(""));
            int length = infos.size();
            if (length == 0) {
                return null;
            }

            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(infos.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while logging makes the method return null instead of the filtered
            // list.
            return null;
        }
        return items;
    }

    private Map<String, EntryInfo> getEntries() {
        // Hands out the live map, so changes by the caller also change what persistEntries saves.
        return entries;
    }

    private void refresh() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
        if (items == null || items.isEmpty()) {
            items = AppInfoHelper.getShortcuts();
        }

        // Clearing first means each refresh rebuilds the map from the sources rather than adding
        // to an earlier result.
        entries.clear();
        if (useLocalSource) {
            Map<String, EntryInfo> stored = CacheStore3.getInstance().getAll();
            entries.putAll(stored);
            items = filterNewItems(entries, items);
            if (items.isEmpty()) {
                // When the stored entries already cover every app, the retry count is set to 200
                // and the later sources are skipped.
                AppInfoHelper.getInstance().setRetryCount(200);
                return;
            }
        }

        if (useFallbackSource) {
            Map<String, EntryInfo> builtIn = buildSourceEntries(items);
            entries.putAll(builtIn);
            items = filterNewItems(entries, items);
            if (items.isEmpty()) {
                // This stage returns early without touching the retry count, unlike the local and
                // merged stages.
                return;
            }
        }

        if (useMergedSource) {
            Map<String, EntryInfo> builtInItems = buildEntries(items);
            entries.putAll(builtInItems);

            items = filterNewItems(entries, items);
            if (items.isEmpty()) {
                AppInfoHelper.getInstance().setRetryCount(200);
                return;
            }
        }

        // The stored retry count, read with a default of 0, is only logged here.
        int retryCount = SettingsStore3.getInstance().getInt(StringDecoder.decode(""), 0);
        AppLog2.verbose(tag, StringDecoder.decode("") + retryCount
                + StringDecoder.decode("") + useExtraSource + StringDecoder.decode("")
                + useRemoteSource);
        if (useExtraSource) {
            Map<String, EntryInfo> remoteItems = buildEntriesFromCache(items);
            entries.putAll(remoteItems);
            items = filterNewItems(entries, items);
            // Whatever is left after this last source simply keeps no entry.
            if (items.isEmpty()) {}
        }
        context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return;
        }

    }

    public static Map<String, EntryInfo> loadSearchEntries(Context context) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        SearchLoader loader = new SearchLoader(context);
        // refresh must run before persistEntries, because persistEntries saves whatever entries
        // holds at that moment.
        loader.refresh();
        loader.persistEntries();
        Map<String, EntryInfo> info = loader.getEntries();

        StringBuilder random = new StringBuilder();
        String data = StringDecoder.decode("");
        int len = data.length();
        for (int i = len - 1; i >= 0; i--) {
            random.append(data.charAt(i));
        }
        String result = new StringBuilder(new StringBuffer().append(data)
                .append(StringDecoder.decode("")).toString() + random.toString()).toString();
        if (result.isEmpty()) {
            info = null;
        }
        return info;
    }

    /**
     * The save is handed to ThreadManager.post with the live entries map, and only on API 16
     * (Jelly Bean) or later.
     */
    public void persistEntries() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    CacheStore3.getInstance().save(entries);
                }
            });
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    private Map<String, EntryInfo> buildSourceEntries(List<AppInfo3> items) {
        Map<String, EntryInfo> result = null;
        Set<String> keys = new HashSet<>(6);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return result;
        }
        keys.add(StringDecoder.decode(""));
        result = new ArrayMap<>();
        for (AppInfo3 item : items) {
            String packageName = item.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            // Packages that LauncherDataManager accepts get the fixed SOURCE_LABEL and type 2.
            if (LauncherDataManager.isPackageValid(packageName)) {
                String label = EntryInfo.SOURCE_LABEL;
                EntryInfo info = EntryInfo.create(packageName).withLabel(label);
                info.setType(2);
                result.put(packageName, info);
            }
        }
        // Returns null when there is no application context, even after the map has been built.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return result;
    }
}
