/*
 * Reads string, int and boolean preferences from a shared store through per-name cache maps
 * supplied by ConfigManager3. A cache hit returns the cached value at once and queues a task on
 * AppContext2's executor that rereads the store and overwrites the entry, so a changed stored
 * value shows up on a later call. A miss reads the store synchronously and caches the result, and
 * when there is no cache map the store is read directly. Until setStore supplies a store, the
 * getters return the caller's default, except that int and boolean reads give 0 or false when no
 * app context exists.
 */
package app.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;

public class PersistentPrefs {

    private static final String cacheName = StringLookup.decode("");
    private static ActivityTracker2 store;

    /**
     * Shared by all reads and replaceable at any time; a queued refresh task reads this field when
     * it runs, not when it was queued.
     */
    public static void setStore(ActivityTracker2 store){
        PersistentPrefs.store = store;
    }

    /**
     * May return null, in which case the getters skip caching entirely.
     */
    static ArrayMap<String, Object> getCacheMap(String name) {
        return ConfigManager3.getInstance().getCacheMap(name);
    }

    static String getString(String name, String key, String defaultVal) {
        // Here the context only feeds a log line; unlike getInt and getBoolean, a missing context
        // does not change the result.
        Context context = BaseApplication.getAppContext();
        if (context != null){
            AppLog2.infoDefault(context.getPackageName());
        }
        if (store != null){
            ArrayMap<String, Object> cacheMap = getCacheMap(name);

            if (null != cacheMap) {
                // 从缓存里面读取
                if (cacheMap.containsKey(key)) {
                    // A cached value of another type throws ClassCastException, and a cached null
                    // is returned as is.
                    String tempVal = (String)cacheMap.get(key);
                    // Copied into an effectively final local because defaultVal is reassigned
                    // below and the task still needs the caller's default.
                    String finalDefaultVal = defaultVal;
                    // 后台刷新缓存值
                    Runnable command = new Runnable() {
                        @Override
                        public void run() {
                            String _tmp = store.getString(name, key, finalDefaultVal);
                            try {
                                // A failed cache write is printed and ignored; the caller has
                                // already received the cached value.
                                cacheMap.put(key, _tmp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    AppContext2.getExecutor().execute(command);
                    defaultVal = tempVal;
                } else {
                    defaultVal = store.getString(name, key, defaultVal);
                    try {
                        // A caching failure is printed and swallowed, so the value read from the
                        // store is still returned.
                        cacheMap.put(key, defaultVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                defaultVal = store.getString(name, key, defaultVal);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return defaultVal;
    }

    static int getInt(String name, String key, int defaultVal) {
        Context context = BaseApplication.getAppContext();
        // Without an app context the result is 0, whatever default was passed.
        if (context == null) {
            defaultVal = 0;
        } else if (store != null) {
            ArrayMap<String, Object> cacheMap = getCacheMap(name);

            if (null != cacheMap) {
                // 从缓存里面读取
                if (cacheMap.containsKey(key)) {
                    Integer tempVal = (Integer)cacheMap.get(key);
                    int finalDefaultVal = defaultVal;
                    // 后台刷新缓存值
                    Runnable command = new Runnable() {
                        @Override
                        public void run() {
                            Integer _temp = store.getInt(name, key, finalDefaultVal);
                            try {
                                cacheMap.put(key, _temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    AppContext2.getExecutor().execute(command);
                    // Unboxing a cached null here throws NullPointerException.
                    defaultVal = tempVal;
                } else {
                    defaultVal = store.getInt(name, key, defaultVal);
                    try {
                        cacheMap.put(key, defaultVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                defaultVal = store.getInt(name, key, defaultVal);
            }
        }

        // Logs on every path, with the current time in milliseconds appended.
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("")
                +System.currentTimeMillis());
        return defaultVal;
    }

    static boolean getBoolean(String name, String key, boolean defaultVal) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            // Without an app context the result is false whatever the default; with a context but
            // no store, the default is returned after an optional debug log.
            defaultVal = false;
        } else if (store == null){
            if (LogHub.debugEnabled) {
                LogHub.log(PersistentPrefs.class.getSimpleName(), StringLookup.decode(""));
            }
        }else {
            ArrayMap<String, Object> cacheMap = getCacheMap(name);

            if (null != cacheMap) {
                // 从缓存里面读取
                if (cacheMap.containsKey(key)) {
                    // Follows the same cache-then-refresh pattern as getString, but with Boolean
                    // values; a cached null throws NullPointerException when it is unboxed at the
                    // assignment below.
                    Boolean tempVal = (Boolean)cacheMap.get(key);
                    boolean finalDefaultVal = defaultVal;
                    // 后台刷新缓存值
                    Runnable command = new Runnable() {
                        @Override
                        public void run() {
                            Boolean tempVal = store.getBoolean(name, key, finalDefaultVal);
                            try {
                                cacheMap.put(key, tempVal);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };
                    AppContext2.getExecutor().execute(command);
                    defaultVal = tempVal;
                } else {
                    defaultVal = store.getBoolean(name, key, defaultVal);
                    try {
                        cacheMap.put(key, defaultVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                defaultVal = store.getBoolean(name, key, defaultVal);
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return defaultVal;
    }
}
