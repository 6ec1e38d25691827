/*
 * Keeps an in-memory list of InsertConfigBean for one config key, fills it once in the background
 * from a JSON cache file or from the source's bundled JSON, and writes accepted lists back to
 * disk. load marks the cache LOADING and hands loadConfigs to a thread pool. loadConfigs parses
 * the source JSON into fallbackConfigs, then either reads the cache file or installs the fallback
 * through replaceConfigs. replaceConfigs filters by availability, swaps the list under the
 * instance monitor and schedules persistConfigs, which records the version only after a successful
 * write. iterator serves the loaded list, or the fallback list while the loaded one is empty.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONArray;

public final class InsertConfigCache {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Passed to the source for the file name, JSON and version, and its name() makes cacheKey
     * distinct per key.
     */
    private final InsertConfigSource.ConfigKey key;
    private final InsertConfigSource source;
    /**
     * SettingsStore key holding the version of the last cache file that was written successfully.
     */
    private final String cacheKey;
    private final String fileName;
    /**
     * Active list served by iterator; as a CopyOnWriteArrayList, an iterator already handed out
     * walks a snapshot and is unaffected by a later clear and addAll.
     */
    private final CopyOnWriteArrayList<InsertConfigBean> configs;
    /**
     * Parsed from the source JSON on every loadConfigs run, even when the disk cache wins.
     */
    private final CopyOnWriteArrayList<InsertConfigBean> fallbackConfigs;
    /**
     * Serializes Gson file reads and writes; it is separate from the instance monitor that guards
     * configs and version.
     */
    private final Object lock;
    private final Gson gson;
    private final Type listType;
    private long version;
    /**
     * Volatile so a caller thread sees the LOADING and LOADED values written on the pool thread.
     */
    private volatile LoadState state;

    /**
     * Captures the generic list type so Gson can read and write the list with its element type.
     */
    public static final class InsertConfigListType extends TypeToken<List<? extends InsertConfigBean>> {
        InsertConfigListType() {
        }
    }

    public InsertConfigCache(InsertConfigSource.ConfigKey key, InsertConfigSource source) {
        Preconditions3.checkNotNull(key, StringDecoder.decode(""));
        Preconditions3.checkNotNull(source, StringDecoder.decode(""));
        this.key = key;
        this.source = source;
        this.cacheKey = StringDecoder.decode("") + this.key.name();
        this.fileName = this.source.getFileName(this.key);
        this.state = LoadState.UNLOADED;
        this.lock = new Object();
        this.gson = new Gson();
        this.listType = new InsertConfigListType().getType();
        this.configs = new CopyOnWriteArrayList<>();
        this.fallbackConfigs = new CopyOnWriteArrayList<>();
    }

    public static final InsertConfigCache.CacheToken Companion = new InsertConfigCache.CacheToken((DefaultConstructorMarker) null);

    public final long getVersion() {
        return version;
    }

    public final LoadState getState() {
        return state;
    }

    /**
     * Returns at once; only a call made while UNLOADED starts loading, and later calls just log
     * the current state.
     */
    public final void load() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.info(TAG, this.key + StringDecoder.decode(""));
        if (this.state != LoadState.UNLOADED) {
            Logger7.info(TAG, this.key + StringDecoder.decode("") + this.state);
        } else {
            // Set before scheduling, so a second call made before the task finishes takes the
            // logging branch.
            this.state = LoadState.LOADING;
            InsertConfigCache self = this;
            ThreadPools.runAsync(() -> loadConfigs(self));
        }
        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    // Loads the cached configs from disk, or falls back to the bundled ones if the cache is stale, missing or empty.
    private static final void loadConfigs(InsertConfigCache cache) {
        try {
            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));
            Logger7.info(TAG, cache.key + StringDecoder.decode(""));
            // A failure in fetching or parsing the source JSON leaves the method through rethrow
            // with state still LOADING.
            JSONArray configArray = new JSONArray(cache.source.fetchJson(cache.key));
            // Clearing first keeps a repeated run from duplicating entries.
            cache.fallbackConfigs.clear();
            cache.fallbackConfigs.addAll((Collection) InsertConfigParser.parseConfigs(configArray));
            boolean useFallback = false;
            File cacheFile = new File(cache.source.getDir(), cache.fileName);
            // Defaults to 0 when nothing was ever persisted, so any source version above 0 forces
            // the fallback path.
            long cachedVersion = SettingsStore.getInstance().getLong(cache.cacheKey, 0L);
            InsertConfigTracker.INSTANCE.reportStart(cache.key, cachedVersion, cacheFile.exists());
            // The disk file is used only when its recorded version is at least the source's:
            // stored 5 and source 3 reads the file, while stored 0 and source 3 falls back.
            if (cachedVersion < cache.source.getVersion(cache.key)) {
                Logger7.info(TAG, cache.key + StringDecoder.decode(""));
                useFallback = true;
            } else if (cacheFile.exists()) {
                Logger7.info(TAG, cache.key + StringDecoder.decode(""));

                List loaded;
                try {
                    // Read errors are reported as status 1001 and sent to CrashReporter, and
                    // DefaultInserts.defaultConfigs is used instead.
                    loaded = cache.readConfigFile(cacheFile);
                } catch (Exception e) {
                    Logger7.debug(TAG, cache.key + StringDecoder.decode("") + cache.fileName + StringDecoder.decode(""));
                    InsertConfigTracker.INSTANCE.reportStatus(cache.key, 1001);
                    CrashReporter.report((Throwable) e);
                    loaded = DefaultInserts.defaultConfigs();
                }

                Logger7.debug(TAG, cache.key + StringDecoder.decode("") + loaded.size() + ".");
                // An empty list, from the file or the defaults, reports 1002 and uses the
                // fallback.
                if (!loaded.isEmpty()) {
                    List available = cache.filterAvailable(loaded);
                    Logger7.debug(TAG, cache.key + StringDecoder.decode("") + available.size() + ".");
                    // Holds the same monitor as replaceConfigs and iterator, so iterator never
                    // sees the list cleared but not yet refilled.
                    synchronized (cache) {
                        cache.configs.clear();
                        cache.configs.addAll((Collection) available);
                        cache.version = SettingsStore.getInstance().getLong(cache.cacheKey, 0L);
                        cache.state = LoadState.LOADED;
                        // Outcome code 1 marks a load from disk; the fallback path below reports
                        // 2.
                        InsertConfigTracker.INSTANCE.reportFinish(cache.key, 1, cache.version, cache.configs.size());
                        Logger7.info(TAG, cache.key + StringDecoder.decode("") + cache.version + ".");
                    }
                } else {
                    InsertConfigTracker.INSTANCE.reportStatus(cache.key, 1002);
                    useFallback = true;
                }
            } else {
                Logger7.info(TAG, cache.key + StringDecoder.decode(""));
                useFallback = true;
            }

            if (useFallback) {
                Logger7.info(TAG, cache.key + StringDecoder.decode(""));
                CopyOnWriteArrayList<InsertConfigBean> fallback = cache.fallbackConfigs;
                if (fallback != null) {
                    // Installs the fallback with the source version and schedules a write, so the
                    // next load can find a file whose recorded version equals the source's.
                    cache.replaceConfigs(
                            (List) fallback,
                            cache.source.getVersion(cache.key)
                    );
                }

                cache.state = LoadState.LOADED;
                InsertConfigTracker.INSTANCE.reportFinish(
                        cache.key,
                        2,
                        cache.source.getVersion(cache.key),
                        cache.fallbackConfigs.size()
                );
            }

            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable error) {
            // Any throwable, checked ones included, leaves unchanged through rethrow.
            throw rethrow(error);
        }
    }

    /**
     * Public entry for a new list: it filters by availability, swaps configs and version together
     * under the monitor, then persists on the pool so the caller does not wait for disk I/O.
     */
    public final void replaceConfigs(List<? extends InsertConfigBean> configList, long version) {
        HashSet set = new HashSet<>(3);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            Preconditions3.checkNotNull(configList, StringDecoder.decode(""));
            Logger7.info(TAG, "[" + this.key + StringDecoder.decode("") + configList.size() + StringDecoder.decode(""));
            // Filtering runs outside the monitor; only the swap is synchronized.
            List availableConfigs = this.filterAvailable(configList);
            Logger7.info(TAG, "[" + this.key + StringDecoder.decode("") + availableConfigs.size() + StringDecoder.decode(""));
            synchronized (this) {
                this.configs.clear();
                this.configs.addAll((Collection) availableConfigs);
                this.version = version;
                InsertConfigTracker.INSTANCE.reportBatch(this.key, version, this.configs.size());
            }
            InsertConfigCache self = this;
            // The filtered list, not the caller's, is written; version is passed along and stored
            // only if the write succeeds.
            ThreadPools.runAsync(() -> persistConfigs(self, availableConfigs, version));
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Runs on the pool thread; because the version is stored only after writeConfigFile returns
     * true, a failed write leaves the older version, and the next load then takes the fallback
     * path.
     */
    private static final void persistConfigs(InsertConfigCache cache, List configList, long version) {
        int step = 0;
        persist:
        {
            try {
                ArrayList messages = new ArrayList<>(2);
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                int size = messages.size();
                if (size == 0) {
                    break persist;
                }
                for (int index = 0; index < size; index++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(index)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break persist;
            }

            Preconditions3.checkNotNull(cache, StringDecoder.decode(""));
            Preconditions3.checkNotNull(configList, StringDecoder.decode(""));
            String dirPath = cache.source.getDir();
            File dir = new File(dirPath);
            File missingDir = dir.exists() ? null : dir;
            if (missingDir != null) {
                missingDir.mkdirs();
            }

            File cacheFile = new File(dirPath, cache.fileName);
            if (cache.writeConfigFile(cacheFile, configList)) {
                // Example: writing version 4 succeeds, so cacheKey now holds 4 and the next load
                // reads this file while the source version is 4 or lower.
                SettingsStore.getInstance().putLong(cache.cacheKey, version);
            }
        }
        int counter = 0;
        for (; step <= 1; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Keeps beans whose typeId passes AvailabilityChecker, in their original order: three beans
     * with one unavailable type give two. It returns null when there is no app context or the
     * context's package name is null.
     */
    private final List<InsertConfigBean> filterAvailable(List<? extends InsertConfigBean> configs) {
        Context ctx = BaseApplication.getAppContext();
        List availableList;
        if (ctx != null && ctx.getPackageName() == null) {
            availableList = null;
        } else {
            Collection destination = new ArrayList<>();
            for (Object element : (Iterable) configs) {
                if (AvailabilityChecker.isAvailable(((InsertConfigBean) element).getTypeId())) {
                    destination.add(element);
                }
            }
            availableList = (List) destination;
        }

        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return availableList;
    }

    /**
     * Parses the whole file as a list under lock, so it cannot overlap a write; errors leave
     * through rethrow, and loadConfigs catches them and uses the defaults.
     */
    private final List<InsertConfigBean> readConfigFile(File file) throws JsonIOException, JsonSyntaxException {
        try {
            List config;
            synchronized (this.lock) {
                config = (List) this.gson.fromJson(new FileReader(file), this.listType);
            }
            Preconditions3.checkResultNotNull(config, StringDecoder.decode(""));
            return config;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Returns true only when the rename succeeds; a failed rename reports 1003 and an IOException
     * reports 1004 and returns false.
     */
    private final boolean writeConfigFile(File file, List<? extends InsertConfigBean> configs) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        boolean result;
        synchronized (this.lock) {
            try {
                // Written to a temporary file first, which then replaces the target file.
                File tempFile = new File(file.getAbsoluteFile() + StringDecoder.decode(""));
                // A temp file left from an earlier attempt is removed first.
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                File parentFile = file.getParentFile();
                boolean parentExists = parentFile != null ? parentFile.exists() : false;
                if (!parentExists) {
                    File parentDir = file.getParentFile();
                    if (parentDir != null) {
                        parentDir.mkdirs();
                    }
                }

                // Serializing before opening the writer means a Gson failure creates no temp file.
                String jsonStr = this.gson.toJson(configs, this.listType);
                Closeable closeable = new BufferedWriter(new FileWriter(tempFile));

                try {
                    ((BufferedWriter) closeable).write(jsonStr);
                } catch (Throwable writeError) {
                    // The writer is closed with the error attached, then the error is rethrown; an
                    // IOException ends in the catch below and yields false.
                    try {
                        throw writeError;
                    } catch (Throwable closeError) {
                        IoUtils.closeQuietly(closeable, writeError);
                        throw closeError;
                    }
                }

                // Closing flushes the buffered writer, so the temp file holds the full JSON before
                // the rename.
                IoUtils.closeQuietly(closeable, null);
                // Between this delete and the rename no cache file exists; if the rename fails,
                // the next load finds no file and uses the fallback.
                if (file.exists()) {
                    file.delete();
                }

                result = tempFile.renameTo(file);
                Logger7.track(TAG, StringDecoder.decode("") + result);
                if (!result) {
                    InsertConfigTracker.INSTANCE.reportStatus(this.key, 1003);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger7.track(TAG, StringDecoder.decode("") + e);
                InsertConfigTracker.INSTANCE.reportStatus(this.key, 1004);
                result = false;
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return result;
    }

    // Returns the loaded configs, or the fallback configs if none were loaded.
    public final Iterator<InsertConfigBean> iterator() {
        HashSet set = new HashSet<>(7);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        Iterator<InsertConfigBean> result;
        if (set.isEmpty()) {
            result = null;
        } else {
            set.add(StringDecoder.decode(""));
            // The choice between the two lists and the elapsed report are made under the monitor
            // used by the swaps.
            synchronized (this) {
                Logger7.info(TAG, StringDecoder.decode("") + this.configs.size());
                InsertConfigTracker.INSTANCE.reportElapsed(
                        this.key,
                        this.version,
                        this.configs.size(),
                        this.fallbackConfigs.size()
                );
                // Until loadConfigs has parsed the source JSON both lists are empty, so an early
                // caller gets an empty iterator.
                if (!this.configs.isEmpty()) {
                    result = this.configs.iterator();
                    Preconditions3.checkResultNotNull(result, StringDecoder.decode(""));
                } else {
                    result = this.fallbackConfigs.iterator();
                    Preconditions3.checkResultNotNull(result, StringDecoder.decode(""));
                }
            }
        }
        // With no app context the method returns null whatever list was picked.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debug(StringDecoder.decode(""));
            return null;
        }
        return result;
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    public static final class CacheToken {
        private CacheToken() {
        }

        public CacheToken(DefaultConstructorMarker marker) {
            this();
        }
    }
}
