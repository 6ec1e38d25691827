/*
 * Stores app preferences in a PrefStore and reaches them through a lazily created AppPrefs
 * singleton. The values are flags, a launch count, an intro switch, a timestamp, prefixed integer
 * keys and a list joined with a separator. Several readers first look for a value under the
 * sharedName scope. When one is found, they write it (or, for the flag, false) to the main store
 * and delete the scoped copy, so later calls read only the main store. getInstance returns null
 * while there is no application context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prefs.
 */
public class AppPrefs {

    /**
     * Key names used with the store; each is fixed once, at class load, from StringDecoder.
     */
    private static final String flagKey = StringDecoder.decode("");
    private static final String introKey = StringDecoder.decode("");
    private static final String launchCountKey = StringDecoder.decode("");
    private static final String firstFlagKey = StringDecoder.decode("");
    private static final String secondFlagKey = StringDecoder.decode("");
    private static final String listKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String sessionKey = StringDecoder.decode("");
    private static final String intKey = StringDecoder.decode("");
    public static final String sharedName = StringDecoder.decode("");
    private static final String pathKey = StringDecoder.decode("");
    private static final String nameKey = StringDecoder.decode("");
    private static final String userKey = StringDecoder.decode("");
    private static final String cacheKey = StringDecoder.decode("");
    private static final String versionKey = StringDecoder.decode("");
    private static final String tagKey = StringDecoder.decode("");
    public static final String debugTag = StringDecoder.decode("");
    public static final String listSeparator = StringDecoder.decode("");
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AppPrefs instance;
    private PrefStore store;

    /**
     * Creates the instance at most once, but returns null whenever BaseApplication has no context
     * yet, even though the created instance stays cached for later calls.
     */
    public static AppPrefs getInstance() {
        AppPrefs result = null;
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        result = instance;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = null;
        }
        return result;
    }

    private AppPrefs() {
        store = PrefStore.getInstance();
    }

    /**
     * Returns the stored flag, which defaults to true. If a scoped copy exists, the call returns
     * false, stores false in the main store and deletes the copy, so the next call also reads
     * false.
     */
    public boolean checkAndMarkSession() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        boolean result = false;
        if (PrefStore.getInstance().contains(AppPrefs.sharedName, AppPrefs.flagKey)) {
            result = false;
            resetFlag();
            PrefStore.getInstance().remove(AppPrefs.sharedName, AppPrefs.flagKey);
        } else {
            result = store.getBoolean(flagKey, true);
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    public void resetFlag() {
        store.putBoolean(flagKey, false);
    }

    public void setIntro(boolean keep) {
        store.putBoolean(introKey, keep);
    }

    /**
     * Returns true only when the intro switch is on and either maxLaunchCount is negative, or it
     * is positive and equals the stored count. With limit 3 and a stored count of 3 the result is
     * true; with a count of 2, or limit 0, it is false. A missing count reads as -1 and never
     * matches a positive limit.
     */
    public boolean isRepeatedLaunch(int maxLaunchCount) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int currCount = maxLaunchCount;
        if (maxLaunchCount > 0) {
            // A scoped count is copied into the main store and then removed, so this move happens
            // once.
            if (PrefStore.getInstance().contains(AppPrefs.sharedName, launchCountKey)) {
                currCount = PrefStore.getInstance().getInt(launchCountKey, -1);
                setLaunchCount(currCount);
                PrefStore.getInstance().remove(AppPrefs.sharedName, launchCountKey);
            } else {
                currCount = store.getInt(launchCountKey, -1);
            }
        }
        boolean result = false;
        boolean showIntro = false;
        // check shared name for intro key
        if (PrefStore.getInstance().contains(AppPrefs.sharedName, introKey)) {
            showIntro = PrefStore.getInstance().getBoolean(introKey, true);
            setIntro(showIntro);
            PrefStore.getInstance().remove(AppPrefs.sharedName, introKey);
        } else {
            showIntro = getIntro();
        }
        // && binds tighter than ||, so this is showIntro && (max < 0 || (max > 0 && currCount ==
        // max)).
        result = showIntro && maxLaunchCount < 0 || showIntro && maxLaunchCount > 0 && currCount == maxLaunchCount;
        {
            String str = StringDecoder.decode("");
            int len = str.length();
            StringBuilder strB = new StringBuilder(str + StringDecoder.decode(""));
            for (int i = len-1; i >= 0; i--) {
                strB.append(str.charAt(i));
            }
        }
        return result;
    }

    /**
     * Non-positive counts are ignored, so the -1 read for a missing key is never written back.
     */
    public void setLaunchCount(int launchCount) {
        if (launchCount > 0) {
            store.putInt(launchCountKey, launchCount);
        }
    }

    public boolean isSessionEnabled() {
        return store.getBoolean(sessionKey, false);
    }

    public void setEnableSession() {
        setSessionEnabled(true);
    }

    public void setSessionEnabled(boolean enabled) {
        store.putBoolean(sessionKey, enabled);
    }

    public int getIntSetting(int defaultValue) {
        return store.getInt(intKey, defaultValue);
    }

    public void setIntSetting(int value) {
        store.putInt(intKey, value);
    }

    /**
     * Both keyed accessors prepend the same decoded prefix, so the same key argument reads back
     * what setKeyedInt wrote.
     */
    public int getKeyedInt(String key, int defaultValue) {
        String prefixedKey = StringDecoder.decode("") + key;
        return store.getInt(prefixedKey, defaultValue);
    }

    public void setKeyedInt(String key, int value) {
        String prefixedKey = StringDecoder.decode("") + key;
        store.putInt(prefixedKey, value);
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getTagKey() {
        return tagKey;
    }

    public void setTimestamp() {
        store.putLong(timestampKey, System.currentTimeMillis());
    }

    /**
     * Returns -1 until setTimestamp has stored the current epoch milliseconds.
     */
    public long getTimestamp() {
        return store.getLong(timestampKey, -1l);
    }

    public void setFirstFlag(boolean value) {
        store.putBoolean(firstFlagKey, value);
    }

    public boolean isFirstFlag(boolean value) {
        return store.getBoolean(firstFlagKey, value);
    }

    public void setSecondFlag(boolean value) {
        store.putBoolean(secondFlagKey, value);
    }

    public boolean isSecondFlag(boolean value) {
        return store.getBoolean(secondFlagKey, value);
    }

    public boolean getIntro() {
        boolean result = false;
        result = store.getBoolean(introKey, true);
        return result;
    }

    /**
     * Returns null, not an empty list, when nothing is stored. split treats listSeparator as a
     * regex and drops trailing empty entries, so text made only of separators also gives null. The
     * result is a new ArrayList that callers may change.
     */
    public synchronized List<String> getStoredList() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        List<String> result = null;
        String storedText = store.getString(listKey, "");
        if (!TextUtils.isEmpty(storedText)) {
            String[] arr = storedText.split(listSeparator);
            if (arr != null && arr.length > 0) {
                result = new ArrayList<>(Arrays.asList(arr));
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Rewrites the whole joined string with id appended, unless id is already present. For
     * example, stored a and b plus c become a, b, c joined by listSeparator. With no stored list,
     * only id is written. Calling the synchronized getStoredList here is allowed because the lock
     * is reentrant.
     */
    public synchronized void addStoredItem(String id) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            List<String> list = getStoredList();

            StringBuilder sb = new StringBuilder();
            if (list != null) {
                if (!list.contains(id)) {
                    for (int i = 0; i < list.size(); i++) {
                        String ele = list.get(i);
                        sb.append(ele);
                        sb.append(listSeparator);
                    }
                    // append new
                    sb.append(id);
                    store.putString(listKey, sb.toString());
                }
            } else {
                // append new
                sb.append(id);
                store.putString(listKey, sb.toString());
            }
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Removes the first match and rejoins the rest without a trailing separator; removing the last
     * item stores an empty string, which getStoredList reports as null.
     */
    public synchronized void removeStoredItem(String id) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            List<String> list = getStoredList();
            if (list != null) {
                StringBuilder sb = new StringBuilder();
                list.remove(id);
                for (int i = 0; i < list.size(); i++) {
                    String ele = list.get(i);
                    sb.append(ele);
                    if (i < list.size() - 1) {
                        sb.append(listSeparator);
                    }
                }
                store.putString(listKey, sb.toString());
            }
        }

        context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }
}
