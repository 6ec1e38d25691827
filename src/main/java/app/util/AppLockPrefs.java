/*
 * Stores the app-lock settings as typed key–value preferences. The accessors route through a small
 * set of synchronized core methods. Those methods hand each value to an AdVendor listener for
 * storage and mirror it into an in-memory ArrayMap cache. Plain getters always ask the store and
 * refresh the cache with the answer, while the *Cached getters answer from the cache first and
 * fall back to the store. The async puts update the cache at once and queue the store write on
 * AppContext2's executor. Until setListener is called, puts are dropped and gets return their
 * defaults.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Preference store with an in-memory cache over a {@link AdVendor}.
 */
public class AppLockPrefs {
    /**
     * Holds the shared instance; getInstance reads it through this holder, so the object comes
     * from the create() override below and not from any direct constructor call.
     */
    private static LazyValue<AppLockPrefs> instanceHolder;
    /**
     * Last value read from or written to the store for each key, boxed as String, Integer, Long or
     * Boolean. The cached getters cast this object back, so each key must be used with one type
     * only: caching a key through putInt and then reading it with getBooleanCached throws
     * ClassCastException. A null written by putString is cached as null.
     */
    private ArrayMap<String, Object> cache;
    /**
     * Parsed form of the list stored under Keys.cachedListKey; null means not parsed yet, so
     * getCachedList splits the stored string on its next call. applyChanges resets it, refresh
     * does not.
     */
    private List<String> cachedList;
    private final boolean ready;
    /**
     * Null until setListener is called; every core method checks it on each call, so nothing is
     * persisted or cached while it is null.
     */
    private AdVendor listener; // AdVendor to handle reading and writing data

    {
        this.ready = true;
        // Runs for every new instance before the constructor body, so the cache exists before
        // setListener or any put is reached.
        this.cache = new ArrayMap<>();
        this.cachedList = null;
    }

    static {
        instanceHolder = new LazyValue<AppLockPrefs>() {
            @Override
            protected AppLockPrefs create() {
                // Delegates to newInstance, the only place in this class where the constructor is
                // invoked.
                return newInstance();
            }

            protected AppLockPrefs newInstance() {
                return new AppLockPrefs();
            }
        };
    }

    public static AppLockPrefs getInstance() {
        // Code inside this class, such as resetSettings, also reaches the shared object through
        // here.
        return instanceHolder.get();
    }

    public void setListener(AdVendor listener) {
        // Not synchronized and not tied to the cache. Values written before this call are not
        // kept, and values cached earlier stay in the cache after the listener changes.
        this.listener = listener;
    }

    /** Drops the values held in memory: the next reads come from the store, with what other processes wrote. */
    public synchronized void applyChanges() {
        cache.clear();
        // Unlike refresh, this also drops the parsed list, so getCachedList splits the stored
        // string again.
        cachedList = null;
    }

    // Synchronous methods for saving and retrieving values
    protected synchronized void putString(final String key, final String value) {
        String msgTag;
        String msgText;
        msgTag = StringDecoder.decode("");
        msgText = StringDecoder.decode("");
        AppLog2.info(msgTag, msgText);

        // The store is written first and the cache only after it returns, both under this object's
        // lock. With no listener neither is touched, so a later read still gets the default.
        if (listener != null) {
            // Save to storage
            listener.putString(key, value); // Use AdVendor to write the value
            cache.put(key, value); // Update cache
        }

        // Filler condition with no effect
        String condA = StringDecoder.decode("");
        String condB = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(condA) && TextUtils.isEmpty(condB)) {
            return;
        }
    }

    public synchronized void putStringAsync(final String key, final String value) {
        // Filler loop with no effect
        int g = 0;
        for (int j = 0; j <= 10; j++) {
            if (g / 2 == 0) g--; else g++;
        }

        // The cache is updated at once on the calling thread, but the store write runs later on
        // the executor, outside this lock. Until it runs, only the cache holds the new value,
        // which is why keys written here are read back through getStringCached, as getStringKeyC
        // does.
        if (listener != null) {
            AppContext2.getExecutor().execute(new Runnable() {
                public void run() {
                    // Save to storage
                    listener.putString(key, value);
                }
            });
            cache.put(key, value); // Update cache
        }

        // This context test comes after the write, so a missing application context only logs a
        // warning and does not stop the value from being queued and cached.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
    }

    protected synchronized String getStringFromStore(final String key, final String defaultValue) {
        String metaTag = StringDecoder.decode("");
        String metaInfo = StringDecoder.decode("");
        AppLog2.error(metaTag, metaInfo);

        String valueHolder = defaultValue;

        // Always asks the store, passing defaultValue through, and overwrites the cache with
        // whatever the listener returns. This is how a plain read refreshes a stale cached value.
        // Without a listener the default comes back and nothing is cached.
        if (listener != null) {
            // Retrieve from storage using AdVendor
            valueHolder = listener.getString(key, defaultValue);  // Read from AdVendor
            cache.put(key, valueHolder);  // Update cache
        }

        String metaTag2 = StringDecoder.decode("");
        String metaInfo2 = StringDecoder.decode("");
        AppLog2.info(metaTag2, metaInfo2);

        return valueHolder;
    }

    protected synchronized String getStringCached(final String key, final String defaultValue) {
        // Check if value is in cache
        if (cache.containsKey(key)) {
            // containsKey decides, not a null test: a key cached as null returns null here rather
            // than defaultValue or a store read.
            return (String) cache.get(key); // Return cached value
        }

        // If not in cache, fetch it from storage
        return getStringFromStore(key, defaultValue);
    }

    protected synchronized void putInt(final String key, final int value) {
        // The labelled block lets the catch leave before the write. If building or logging the
        // three lines throws, the stack trace is printed and neither the store nor the cache is
        // updated.
        persist:
        {
            try {
                ArrayList<String> tempList = new ArrayList<>(2);
                tempList.add(StringDecoder.decode(""));
                tempList.add(StringDecoder.decode(""));
                tempList.add(StringDecoder.decode(""));

                int N = tempList.size();
                if (N == 0) {
                    break persist;
                }

                for (int i = 0; i < N; i++) {
                    StringBuffer infoCat = new StringBuffer();
                    infoCat.append("");
                    infoCat.append(tempList.get(i));
                    AppLog2.infoDefault(infoCat.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                break persist;
            }

            // Like putString: the store is written before the cache, both under the lock, and
            // without a listener nothing changes.
            if (listener != null) {
                listener.putInt(key, value);
                cache.put(key, value);
            }
        }

        // Filler string work with no effect
        String str1 = StringDecoder.decode("");
        int length = str1.length();
        String str2 = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(str1 + str2);

        for (int idx = length - 1; idx >= 0; idx--) {
            builder.append(str1.charAt(idx));
        }

        builder.toString().isEmpty();
    }

    protected synchronized void putIntAsync(final String key, final int value) {
        // Unlike putStringAsync, the context test comes first. With no application context the
        // value is neither queued nor cached; only a warning is logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (listener != null) {
            // The Runnable captures key and value. The store write runs after this method has
            // returned and released the lock, while the cache already holds the value for
            // getIntCached.
            AppContext2.getExecutor().execute(new Runnable() {
                public void run() {
                    listener.putInt(key, value); // Write to persistent storage via AdVendor
                }
            });
            cache.put(key, value); // Update cache directly
        }

        String logTag = StringDecoder.decode("");
        String logMsg = StringDecoder.decode("");
        AppLog2.info(logTag, logMsg);
    }

    protected synchronized int getInt(final String key, final int defaultValue) {
        String t = StringDecoder.decode("");
        String m = StringDecoder.decode("");
        AppLog2.verbose(t, m);

        int value = defaultValue;

        // The store's answer is cached before the context test below, so the cache can hold a real
        // value even when this call returns 0.
        if (listener != null) {
            value = listener.getInt(key, defaultValue);
            cache.put(key, value); // Update cache
        }

        // With no application context this returns 0 whatever the store held and whatever
        // defaultValue was. For example, getIntKeyJ, whose default is 2, then yields 0, and
        // isLaunchStateActive reads 0 as an already stored state.
        if (BaseApplication.getAppContext() == null) {
            return 0;
        }
        return value;
    }

    protected synchronized int getIntCached(final String key, final int defaultValue) {
        // Check if value is in cache
        if (cache.containsKey(key)) {
            // A hit skips getInt and its context test, so a cached value is returned even when
            // getInt itself would answer 0.
            return (Integer) cache.get(key); // Return cached value
        }

        // If not in cache, fetch it from storage
        return getInt(key, defaultValue);
    }

    public synchronized void putLong(final String key, final long value) {
        String x = StringDecoder.decode("");
        String y = StringDecoder.decode("");
        AppLog2.error(x, y);

        // Only the listener gates this write; there is no context test, unlike putBoolean.
        if (listener != null) {
            // Save to storage
            listener.putLong(key, value); // Use AdVendor to write the value
            cache.put(key, value); // Update cache directly
        }

        // Filler condition with no effect
        String a = StringDecoder.decode("");
        String b = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return;
        }
    }

    public synchronized void putLongAsync(final String key, final long value) {
        Context ctx = BaseApplication.getAppContext();
        // The write is skipped only when the listener is null, or when a context exists whose
        // getPackageName() is null. A missing context does not block it: with ctx null and a
        // listener set, the value is queued and cached.
        if ((ctx == null || ctx.getPackageName() != null) && listener != null) {
            AppContext2.getExecutor().execute(new Runnable() {
                public void run() {
                    listener.putLong(key, value);
                }
            });
            cache.put(key, value); // Update cache
        }

        int sdk = Build.VERSION.SDK_INT;
    }

    public synchronized long getLong(final String key, final long defaultValue) {
        String x = StringDecoder.decode("");
        String y = StringDecoder.decode("");
        String combined = y + System.currentTimeMillis();
        AppLog2.info(x, combined);

        // Starts from defaultValue, so with no listener the default is returned unchanged and
        // nothing is cached.
        long returnValue = defaultValue;
        if (listener != null) {
            // Retrieve from storage using AdVendor
            returnValue = listener.getLong(key, defaultValue);
            cache.put(key, returnValue); // Update cache
        }

        String tag = StringDecoder.decode("");
        String msg = StringDecoder.decode("");
        AppLog2.error(tag, msg);
        return returnValue;
    }

    public synchronized long getLongCached(final String key, final long defaultValue) {
        // Check if value is in cache
        if (cache.containsKey(key)) {
            // The cast expects a Long; a key whose cached value came from putInt holds an Integer
            // and fails here.
            return (Long) cache.get(key); // Return cached value
        }

        // If not in cache, fetch it from storage
        return getLong(key, defaultValue);
    }

    public synchronized void putBoolean(final String key, final boolean value) {
        // Needs the application context: when getAppContext() is null the value is neither written
        // nor cached, only a warning is logged. Boolean settings written before the context exists
        // are therefore not kept.
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (listener != null) {
            // Save to storage
            listener.putBoolean(key, value); // Use AdVendor to write the value
            cache.put(key, value); // Update cache
        }

        BaseApplication.getAppContext();
    }

    public synchronized void putBooleanAsync(final String key, final boolean value) {
        String tag = StringDecoder.decode("");
        String log = StringDecoder.decode("");
        AppLog2.debug(tag, log);

        // No context test here, only the listener: the cache takes the value now, and the store
        // write runs later on the executor outside the lock.
        if (listener != null) {
            AppContext2.getExecutor().execute(new Runnable() {
                public void run() {
                    listener.putBoolean(key, value); // Save to storage via AdVendor
                }
            });
            cache.put(key, value); // Update cache
        }

        String finalTag = StringDecoder.decode("");
        String finalMsg = StringDecoder.decode("");
        finalMsg += System.currentTimeMillis();
        AppLog2.info(finalTag, finalMsg);
    }

    public synchronized boolean getBoolean(final String key, final boolean defaultValue) {
        boolean result;
        // The labelled block assigns result on every path. It is false if building or logging the
        // three lines throws, in which case the store is not read and defaultValue is ignored;
        // otherwise it is the store's answer.
        fetch:
        {
            try {
                ArrayList<String> dummy = new ArrayList<>(2);
                dummy.add(StringDecoder.decode(""));
                dummy.add(StringDecoder.decode(""));
                dummy.add(StringDecoder.decode(""));
                int len = dummy.size();
                if (len == 0) {
                    result = false;
                    break fetch;
                }
                for (int i = 0; i < len; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("");
                    sb.append(dummy.get(i));
                    AppLog2.infoDefault(sb.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                break fetch;
            }

            // With no listener the default is returned but not cached, so once setListener has
            // run, a cached read for this key still goes to the store.
            if (listener == null) {
                result = defaultValue;
            } else {
                // Retrieve from storage using AdVendor
                result = listener.getBoolean(key, defaultValue);
                cache.put(key, result); // Update cache
            }
        }

        HashSet<String> dummySet = new HashSet<>(4);
        dummySet.add(StringDecoder.decode(""));
        dummySet.add(StringDecoder.decode(""));
        if (dummySet.isEmpty()) return false;
        dummySet.add(StringDecoder.decode(""));

        return result;
    }

    public synchronized boolean getBooleanCached(final String key, final boolean defaultValue) {
        // Check if value is in cache
        if (cache.containsKey(key)) {
            // A hit returns at once, without getBoolean's logging or its exception path.
            return (Boolean) cache.get(key); // Return cached value
        }

        // If not in cache, fetch it from storage
        return getBoolean(key, defaultValue);
    }

    public String getDefaultString() {
        // Read straight from the store, with an empty default; saveAndNotify and
        // getDefaultIntruderList both build on this value.
        return getStringFromStore(Keys.defaultStringKey, "");
    }

    public void saveAndNotify(String input) {
        HashSet<String> set = new HashSet<>(8);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            // The old value must be read before putString overwrites it. Read afterwards, it would
            // equal the input, and the cleared-value test below could never fire.
            String oldValue = getDefaultString();
            putString(Keys.defaultStringKey, input);
            // Start the service when a previously set value is cleared
            if (TextUtils.isEmpty(input) && !TextUtils.isEmpty(oldValue)) {
                // For example, an old non-empty value and an empty input start AppLockService with
                // one boolean extra set to true. A non-empty input, or an empty input over an
                // empty old value, starts nothing.
                Intent intent = new Intent(AppContext2.getContext(), AppLockService.class);
                intent.putExtra(StringDecoder.decode(""), true);
                ServiceStarter.startService(AppContext2.getContext(), intent);
            }
        }

        String tag = StringDecoder.decode("");
        String msg = StringDecoder.decode("");
        msg += System.currentTimeMillis();
        AppLog2.info(tag, msg);
    }

    public String getCurrentString() {
        // Read from the store on every call; when nothing is stored, the default comes from
        // Defaults.currentStringDefault.
        return getStringFromStore(Keys.currentStringKey, Defaults.currentStringDefault);
    }

    public void setCurrentString(String s) {
        // Synchronous write, so the next getCurrentString call sees the value.
        putString(Keys.currentStringKey, s);
    }

    public boolean isFlagSet() {
        // Only the stored value 1 counts. setActive writes 1 or 0, and a missing key reads as 0,
        // so it counts as not set.
        return getInt(Keys.activeKey, 0) == 1;
    }

    public void setActive(boolean b) {
        String dummyStr1 = StringDecoder.decode("");
        int length = dummyStr1.length();
        StringBuilder builder = new StringBuilder(dummyStr1 + StringDecoder.decode(""));

        for (int i = length - 1; i >= 0; i--) {
            builder.append(dummyStr1.charAt(i));
        }

            // The active flag is written before the timestamp steps. Activation sets the timestamp
            // only while it is still 0, so activating again keeps the first start time.
            // Deactivation resets it to 0, so the next activation records a fresh time.
            putInt(Keys.activeKey, b ? 1 : 0);
            if (b) {
                // Initialize timestamp if not already set.
                long timestamp = getTimestamp();
                if (timestamp == 0L) {
                    long currentTime = System.currentTimeMillis();
                    setTimestamp(currentTime);
                }

                // The session flag is set once and never cleared here; deactivation clears only
                // the timestamp.
                if (!isSessionActive()) {
                    setSessionActive(true);
                }
            } else {
                setTimestamp(0L);
            }

            // On API 21 and later, activation also sets booleanKeyL to true; deactivation leaves
            // it as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && b) {
                setBooleanKeyL(true);
            }

        String dummyCheckA = StringDecoder.decode("");
        String dummyCheckB = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(dummyCheckA) && TextUtils.isEmpty(dummyCheckB)) {
            // no-op
        }
    }

    public void setTimestamp(long l) {
        String keyName = StringDecoder.decode("");
        // Synchronous putLong, so getTimestamp called right after, for example by setActive, reads
        // the new value from the store.
        putLong(keyName, l);
    }

    public long getTimestamp() {
        String keyName = StringDecoder.decode("");
        // Returns 0 when nothing is stored, which setActive treats as "no start time yet".
        return getLong(keyName, 0L);
    }

    public boolean isSessionActive() {
        String keyName = StringDecoder.decode("");
        // Defaults to false, so setActive sets the session flag on the first activation.
        return getBoolean(keyName, false);
    }

    public void setSessionActive(boolean b) {
        String keyName = StringDecoder.decode("");
        putBoolean(keyName, b);
    }

    public void setIntKeyA(int a) {
        // The intKeyA to intKeyD pairs below all write synchronously and read from the store with
        // a default of 0.
        putInt(Keys.intKeyA, a);
    }

    public int getIntKeyA() {
        return getInt(Keys.intKeyA, 0);
    }

    public void setIntKeyB(int a) {
        putInt(Keys.intKeyB, a);
    }

    public int getIntKeyB() {
        return getInt(Keys.intKeyB, 0);
    }

    public void setIntKeyC(int a) {
        putInt(Keys.intKeyC, a);
    }

    public int getIntKeyC() {
        return getInt(Keys.intKeyC, 0);
    }

    public void setIntKeyD(int a) {
        putInt(Keys.intKeyD, a);
    }

    public int getIntKeyD() {
        return getInt(Keys.intKeyD, 0);
    }

    public void setStringKeyA(String packageName) {
        // Synchronous write, read back by getStringKeyA from the store with an empty default.
        putString(Keys.stringKeyA, packageName);
    }

    public String getStringKeyA() {
        return getStringFromStore(Keys.stringKeyA, "");
    }

    public void resetStoredString() {
        String value = StringDecoder.decode("");
        // Overwrites storedStringKeyB with a value from StringDecoder.decode. No getter here reads
        // that key.
        putString(Keys.storedStringKeyB, value);
    }

    public void setStringKeyB(String packageName) {
        putString(Keys.stringKeyB, packageName);
    }

    public String getStringKeyB() {
        return getStringFromStore(Keys.stringKeyB, "");
    }

    public void setBooleanKeyA(boolean b) {
        putBoolean(Keys.booleanKeyA, b);
    }

    public boolean getBooleanKeyA() {
        return getBoolean(Keys.booleanKeyA, false);
    }

    public void setStringKeyC(String packageName) {
        // Asynchronous write: the value reaches the cache now and the store later.
        putStringAsync(Keys.stringKeyC, packageName);
    }

    public String getStringKeyC() {
        // Read through the cache because setStringKeyC writes asynchronously; a store read could
        // run before the queued write.
        return getStringCached(Keys.stringKeyC, "");
    }

    public void setCachedList(List<String> list) {
        // Cache the list in memory for fast retrieval.
        cachedList = list;
        // Join the list into a single string with the stored delimiter.
        String aggregated = TextUtils.join(StringDecoder.decode(""), list);
        // The list is kept by reference, not copied. Later changes made by the caller show in
        // getCachedList but not in the stored string until this is called again, and the joined
        // string itself is written asynchronously.
        putStringAsync(Keys.cachedListKey, aggregated);
    }

    public List<String> getCachedList() {
        if (cachedList == null) {
            // split takes the delimiter as a regular expression and drops trailing empty items; an
            // empty stored string gives a one-element list holding an empty string. Arrays.asList
            // returns a fixed-size list, so callers cannot add to it or remove from it.
            cachedList = Arrays.asList(getStringCached(Keys.cachedListKey, "").split(StringDecoder.decode("")));
        }
        return cachedList;
    }

    public void setStringKeyD(String packageName) {
        putString(Keys.stringKeyD, packageName);
    }

    public void setBooleanKeyB(boolean b) {
        putBoolean(Keys.booleanKeyB, b);
    }

    public boolean getBooleanKeyB() {
        return getBoolean(Keys.booleanKeyB, false);
    }

    public void setStringKeyE(String packageName) {
        putString(Keys.stringKeyE, packageName);
    }

    public String getStringKeyE() {
        return getStringFromStore(Keys.stringKeyE, "");
    }

    public long getLongKeyA() {
        // Paired with setLongKeyA, which writes asynchronously, so this reads the cache first.
        return getLongCached(Keys.longKeyA, 0L);
    }

    /**
     * Cached now and written to the store later on the executor.
     */
    public void setLongKeyA(long l) { putLongAsync(Keys.longKeyA, l); }

    public int getIntKeyE() {
        return getIntCached(Keys.intKeyE, 0);
    }

    public void setIntKeyE(int a) {
        // Asynchronous, and skipped entirely when no application context exists (see putIntAsync).
        putIntAsync(Keys.intKeyE, a);
    }

    public void setIntKeyF(int a) {
        putInt(Keys.intKeyF, a);
    }

    public int getIntKeyF() {
        return getInt(Keys.intKeyF, 0);
    }

    public void setLongKeyB(String sessionTimeout, long l) {
        // Each name gets its own stored long under longKeyPrefixB plus the name; getLongKeyB must
        // build the same key to read it back.
        String key = Keys.longKeyPrefixB + sessionTimeout;
        putLongAsync(key, l);
    }

    public long getLongKeyB(String timeoutKey) {
        String combinedKey = Keys.longKeyPrefixB + timeoutKey;
        // Cached read of the per-name key; a name never set reads as 0.
        return getLongCached(combinedKey, 0L);
    }

    public void setBooleanKeyC(String sequenceKey, boolean flag) {
        String combinedKey = Keys.booleanKeyPrefixC + sequenceKey;
        // Per-name boolean written asynchronously under booleanKeyPrefixC plus the name.
        putBooleanAsync(combinedKey, flag);
    }

    public boolean getBooleanKeyC(String sequenceKey) {
        String combinedKey = Keys.booleanKeyPrefixC + sequenceKey;
        // A name never set reads as true, not false.
        return getBooleanCached(combinedKey, true);
    }

    public boolean getBooleanKeyD() {
        // Defaults to true; written asynchronously by setBooleanKeyD.
        return getBooleanCached(Keys.booleanKeyD, true);
    }

    public void setBooleanKeyD(boolean b) { putBooleanAsync(Keys.booleanKeyD, b); }

    public void setIntKeyG(String name, int i) {
        String key = Keys.intKeyPrefixG + name;
        // Per-name int written asynchronously, so it is skipped when no application context
        // exists.
        putIntAsync(key, i);
    }

    public int getIntKeyG(String name) {
        String combinedKey = Keys.intKeyPrefixG + name;
        return getIntCached(combinedKey, 0);
    }

    public void setBooleanKeyE(boolean b) {
        putBoolean(Keys.booleanKeyE, b);
    }

    public boolean getBooleanKeyE() {
        return getBoolean(Keys.booleanKeyE, false);
    }

    public void setBooleanKeyF(boolean b) {
        putBoolean(Keys.booleanKeyF, b);
    }

    public boolean getBooleanKeyF() {
        // Unlike most boolean getters here, an unset key reads as true.
        return getBoolean(Keys.booleanKeyF, true);
    }

    public void setLongKeyC(long l) {
        // Synchronous write, so both the cached and the store read of getLongKeyC see it.
        putLong(Keys.longKeyC, l);
    }

    public long getLongKeyC() {
        // The no-argument form reads through the cache.
        return getLongKeyC(true);
    }

    public long getLongKeyC(boolean b) {
        long l;
        // true checks the cache first; false forces a store read, which also refreshes the cache
        // with what it finds.
        if (b)
            l = getLongCached(Keys.longKeyC, 0L);
        else
            l = getLong(Keys.longKeyC, 0L);
        return l;
    }

    public void setLongKeyD(long l) {
        // Asynchronous write, read back by getLongKeyD through the cache.
        putLongAsync(Keys.longKeyD, l);
    }

    public long getLongKeyD() {
        long current = System.currentTimeMillis();
        // The default is the current time, taken on each call. On a cache miss, whatever the store
        // read returns is cached, so later calls repeat that value and do not read the clock again
        // until the cache is cleared.
        return getLongCached(Keys.longKeyD, current);
    }

    public String getStringKeyF() {
        return getStringFromStore(Keys.stringKeyF, "");
    }

    public void setStringKeyF(String packageName) {
        putString(Keys.stringKeyF, packageName);
    }

    public void setBooleanKeyG(boolean b) {
        putBoolean(Keys.booleanKeyG, b);
    }

    public boolean getBooleanKeyG() {
        return getBoolean(Keys.booleanKeyG, false);
    }

    public void setLongStringA(long l) {
        // Stores the long as its decimal text, asynchronously; no getter here parses it back.
        putStringAsync(Keys.longStringA, String.valueOf(l));
    }

    public void setLongStringB(long l) {
        // Same as setLongStringA, under longStringB.
        putStringAsync(Keys.longStringB, String.valueOf(l));
    }

    public boolean getBooleanKeyH() {
        return getBooleanCached(Keys.booleanKeyH, true);
    }

    public void setBooleanKeyH(boolean b) {
        putBooleanAsync(Keys.booleanKeyH, b);
    }

    public boolean getBooleanKeyI() {
        return getBooleanCached(Keys.booleanKeyI, true);
    }

    public void setBooleanKeyI(boolean b) {
        putBooleanAsync(Keys.booleanKeyI, b);
    }

    public boolean getBooleanKeyJ() {
        return getBooleanCached(Keys.booleanKeyJ, true);
    }

    public void setBooleanKeyJ(boolean b) {
        putBooleanAsync(Keys.booleanKeyJ, b);
    }

    public boolean getBooleanKeyK() {
        return getBoolean(Keys.booleanKeyK, false);
    }

    public void setBooleanKeyK(boolean b) {
        putBoolean(Keys.booleanKeyK, b);
    }

    public void setStringKeyG(String s) {
        putString(Keys.stringKeyG, s);
    }

    public String getStringKeyG() {
        return getStringFromStore(Keys.stringKeyG, "");
    }

    public void setStringKeyH(String s) {
        putString(Keys.stringKeyH, s);
    }

    public String getStringKeyH() {
        return getStringFromStore(Keys.stringKeyH, "");
    }

    public boolean getBooleanKeyL() {
        return getBoolean(Keys.booleanKeyL, false);
    }

    public void setBooleanKeyL(boolean b) {
        putBoolean(Keys.booleanKeyL, b);
    }

    public boolean getBooleanKeyM() {
        return getBoolean(Keys.booleanKeyM, false);
    }

    public void setBooleanKeyM(boolean b) {
        putBoolean(Keys.booleanKeyM, b);
    }

    public boolean getBooleanKeyN() {
        return getBoolean(Keys.booleanKeyN, false);
    }

    public void setBooleanKeyN(boolean b) {
        putBoolean(Keys.booleanKeyN, b);
    }

    public boolean getBooleanKeyO() {
        return getBoolean(Keys.booleanKeyO, false);
    }

    public void setBooleanKeyO(boolean b) {
        putBoolean(Keys.booleanKeyO, b);
    }

    public boolean getBooleanKeyP() {
        return getBoolean(Keys.booleanKeyP, false);
    }

    public void setBooleanKeyP(boolean b) {
        putBoolean(Keys.booleanKeyP, b);
    }

    public String getStringKeyI() {
        return getStringFromStore(Keys.stringKeyI, "");
    }

    public void setStringKeyI(String s) {
        putString(Keys.stringKeyI, s);
    }

    public void setBooleanKeyQ(boolean b) {
        putBoolean(Keys.booleanKeyQ, b);
    }

    public boolean getBooleanKeyQ() {
        return getBoolean(Keys.booleanKeyQ, true);
    }

    public void setIntKeyH(String packageName, int state) {
        // One int per package, keyed as intKeyPrefixH plus the package name, written
        // synchronously.
        String key = Keys.intKeyPrefixH + packageName;
        putInt(key, state);
    }

    public int getIntKeyH(String packageName) {
        String key = Keys.intKeyPrefixH + packageName;
        // Read from the store; a package never set reads as 0.
        return getInt(key, 0);
    }

    public void setStringKeyJ(String s) {
        putString(Keys.stringKeyJ, s);
    }

    public String getStringKeyJ() {
        return getStringFromStore(Keys.stringKeyJ, "");
    }

    public void setLongKeyG(String packageName, long l) {
        // One long per package under longKeyPrefixG plus the package name.
        String key = Keys.longKeyPrefixG + packageName;
        putLong(key, l);
    }

    public long getLongKeyG(String packageName) {
        String key = Keys.longKeyPrefixG + packageName;
        long value = getLong(key, 0L);
        // Store the current time on first access
        if (value <= 0) {
            // Any value of 0 or below, including a missing key read as 0, is replaced by now and
            // written synchronously. The first call therefore fixes the time that later calls
            // return. For example, a stored 0 becomes the current millis, and a stored 1700 stays
            // 1700.
            value = System.currentTimeMillis();
            putLong(key, value);
        }
        return value;
    }

    public void setStringKeyK(String s) {
        putString(Keys.stringKeyK, s);
    }

    public String getStringKeyK() {
        return getStringFromStore(Keys.stringKeyK, "");
    }

    public void setBooleanKeyR(boolean b) {
        putBoolean(Keys.booleanKeyR, b);
    }

    public boolean getBooleanKeyR() {
        boolean result = false;

        Context ctx = BaseApplication.getAppContext();
        // The checks run in order. A context whose package name is null gives false, and so does a
        // lock screen that AppLockUtils reports as disabled; neither reads the store. Otherwise
        // the stored flag, default true, decides.
        if (ctx != null && ctx.getPackageName() == null) {
            result = false;
        } else if (!AppLockUtils.isLockScreenEnabled()) {
            result = false;
        } else {
            result = getBoolean(Keys.booleanKeyR, true);
            // Turn the flag off for good on restricted devices
            if (result && AppLockUtils.isRestrictedDevice()) {
                // Writing false makes the change last: later calls read false from the store even
                // if isRestrictedDevice no longer holds, provided an application context existed
                // for putBoolean.
                setBooleanKeyR(false);
                result = false;
            }
        }

        // The context is looked up again; with none, false is returned whatever was computed
        // above.
        ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            return false;
        } else {
            return result;
        }
    }

    public void setBooleanKeyS(boolean b) {
        putBoolean(Keys.booleanKeyS, b);
    }

    public boolean getBooleanKeyS() {
        return getBoolean(Keys.booleanKeyS, false);
    }

    public boolean getBooleanKeyT() {
        return getBoolean(Keys.booleanKeyT, true);
    }

    public void setBooleanKeyT(boolean b) {
        putBoolean(Keys.booleanKeyT, b);
    }

    public int getIntKeyI() {
        return getInt(Keys.intKeyI, 0);
    }

    public void setIntKeyI(int i) {
        putInt(Keys.intKeyI, i);
    }

    public void setIntKeyJ(int i) {
        putInt(Keys.intKeyJ, i);
    }

    public int getIntKeyJ() {
        // An unset key reads as 2, but getInt returns 0 when no application context exists.
        return getInt(Keys.intKeyJ, 2);
    }

    public int getIntKeyK() {
        return getInt(Keys.intKeyK, 0);
    }

    public int getIntKeyL() {
        return getInt(Keys.intKeyL, 0);
    }

    public void setIntKeyL(int replace) {
        // Values above 1000 are stored as 0; 1000 itself and negatives pass unchanged. For
        // example, 1001 becomes 0, 1000 stays 1000 and -5 stays -5.
        if (replace > 1000) {
            replace = 0;
        }
        putInt(Keys.intKeyL, replace);
    }

    public void setBooleanKeyU(boolean b) {
        putBoolean(Keys.booleanKeyU, b);
    }

    public boolean getBooleanKeyU() {
        return getBoolean(Keys.booleanKeyU, false);
    }

    public int getIntKeyM() {
        return getInt(Keys.intKeyM, 0);
    }

    public void setIntKeyM(int i2) {
        putInt(Keys.intKeyM, i2);
    }

    public boolean getBooleanKeyV() {
        // Defaults to true and reads the cache first, matching the asynchronous setBooleanKeyV.
        return getBooleanCached(Keys.booleanKeyV, true);
    }

    public void setBooleanKeyV(boolean b) {
        putBooleanAsync(Keys.booleanKeyV, b);
    }

    public boolean getBooleanKeyW() {
        return getBoolean(Keys.booleanKeyW, true);
    }

    public void setBooleanKeyW(boolean b) {
        putBoolean(Keys.booleanKeyW, b);
    }

    /**
     * Cached read paired with the asynchronous setIntKeyN.
     */
    public int getIntKeyN() { return getIntCached(Keys.intKeyN, 0); }

    public void setIntKeyN(int i) {
        putIntAsync(Keys.intKeyN, i);
    }

    public void setStringKeyM(String s) {
        putString(Keys.stringKeyM, s);
    }

    public String getStringKeyM() {
        return getStringFromStore(Keys.stringKeyM, "");
    }

    public int getIntKeyO() {
        return getInt(Keys.intKeyO, 0);
    }

    public void setIntKeyO(int i) {
        putInt(Keys.intKeyO, i);
    }

    public boolean getBooleanKeyX() {
        // An unset key reads as true; disableBooleanKeyX is the only writer shown, and it writes
        // false.
        return getBoolean(Keys.booleanKeyX, true);
    }

    public void disableBooleanKeyX() {
        putBoolean(Keys.booleanKeyX, false);
    }

    public void setStringKeyN(String s) {
        putString(Keys.stringKeyN, s);
    }

    public long getLongFlagD() {
        // Cached long read under a key from StringDecoder.decode, with a default of 0.
        return getLongCached(StringDecoder.decode(""), 0L);
    }

    public boolean isLaunchStateActive() {
        boolean empty = TextUtils.isEmpty(StringDecoder.decode(""));
        boolean result = false;
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // -1 marks a state never derived. With no application context getInt answers 0
            // instead, so the derivation is skipped and false is returned.
            int state = getInt(Keys.launchStateKey, -1);
            // Derive the state once and store it
            if (state == -1) {
                // The state is 0 only when InstallStats reports a negative previous version and at
                // most one launch; any other combination gives 1. For example, previous -1 with
                // count 1 gives 0, so false; previous -1 with count 2 gives 1, so true.
                if (InstallStats.getPreviousVersion() < 0 && InstallStats.getLaunchCount() <= 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                // Stored synchronously, so the derivation runs only once for this key; later
                // InstallStats values no longer change the answer.
                putInt(Keys.launchStateKey, state);
            }
            if (state > 0) {
                result = true;
            }
        }
        String tag = StringDecoder.decode("");
        String msg = StringDecoder.decode("");
        msg += System.currentTimeMillis();
        AppLog2.info(tag, msg);
        return result;
    }

    public boolean consumeBooleanKeyA() {
        // Retrieve the value from storage with a default of true.
        boolean result = getBoolean(Keys.consumedKeyA, true);
        if (result) {
            // If it's true, reset it to false.
            putBoolean(Keys.consumedKeyA, false);
        }
        return result;
    }

    public void resetSettings() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String packageName = ctx.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        // setActive(false) zeroes the timestamp. saveAndNotify with an empty value then clears the
        // default string and starts AppLockService if one was set.
        setActive(false);
        saveAndNotify("");

        // Reads through getInstance rather than this; both are the same object when this instance
        // is the shared one.
        boolean isProMode = AppLockPrefs.getInstance().getBooleanFlagB();
        // Only reset these keys when the flag is not set.
        if (!isProMode) {
            setBooleanKeyB(false);
            setStringKeyE("");
            setStringKeyF("");
            setBooleanKeyK(false);
            setStringKeyG("");
            setBooleanKeyP(false);
        }

        try {
            ArrayList<String> dummy = new ArrayList<>(5);
            dummy.add(StringDecoder.decode(""));
            dummy.add(StringDecoder.decode(""));
            dummy.add(StringDecoder.decode(""));
            int len = dummy.size();
            if (len == 0) return;
            for (int i = 0; i < len; i++) {
                StringBuffer runs=new StringBuffer();
                runs.append("");
                runs.append(dummy.get(i));
                AppLog2.infoDefault(runs.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBooleanFlagZ(boolean b_switch) {
        String key = StringDecoder.decode("");
        // The flag setters and getters below each resolve their key through StringDecoder.decode
        // on every call, and write synchronously through putBoolean, putString, putInt or putLong.
        putBoolean(key, b_switch);
    }

    public boolean getBooleanFlagA() {
        String key = StringDecoder.decode("");
        // Store read with a default of false.
        return getBoolean(key, false);
    }


    public void enableBooleanFlagA() {
        String key = StringDecoder.decode("");
        // Only ever writes true; this method offers no way back to false.
        putBoolean(key, true);
    }


    public boolean getBooleanFlagB() {
        String key = StringDecoder.decode("");
        // resetSettings checks this flag: when it reads true, the six keys listed there are kept.
        return getBoolean(key, false);
    }

    public void setBooleanFlagB(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }

    public boolean getBooleanFlagC() {
        String key = StringDecoder.decode("");
        // An unset key reads as true.
        return getBoolean(key, true);
    }



    public void setStringFlagA(String str) {
        String keyName = StringDecoder.decode("");
        // Synchronous string write; the next store read sees it.
        putString(keyName, str);
    }

    public String getStringFlagA() {
        String keyName = StringDecoder.decode("");
        String defaultValue = "";
        return getStringFromStore(keyName, defaultValue);
    }


    public void setStringFlagB(String str) {
        String keyName = StringDecoder.decode("");
        putString(keyName, str);
    }


    public String getStringFlagB() {
        String keyName = StringDecoder.decode("");
        String defaultValue = "";
        return getStringFromStore(keyName, defaultValue);
    }


    public void setIntFlagA(int i) {
        String keyName = StringDecoder.decode("");
        // Asynchronous int write; skipped when no application context exists.
        putIntAsync(keyName, i);
    }

    public int getIntFlagA() {
        String keyName = StringDecoder.decode("");
        // Cached read, matching the asynchronous writes above.
        return getIntCached(keyName, 0);
    }

    public void setIntFlagB(int i) {
        String keyName = StringDecoder.decode("");
        putIntAsync(keyName, i);
    }

    public int getIntFlagB() {
        String keyName = StringDecoder.decode("");
        return getIntCached(keyName, 0);
    }

    public void setLongFlagA(long l) {
        String key = StringDecoder.decode("");
        // Asynchronous long write: cached now, stored later on the executor.
        putLongAsync(key, l);
    }

    public long getLongFlagA() {
        String key = StringDecoder.decode("");
        // Cached read with a default of 0.
        return getLongCached(key, 0L);
    }

    /**
     * Returns true if the stored counter has reached 3.
     */
    public boolean isThresholdReached() {
        // For example, a stored 2 gives false, and 3 or more gives true. With no application
        // context getInt yields 0, so this returns false.
        return getInt(StringDecoder.decode(""), 0) >= 3;
    }

    /** Increments the stored counter. */
    public void incrementCounter() {
        // The read and the write are two separate locked calls, so two threads incrementing at
        // once can both read the same count and store the same result. For example, a stored 2
        // becomes 3.
        int attempts = getInt(StringDecoder.decode(""), 0);
        attempts++;
        putInt(StringDecoder.decode(""), attempts);
    }

    /** Resets the stored counter to zero. */
    public void resetCounter() {
        // Synchronous write of 0.
        putInt(StringDecoder.decode(""), 0);
    }


    public boolean getBooleanFlagD() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }
    public void setBooleanFlagD(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }


    public boolean getBooleanFlagE() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }
    public void setBooleanFlagE(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }


    public boolean getBooleanFlagF() {
        String key = StringDecoder.decode("");
        // An unset key reads as true.
        return getBoolean(key, true);
    }
    public void setBooleanFlagF(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }


    public void setIntFlagC(int i) {
        String keyName = StringDecoder.decode("");
        putInt(keyName, i);
    }

    public int getIntFlagC() {
        String keyName = StringDecoder.decode("");
        // Store read with a default of 0.
        return getInt(keyName, 0);
    }


    public void setBooleanFlagG(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }
    public boolean getBooleanFlagG() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }


    public int getIntFlagD() {
        String keyName = StringDecoder.decode("");
        // An unset key reads as -1, but getInt answers 0 when no application context exists.
        return getInt(keyName, -1);
    }

    public void setIntFlagD(int i) {
        String keyName = StringDecoder.decode("");
        putInt(keyName, i);
    }


    public long getLongFlagB() {
        String keyPrefix = StringDecoder.decode("");
        long defaultValue = 0L;
        // Cached long read with a default of 0.
        return getLongCached(keyPrefix, defaultValue);
    }

    public boolean getBooleanFlagH() {
        String keyName = StringDecoder.decode("");
        // Cached boolean read with a default of false.
        return getBooleanCached(keyName, false);
    }


    /**
     * Reads the stored value, or returns the stored default if none is found.
     */
    public String getStringFlagC() {
        String prefKey = StringDecoder.decode("");
        // Both the key and the default come from StringDecoder.decode on each call.
        return getStringFromStore(
                prefKey,
                StringDecoder.decode("")
        );
    }

    /**
     * Persists the value and also keeps a backup of the previous one.
     */
    public void setStringFlagC(String appId) {
        // The previous value is read and backed up before the new one is written. In the reverse
        // order the backup would hold the new value.
        backupStringFlag(getStringFlagC());
        putString(
                StringDecoder.decode(""),
                appId
        );
    }


    private void backupStringFlag(String lastApp) {
        String bakKey = StringDecoder.decode("");
        // Synchronous write of the previous value under its own key.
        putString(bakKey, lastApp);
    }


    public int getIntFlagE() {
        String keyName = StringDecoder.decode("");
        // An unset key reads as 3, but getInt answers 0 when no application context exists.
        return getInt(keyName, 3);
    }

    public void setIntFlagE(int newValue) {
        String keyName = StringDecoder.decode("");
        putInt(keyName, newValue);
    }


    public boolean getBooleanFlagI() {
        String keyName = StringDecoder.decode("");
        // An unset key reads as true.
        return getBoolean(keyName, true);
    }


    public void setLongFlagB(long l) {
        String keyName = StringDecoder.decode("");
        // Synchronous long write.
        putLong(keyName, l);
    }

    public long getLongFlagC() {
        String keyName = StringDecoder.decode("");
        long defaultValue = 0L;
        // Reads the store, not the cache, with a default of 0.
        return getLong(keyName, defaultValue);
    }



    /**
     * Returns the stored history as a List<String>, split on the stored delimiter.
     */
    public List<String> getHistoryList() {
        String historyKey = StringDecoder.decode("");
        String raw = getStringFromStore(historyKey, "");
        // Missing or empty history returns Collections.emptyList(), which is immutable; otherwise
        // Arrays.asList gives a fixed-size view. Either way callers must copy the list before
        // changing it, as addToHistory does.
        if (TextUtils.isEmpty(raw)) {
            return Collections.emptyList();
        }
        String delimiter = StringDecoder.decode("");
        // split takes the delimiter as a regular expression and drops trailing empty items.
        return Arrays.asList(raw.split(delimiter));
    }

    /**
     * Adds a value to the front of the history list.
     * If the value exists, it is moved to the front.
     */
    public void addToHistory(String value) {
        String simpleTag = StringDecoder.decode("");
        String simpleMsg = StringDecoder.decode("");
        AppLog2.error(simpleTag, simpleMsg);

        // Copied into an ArrayList because the list from getHistoryList cannot grow or shrink.
        List<String> history = new ArrayList<String>();
        history.addAll(getHistoryList());
        // remove(Object) drops only the first equal entry, and the value then goes to the front.
        // For example, [a, b, c] plus b gives [b, a, c], and plus d gives [d, a, b, c]. The list
        // is never trimmed, and a value that contains the delimiter comes back as several entries.
        if (history.contains(value)) {
            history.remove(value);
        }
        history.add(0, value);

        // Join the history list using the delimiter and persist it.
        String historyKey = StringDecoder.decode("");
        String delimiter = StringDecoder.decode("");
        putString(historyKey, TextUtils.join(delimiter, history));

        Context ctx = BaseApplication.getAppContext();
        // Only logs; the history has already been written above.
        if (ctx == null) {
            String dummyLog = StringDecoder.decode("");
            AppLog2.warnDefault(dummyLog);
        }
    }

    public void setBooleanFlagJ(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }

    public void setStringFlagE(String value) {
        String keyName = StringDecoder.decode("");
        putString(keyName, value);
    }

    public boolean getBooleanFlagK() {
        String keyName = StringDecoder.decode("");
        return getBoolean(keyName, false);
    }

    /**
     * Sets the flag and, when enabled, records the current time.
     */
    public void setBooleanFlagL(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);

        // Only enabling records the time through setLongFlagC; disabling leaves the last recorded
        // time in place.
        if (b_switch) {
            long currentTime = System.currentTimeMillis();
            setLongFlagC(currentTime);
        }
    }

    public void setBooleanFlagM(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }

    public boolean getBooleanFlagN() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }

    public void setBooleanFlagO(boolean enabled) {
        String key = StringDecoder.decode("");
        putBoolean(key, enabled);
    }

    public boolean getBooleanFlagP() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }

    public void setBooleanFlagQ(boolean enabled) {
        String key = StringDecoder.decode("");
        putBoolean(key, enabled);
    }

    public boolean getBooleanFlagR() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }

    public void setBooleanFlagS(boolean enabled) {
        String key = StringDecoder.decode("");
        putBoolean(key, enabled);
    }

    public void setLongFlagC(long timestamp) {
        String key = StringDecoder.decode("");
        // Synchronous write of the given time.
        putLong(key, timestamp);
    }

    public boolean getBooleanFlagT() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }

    public void setBooleanFlagU(boolean enabled) {
        String key = StringDecoder.decode("");
        putBoolean(key, enabled);
    }

    public boolean getBooleanFlagV() {
        String key = StringDecoder.decode("");
        // An unset key reads as true.
        return getBoolean(key, true);
    }

    public void setBooleanFlagW(boolean b_switch) {
        String key = StringDecoder.decode("");
        putBoolean(key, b_switch);
    }

    public void setIntFlagF(int i) {
        String keyName = StringDecoder.decode("");
        putInt(keyName, i);
    }

    public int getIntFlagG() {
        String keyName = StringDecoder.decode("");
        int defaultValue = 1;
        // An unset key reads as 1, but getInt answers 0 when no application context exists.
        int value = getInt(keyName, defaultValue);
        return value;
    }

    public void enableBooleanFlagB() {
        String key = StringDecoder.decode("");
        // Only ever writes true.
        putBoolean(key, true);
    }

    public boolean getBooleanFlagX() {
        String key = StringDecoder.decode("");
        return getBoolean(key, false);
    }

    // Nested Keys class with all keys centralized
    public int getCachedMode() {
        // From here on the keys are string literals rather than Keys fields, and most getters read
        // the cache first. Each literal must be spelled the same in its getter and setter.
        return getIntCached("cached_mode", 0);
    }

    public String getCachedTheme() {
        // A null default: an unset theme comes back as null, not as an empty string.
        return getStringCached("cached_theme", null);
    }

    public int getCameraDenyCount() {
        return getIntCached("camera_deny_count", 0);
    }

    public int getCancelCount() {
        return getIntCached("cancel_count", 0);
    }

    public int getClickCount() {
        return getIntCached("click_count", 0);
    }

    public int getCounterLimit() {
        return getIntCached("counter_limit", 0);
    }

    public long getExpireTime() {
        return getLongCached("expire_time", 0L);
    }

    public int getFailCount() {
        return getIntCached("fail_count", 0);
    }

    public int getFailureCount() {
        return getIntCached("failure_count", 0);
    }

    public long getFirstShowTime() {
        return getLongCached("first_show_time", 0L);
    }

    public int getHintCount() {
        return getIntCached("hint_count", 0);
    }

    public String getIntruderList() {
        // Read from the store on each call, with an empty default.
        return getStringFromStore("intruder_list", "");
    }

    /** The apps whose intruders are photographed when none were chosen: the locked apps. */
    public String getDefaultIntruderList() {
        return getDefaultString();
    }

    public String getLastIntruderFile() {
        // Store read paired with the synchronous setLastIntruderFile.
        return getStringFromStore("last_intruder_file", "");
    }

    public void setLastIntruderFile(String packageName) {
        putString("last_intruder_file", packageName);
    }

    public void setIntruderCaptureEnabled(boolean value) {
        putBoolean("intruder_capture_enabled", value);
    }

    public boolean isIntruderCaptureEnabled() {
        // Cached read; setIntruderCaptureEnabled writes through putBoolean, which also needs an
        // application context.
        return getBooleanCached("intruder_capture_enabled", false);
    }

    public void setSelfieExperienceDone(boolean value) {
        putBoolean("selfie_experience_done", value);
    }

    public int getIntruderCounter() {
        // Cached read with a default of 0.
        return getIntCached("intruder_counter", 0);
    }

    public long getLastGuideTime() {
        return getLongCached("last_guide_time", 0L);
    }

    public long getLastPromptTime() {
        return getLongCached("last_prompt_time", 0L);
    }

    public long getLastPulseTime() {
        return getLongCached("last_pulse_time", 0L);
    }

    public int getLaunchCount() {
        // A separate literal key; InstallStats.getLaunchCount used in isLaunchStateActive is a
        // different source.
        return getIntCached("launch_count", 0);
    }

    public int getLockMode() {
        // Cached read of the value that setLockMode writes; enableDefaultLock sets it to 0.
        return getIntCached("lock_mode", 0);
    }

    public long getLockStartTime() {
        return getLongCached("lock_start_time", 0L);
    }

    public int getLockStyle() {
        return getIntCached("lock_style", 0);
    }

    public long getLockTimestamp() {
        return getLongCached("lock_timestamp", 0L);
    }

    public int getLockType() {
        return getIntCached("lock_type", 0);
    }

    public String getLockedPackages() {
        // setLockedPackages and saveLockedPackages both write this same key.
        return getStringCached("locked_packages", null);
    }

    public String getPasscode() {
        // Written by setPasscode; an unset passcode reads as null.
        return getStringCached("passcode", null);
    }

    public String getPendingPackages() {
        return getStringCached("pending_packages", null);
    }

    public String getPhotoListRaw() {
        // Written by savePhotoList; null when unset.
        return getStringCached("photo_list_raw", null);
    }

    public int getPromoIntruderCount() {
        return getIntCached("promo_intruder_count", 0);
    }

    public int getPromoShowCount() {
        return getIntCached("promo_show_count", 0);
    }

    public int getRetryCount() {
        return getIntCached("retry_count", 0);
    }

    public int getSavedCount() {
        return getIntCached("saved_count", 0);
    }

    public String getSecondaryString() {
        return getStringCached("secondary_string", null);
    }

    public String getSelectedPackages() {
        return getStringCached("selected_packages", null);
    }

    public String getSessionId() {
        return getStringCached("session_id", null);
    }

    public int getShowCount() {
        return getIntCached("show_count", 0);
    }

    public int getStorageDenyCount() {
        return getIntCached("storage_deny_count", 0);
    }

    public String getStoredClientId() {
        // Written by saveClientId; null when unset.
        return getStringCached("stored_client_id", null);
    }

    public String getStoredPackageName() {
        return getStringCached("stored_package_name", null);
    }

    public String getSystemPackage() {
        // Cached read paired with setSystemPackage.
        return getStringCached("system_package", null);
    }

    public String getTargetPackage() {
        return getStringCached("target_package", null);
    }

    public int getUnlockCount() {
        return getIntCached("unlock_count", 0);
    }

    public int getUnlockTimes() {
        return getIntCached("unlock_times", 0);
    }

    public String getUserId() {
        return getStringCached("user_id", null);
    }

    public boolean hasDisableMenu() {
        return getBooleanCached("disable_menu", false);
    }

    public boolean hasPhotoRecords() {
        return getBooleanCached("photo_records", false);
    }

    public boolean isAlwaysLocked() {
        return getBooleanCached("always_locked", false);
    }

    public boolean isAppLockEnabled() {
        // Cached read paired with setAppLockEnabled.
        return getBooleanCached("app_lock_enabled", false);
    }

    public boolean isAutoSaveEnabled() {
        return getBooleanCached("auto_save_enabled", false);
    }

    public boolean isBlockingAd() {
        return getBooleanCached("blocking_ad", false);
    }

    public boolean isDisableMenuShown() {
        return getBooleanCached("disable_menu_shown", false);
    }

    public boolean isLoggedIn() {
        return getBooleanCached("logged_in", false);
    }

    public String getToken() {
        return getStringCached("token", null);
    }

    public boolean isEmailFunctionEnabled() {
        return getBooleanCached("email_function_enabled", false);
    }

    public boolean isExperienceMode() {
        return getBooleanCached("experience_mode", false);
    }

    public boolean isFeatureEnabled() {
        return getBooleanCached("feature_enabled", false);
    }

    public boolean isFingerprintAllowed() {
        return getBooleanCached("fingerprint_allowed", false);
    }

    public boolean isFingerprintEnabled() {
        return getBooleanCached("fingerprint_enabled", false);
    }

    public boolean isFirstRun() {
        return getBooleanCached("first_run", false);
    }

    public boolean isFloatingWindowEnabled() {
        return getBooleanCached("floating_window_enabled", false);
    }

    public boolean isHintAnimationShown() {
        return getBooleanCached("hint_animation_shown", false);
    }

    public boolean isHomeLocked() {
        return getBooleanCached("home_locked", false);
    }

    public boolean isLockEnabled() {
        // Cached read paired with setLockEnabled.
        return getBooleanCached("lock_enabled", false);
    }

    public boolean isLockRequired() {
        return getBooleanCached("lock_required", false);
    }

    public boolean isPasscodeSet() {
        return getBooleanCached("passcode_set", false);
    }

    public boolean isPasswordSet() {
        // Set to true by setPasscode with a non-empty value and by setPatternHash; nothing in this
        // class sets it back to false.
        return getBooleanCached("password_set", false);
    }

    public boolean isPatternLock() {
        return getBooleanCached("pattern_lock", false);
    }

    public boolean isPatternMode() {
        return getBooleanCached("pattern_mode", false);
    }

    public boolean isPatternPathEnabled() {
        return getBooleanCached("pattern_path_enabled", false);
    }

    public boolean isPatternPathSupported() {
        return getBooleanCached("pattern_path_supported", false);
    }

    public boolean isPendingCheck() {
        return getBooleanCached("pending_check", false);
    }

    public boolean isPendingSetup() {
        return getBooleanCached("pending_setup", false);
    }

    public boolean isPhotoAllowed() {
        return getBooleanCached("photo_allowed", false);
    }

    public boolean isPinSet() {
        return getBooleanCached("pin_set", false);
    }

    public boolean isPromptDisabled() {
        return getBooleanCached("prompt_disabled", false);
    }

    public boolean isSelfieEnabled() {
        return getBooleanCached("selfie_enabled", false);
    }

    public boolean isShakeHintShown() {
        return getBooleanCached("shake_hint_shown", false);
    }

    public boolean isStealthMode() {
        return getBooleanCached("stealth_mode", false);
    }

    public boolean isSywHintVisible() {
        return getBooleanCached("syw_hint_visible", false);
    }

    public boolean isTempUnlockHint() {
        return getBooleanCached("temp_unlock_hint", false);
    }

    public boolean isTimeoutPassed() {
        return getBooleanCached("timeout_passed", false);
    }

    public boolean isTrackingEnabled() {
        return getBooleanCached("tracking_enabled", false);
    }

    public boolean isUniversalLock() {
        return getBooleanCached("universal_lock", false);
    }

    public boolean needsRefresh() {
        // Cached read paired with setNeedsRefresh.
        return getBooleanCached("needs_refresh", false);
    }

    public void setAccessGranted(boolean value) {
        putBoolean("access_granted", value);
    }

    public void setActivePackage(String value) {
        putString("active_package", value);
    }

    public void setAppLockActive(boolean value) {
        putBoolean("app_lock_active", value);
    }

    public void setAppLockEnabled(boolean value) {
        putBoolean("app_lock_enabled", value);
    }

    public void setAuthState(int value) {
        putInt("auth_state", value);
    }

    public void setAutoSaveEnabled(boolean value) {
        putBoolean("auto_save_enabled", value);
    }

    public void setBlockingAd(boolean value) {
        putBoolean("blocking_ad", value);
    }

    public void setCachedTheme(String value) {
        putString("cached_theme", value);
    }

    public String getCurrentImage() {
        return getStringCached("current_image", "");
    }

    public void setCurrentImage(String value) {
        putString("current_image", value);
    }

    public void setCounterHold(boolean value) {
        putBoolean("counter_hold", value);
    }

    public void setCounterLimit(int value) {
        putInt("counter_limit", value);
    }

    public void setCounterSync(boolean value) {
        putBoolean("counter_sync", value);
    }

    public void setCounterValue(int value) {
        putInt("counter_value", value);
    }

    public void setDisableMenuShown(boolean value) {
        putBoolean("disable_menu_shown", value);
    }

    public void setEmailAddress(String value) {
        putString("email_address", value);
    }

    public void setEmailFunctionEnabled(boolean value) {
        putBoolean("email_function_enabled", value);
    }

    public void setFailCount(int value) {
        putInt("fail_count", value);
    }

    public void setFingerprintEnabled(boolean value) {
        putBoolean("fingerprint_enabled", value);
    }

    public void setFingerprintFallback(boolean value) {
        putBoolean("fingerprint_fallback", value);
    }

    public void setFingerprintRequested(boolean value) {
        putBoolean("fingerprint_requested", value);
    }

    public void setFirstShowTime(long value) {
        putLong("first_show_time", value);
    }

    public void setFlagEnabled(boolean value) {
        putBoolean("flag_enabled", value);
    }

    public void setHintCount(int value) {
        putInt("hint_count", value);
    }

    public void setLastPromoTime(long value) {
        putLong("last_promo_time", value);
    }

    public void setLastPulseTime(long value) {
        putLong("last_pulse_time", value);
    }

    public void setLastResult(int value) {
        putInt("last_result", value);
    }

    public void setLauncherPackages(List<String> value) {
        // Joined with commas, so a package name containing a comma could not be told apart if the
        // string were split again.
        putString("launcher_packages", TextUtils.join(",", value));
    }

    public void setLockActive(boolean value) {
        putBoolean("lock_active", value);
    }

    public void setLockEnabled(boolean value) {
        putBoolean("lock_enabled", value);
    }

    public void setLockMode(int value) {
        putInt("lock_mode", value);
    }

    public void setLockOverride(boolean value) {
        putBoolean("lock_override", value);
    }

    public void setLockStyle(int value) {
        putInt("lock_style", value);
    }

    public void setLockTimestamp(long value) {
        putLong("lock_timestamp", value);
    }

    public void setLockedPackages(String value) {
        putString("locked_packages", value);
    }

    public void setNeedsRefresh(boolean value) {
        putBoolean("needs_refresh", value);
    }

    public void setPatternPathEnabled(boolean value) {
        putBoolean("pattern_path_enabled", value);
    }

    public void setPaused(boolean value) {
        putBoolean("paused", value);
    }

    public void setPendingNotify(boolean value) {
        putBoolean("pending_notify", value);
    }

    public void setPendingPackage(String value) {
        putString("pending_package", value);
    }

    public void setPendingRefresh(boolean value) {
        putBoolean("pending_refresh", value);
    }

    public void setPendingReset(boolean value) {
        putBoolean("pending_reset", value);
    }

    public void setPermissionPending(boolean value) {
        putBoolean("permission_pending", value);
    }

    public void setPromoIntruderCount(int value) {
        putInt("promo_intruder_count", value);
    }

    public void setPromoShowCount(int value) {
        putInt("promo_show_count", value);
    }

    public void setPromptShown(boolean value) {
        putBoolean("prompt_shown", value);
    }

    public void setRedirectPending(boolean value) {
        putBoolean("redirect_pending", value);
    }

    public void setRefreshNeeded(boolean value) {
        putBoolean("refresh_needed", value);
    }

    public void setRememberMode(int value) {
        putInt("remember_mode", value);
    }

    public void setRequestPending(boolean value) {
        putBoolean("request_pending", value);
    }

    public void setResumeGuard(boolean value) {
        putBoolean("resume_guard", value);
    }

    public void setRetryCount(int value) {
        putInt("retry_count", value);
    }

    public void setSelectedPackages(String value) {
        putString("selected_packages", value);
    }

    public void setSelfieEnabled(boolean value) {
        putBoolean("selfie_enabled", value);
    }

    public void setShakeHintShown(boolean value) {
        putBoolean("shake_hint_shown", value);
    }

    public void setShakeThemeUsed(boolean value) {
        putBoolean("shake_theme_used", value);
    }

    public void setShowTimestamp(long value) {
        putLong("show_timestamp", value);
    }

    public void setSkipLockCheck(boolean value) {
        putBoolean("skip_lock_check", value);
    }

    public void setSkipRefresh(boolean value) {
        putBoolean("skip_refresh", value);
    }

    public void setSystemPackage(String value) {
        putString("system_package", value);
    }

    public void setSywHintVisible(boolean value) {
        putBoolean("syw_hint_visible", value);
    }

    public void setTempUnlockHint(boolean value) {
        putBoolean("temp_unlock_hint", value);
    }

    public void setTrackingEnabled(boolean value) {
        putBoolean("tracking_enabled", value);
    }

    public void setUniversalLock(boolean value) {
        putBoolean("universal_lock", value);
    }

    public void setUnlockCount(int value) {
        putInt("unlock_count", value);
    }

    public void setUnlockTimes(int value) {
        putInt("unlock_times", value);
    }

    public boolean shouldLoadCache() {
        return getBooleanCached("load_cache", false);
    }

    public boolean shouldSkipLockCheck() {
        // Reads the key that setSkipLockCheck writes.
        return getBooleanCached("skip_lock_check", false);
    }

    public void addPhotoTimestamp(String name, long timestamp) {
        // Each name gets its own key, made of a prefix plus the name.
        putLong("photo_timestamp_" + name, timestamp);
    }

    public int getAppColor(String key) {
        // Cached per-key color, 0 when unset; putAppColor writes the same key synchronously.
        return getIntCached("app_color_" + key, 0);
    }

    public void putAppColor(String key, int color) {
        putInt("app_color_" + key, color);
    }

    public int getTimeLineCloseCount() {
        // Reads the store, not the cache.
        return getInt("time_line_close_count", 0);
    }

    public void setTimeLineCloseCount(int count) {
        putInt("time_line_close_count", count);
    }

    public boolean shouldHideSaveIcon() {
        return getBooleanCached("hide_save_icon", false);
    }

    public long getLastDismissTime(boolean cached) {
        // true checks the cache first; false forces a store read that refreshes the cache.
        return cached ? getLongCached("last_dismiss_time", 0L) : getLong("last_dismiss_time", 0L);
    }

    public int getPermissionFlag(String name) {
        // Cached per-name int, 0 when unset; no setter for this prefix appears in this class.
        return getIntCached("permission_flag_" + name, 0);
    }

    public void recordCameraDenied(int requestCode) {
        // Reads the count through the cache and writes it back synchronously. For example, 2
        // becomes 3. The increment as a whole is not atomic.
        putInt("camera_deny_count", getCameraDenyCount() + 1);
    }

    public void recordStorageDenied(int requestCode) {
        // Same pattern as recordCameraDenied, on storage_deny_count.
        putInt("storage_deny_count", getStorageDenyCount() + 1);
    }

    public void saveClientId(String clientId) {
        putString("stored_client_id", clientId);
    }

    public void saveLockedPackages(String packages) {
        putString("locked_packages", packages);
    }

    public void savePhotoList(String value) {
        putString("photo_list_raw", value);
    }

    /**
     * Does not wait for writes queued by the async puts on the executor.
     */
    public void commit() {
        // values are written through on every put
    }

    public synchronized void refresh() {
        // Clears only the key cache; cachedList stays, unlike with applyChanges.
        cache.clear();
    }

    public void resetSetup() {
        // Writes false to the key that isPendingSetup reads.
        putBoolean("pending_setup", false);
    }

    public void setEnrolled(boolean value) {
        putBoolean("enrolled", value);
    }

    /**
     * Key names are resolved once, when Keys is first loaded, by StringDecoder.decode. The first
     * group is final. The later fields are plain statics, and reassigning one at runtime would
     * point every accessor that uses it at another stored key.
     */
    public static class Keys {
        public static final String ACTIVE = "active";
        public static final String STATE = "state";
        public static final String reservedKey1 = StringDecoder.decode("");
        public static final String reservedKey2 = StringDecoder.decode("");
        public static final String reservedKey3 = StringDecoder.decode("");
        public static final String reservedKey4 = StringDecoder.decode("");
        public static final String reservedKey5 = StringDecoder.decode("");
        public static final String reservedKey6 = StringDecoder.decode("");
        public static final String reservedKey7 = StringDecoder.decode("");
        public static final String reservedKey8 = StringDecoder.decode("");
        public static final String reservedKey9 = StringDecoder.decode("");
        private static final String reservedKey10 = StringDecoder.decode("");
        public static final String reservedKey11 = StringDecoder.decode("");
        public static final String reservedKey12 = StringDecoder.decode("");
        public static final String reservedKey13 = StringDecoder.decode("");
        public static final String reservedKey14 = StringDecoder.decode("");
        public static final String reservedKey15 = StringDecoder.decode("");
        public static final String reservedKey16 = StringDecoder.decode("");
        public static final String reservedKey17 = StringDecoder.decode("");
        public static final String reservedKey18 = StringDecoder.decode("");
        public static final String reservedKey19 = StringDecoder.decode("");
        public static final String reservedKey20 = StringDecoder.decode("");
        public static final String reservedKey21 = StringDecoder.decode("");
        public static final String reservedKey22 = StringDecoder.decode("");
        public static final String reservedKey23 = StringDecoder.decode("");
        public static final String reservedKey24 = StringDecoder.decode("");
        public static final String reservedKey25 = StringDecoder.decode("");
        public static final String reservedKey26 = StringDecoder.decode("");
        public static final String reservedKey27 = StringDecoder.decode("");
        public static final String reservedKey28 = StringDecoder.decode("");
        public static final String reservedKey29 = StringDecoder.decode("");
        public static final String reservedKey30 = StringDecoder.decode("");
        public static final String reservedKey31 = StringDecoder.decode("");
        public static final String reservedKey32 = StringDecoder.decode("");
        public static final String reservedKey33 = StringDecoder.decode("");
        public static final String reservedKey34 = StringDecoder.decode("");
        public static final String reservedKey35 = StringDecoder.decode("");
        public static final String reservedKey36 = StringDecoder.decode("");
        public static final String reservedKey37 = StringDecoder.decode("");
        public static final String reservedKey38 = StringDecoder.decode("");
        public static final String reservedKey39 = StringDecoder.decode("");
        public static final String reservedKey40 = StringDecoder.decode("");
        public static final String reservedKey41 = StringDecoder.decode("");
        public static final String reservedKey42 = StringDecoder.decode("");
        public static final String reservedKey43 = StringDecoder.decode("");
        public static final String reservedKey44 = StringDecoder.decode("");
        public static final String reservedKey45 = StringDecoder.decode("");
        public static final String reservedKey46 = StringDecoder.decode("");
        public static final String reservedKey47 = StringDecoder.decode("");
        public static final String reservedKey48 = StringDecoder.decode("");
        public static final String reservedKey49 = StringDecoder.decode("");
        public static final String reservedKey50 = StringDecoder.decode("");
        public static final String reservedKey51 = StringDecoder.decode("");
        public static final String reservedKey52 = StringDecoder.decode("");
        public static final String reservedKey53 = StringDecoder.decode("");
        public static final String reservedKey54 = StringDecoder.decode("");
        public static final String reservedKey55 = StringDecoder.decode("");
        public static final String reservedKey56 = StringDecoder.decode("");
        public static final String reservedKey57 = StringDecoder.decode("");
        public static final String reservedKey58 = StringDecoder.decode("");
        public static final String reservedKey59 = StringDecoder.decode("");
        public static final String reservedKey60 = StringDecoder.decode("");
        public static final String reservedKey61 = StringDecoder.decode("");

        /**
         * Shared by setActive, which writes 1 or 0, and isFlagSet, which tests for 1.
         */
        public static String activeKey = StringDecoder.decode("");
        public static String booleanKeyB = StringDecoder.decode("");
        public static String stringKeyA = StringDecoder.decode("");
        public static String intKeyF = StringDecoder.decode("");
        public static String currentStringKey = StringDecoder.decode("");
        /**
         * The key saveAndNotify and getDefaultString work on.
         */
        public static String defaultStringKey = StringDecoder.decode("");
        public static String stringKeyE = StringDecoder.decode("");
        public static String stringKeyB = StringDecoder.decode("");
        public static String booleanKeyA = StringDecoder.decode("");
        public static String stringKeyD = StringDecoder.decode("");
        public static String reservedKey64 = StringDecoder.decode("");
        public static String booleanKeyE = StringDecoder.decode("");
        public static String booleanKeyF = StringDecoder.decode("");
        public static String stringKeyF = StringDecoder.decode("");
        public static String booleanKeyK = StringDecoder.decode("");
        public static String stringKeyG = StringDecoder.decode("");
        public static String stringKeyH = StringDecoder.decode("");
        public static String stringKeyI = StringDecoder.decode("");
        public static String booleanKeyP = StringDecoder.decode("");
        public static String booleanKeyL = StringDecoder.decode("");
        public static String booleanKeyM = StringDecoder.decode("");
        public static String booleanKeyN = StringDecoder.decode("");
        public static String booleanKeyO = StringDecoder.decode("");
        public static String reservedKey65 = StringDecoder.decode("");
        public static String booleanKeyQ = StringDecoder.decode("");
        /**
         * A prefix; setIntKeyH and getIntKeyH append a package name to it.
         */
        public static String intKeyPrefixH = StringDecoder.decode("");
        public static String stringKeyJ = StringDecoder.decode("");
        /**
         * A prefix; setLongKeyG and getLongKeyG append a package name to it.
         */
        public static String longKeyPrefixG = StringDecoder.decode("");
        public static String stringKeyK = StringDecoder.decode("");
        public static String booleanKeyR = StringDecoder.decode("");
        public static String booleanKeyS = StringDecoder.decode("");
        public static String booleanKeyT = StringDecoder.decode("");
        public static String intKeyI = StringDecoder.decode("");
        public static String intKeyJ = StringDecoder.decode("");
        public static String intKeyM = StringDecoder.decode("");
        public static String booleanKeyW = StringDecoder.decode("");
        public static String booleanKeyV = StringDecoder.decode("");
        public static String intKeyN = StringDecoder.decode("");
        public static String stringKeyM = StringDecoder.decode("");
        public static String booleanKeyX = StringDecoder.decode("");
        public static String reservedKey66 = StringDecoder.decode("");
        public static String stringKeyN = StringDecoder.decode("");

        public static String reservedKey67 = StringDecoder.decode("");
        public static String reservedKey68 = StringDecoder.decode("");
        public static String reservedKey69 = StringDecoder.decode("");
        public static String reservedKey70 = StringDecoder.decode("");
        public static String reservedKey71 = StringDecoder.decode("");
        public static String reservedKey72 = StringDecoder.decode("");
        public static String reservedKey73 = StringDecoder.decode("");
        public static String reservedKey74 = StringDecoder.decode("");

        public static String storedStringKeyB = StringDecoder.decode("");

        public static String stringKeyC = StringDecoder.decode("");
        /**
         * Holds the joined form of the list that setCachedList writes and getCachedList splits.
         */
        public static String cachedListKey = StringDecoder.decode("");
        public static String longKeyA = StringDecoder.decode("");
        public static String intKeyE = StringDecoder.decode("");
        /**
         * longKeyPrefixB, booleanKeyPrefixC and intKeyPrefixG are prefixes combined with a
         * caller's name.
         */
        public static String longKeyPrefixB = StringDecoder.decode("");
        public static String booleanKeyPrefixC = StringDecoder.decode("");
        public static String intKeyPrefixG = StringDecoder.decode("");
        public static String booleanKeyD = StringDecoder.decode("");
        public static String longKeyD = StringDecoder.decode("");
        public static String longKeyC = StringDecoder.decode("");
        public static String booleanKeyG = StringDecoder.decode("");
        public static String longStringA = StringDecoder.decode("");
        public static String longStringB = StringDecoder.decode("");
        public static String booleanKeyH = StringDecoder.decode("");
        public static String booleanKeyI = StringDecoder.decode("");
        public static String booleanKeyJ = StringDecoder.decode("");
        public static String intKeyK = StringDecoder.decode("");
        public static String intKeyL = StringDecoder.decode("");

        public static String reservedKey75 = StringDecoder.decode("");
        public static String booleanKeyU = StringDecoder.decode("");

        public static String intKeyO = StringDecoder.decode("");

        public static String reservedKey76 = StringDecoder.decode("");

        public static String intKeyA = StringDecoder.decode("");
        public static String intKeyB = StringDecoder.decode("");
        public static String intKeyC = StringDecoder.decode("");
        public static String intKeyD = StringDecoder.decode("");

        public static String reservedKey77 = StringDecoder.decode("");

        /**
         * Holds -1 until isLaunchStateActive derives and stores 0 or 1.
         */
        public static String launchStateKey = StringDecoder.decode("");
        /**
         * The one-shot flag read and cleared by consumeBooleanKeyA.
         */
        public static String consumedKeyA = StringDecoder.decode("");
    }

    // Password screen (app.lock.passwordui.LockPasswordActivity)
    public boolean isPasscodeMode() {
        // Chooses which secret getPasswordData returns: the passcode when true, the pattern hash
        // otherwise.
        return getBooleanCached("use_passcode", false);
    }

    public void setUsePasscode(boolean value) {
        putBoolean("use_passcode", value);
    }

    /** Saves the passcode; a non-empty one means a password is set. */
    public void setPasscode(String value) {
        putString("passcode", value);
        // An empty or null passcode is still stored, but it does not clear password_set; only a
        // non-empty one sets it.
        if (!TextUtils.isEmpty(value)) {
            putBoolean("password_set", true);
        }
    }

    public String getPatternHash() {
        return getStringCached("pattern_hash", null);
    }

    /** Saves the unlock pattern's hash; a password is then set. */
    public void setPatternHash(String value) {
        putString("pattern_hash", value);
        // password_set is set even when the value is null or empty, unlike in setPasscode.
        putBoolean("password_set", true);
    }

    /** The saved password of the chosen kind: the passcode, or the pattern's hash. */
    public String getPasswordData() {
        // Both branches read through the cache. With neither secret saved the result is null,
        // since both defaults are null.
        return isPasscodeMode() ? getPasscode() : getPatternHash();
    }

    public boolean isFingerprintChecked() {
        // Cached read with a default of false.
        return getBooleanCached("fingerprint_checked", false);
    }

    public void setFailedCount(long value) {
        // Stored as a long, although the other counters here are ints.
        putLong("failed_count", value);
    }

    public void setFailedTime(long value) {
        putLong("failed_time", value);
    }

    public void setUnlocked(boolean value) {
        putBoolean("unlocked", value);
    }

    /** Back to the default lock mode (0: lock at every start). */
    public void enableDefaultLock() {
        setLockMode(0);
    }

    public void setWarningSkipped(boolean value) {
        putBoolean("warning_skipped", value);
    }

    public void setExitFlag(boolean value) {
        putBoolean("exit_flag", value);
    }

    public void onPasswordTypeChosen() {
        putBoolean("password_type_chosen", true);
    }

    // Safe question (AppLockSafeQuestionActivity): the answer is kept as its digest only
    public String getSafeQuestion() {
        // Null when no question is saved.
        return getStringCached("safe_question", null);
    }

    public void setSafeQuestion(String value) {
        putString("safe_question", value);
    }

    /** The question shown when no own question is saved: the last one picked from the list. */
    public String getDefaultQuestion() {
        return getStringCached("last_question", "");
    }

    public void setLastQuestion(String value) {
        putString("last_question", value);
    }

    public void setDefaultQuestionFlag(boolean value) {
        putBoolean("default_question_flag", value);
    }

    public String getAnswerHash() {
        // Empty when no answer digest is saved.
        return getStringCached("answer_hash", "");
    }

    public void setAnswerHash(String value) {
        putString("answer_hash", value);
    }

    public boolean isResetEnabled() {
        return getBooleanCached("reset_enabled", false);
    }

    public void setSetupDone(boolean value) {
        // The key written is safe_question_set, not a name that matches the method.
        putBoolean("safe_question_set", value);
    }

    // The lock-list rows of the screen locker, message security and intruder selfie
    public boolean isScreenLockEnabled() {
        // The lock-list getters below all default to false and read the cache first.
        return getBooleanCached("screen_lock_enabled", false);
    }

    public boolean isSyLockerEnabled() {
        return getBooleanCached("sy_locker_enabled", false);
    }

    public boolean isMessageSecurityAvailable() {
        return getBooleanCached("message_security_available", false);
    }

    public boolean isSelfieAllowed() {
        return getBooleanCached("selfie_allowed", false);
    }

    // Nested Defaults class with default values centralized
    public static class Defaults {
        /**
         * Resolved once when Defaults is first loaded; used as getCurrentString's fallback.
         */
        public static String currentStringDefault = StringDecoder.decode("");
    }
}
