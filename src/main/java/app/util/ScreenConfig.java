/*
 * Keeps static, process-wide configuration for time-windowed AutoReverse entries, plus a cached
 * mode and an on/off state. loadReverses reads a JSON string from the config bean under
 * REFRESH_KEY, falls back to a bundled asset, parses it with Gson and caches a non-empty result.
 * findActiveReverse picks the first entry whose start/end window contains the current time.
 * markLaunched flags that entry and records lastRefreshTime, and isReversePending reports whether
 * an active entry is still unflagged after clearing flags left from an earlier day. loadConfig and
 * isReverseEnabled fill cachedMode and cachedState from the same bean.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.king.launcher.LauncherApplication;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.weather.controller.AutoReverse;
import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ScreenConfig {
    /**
     * Epoch millis of the last markLaunched that found a non-empty list; resetReverse compares it
     * with today to decide whether to clear every flag.
     */
    private static long lastRefreshTime;
    /**
     * Used both to format the current time and to parse entry start/end strings, so "now" ends up
     * with the same precision as the configured times.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""));
    /**
     * Holds only a non-empty list or null, because loadReverses stores only non-empty results; an
     * empty parse therefore makes every later call read the config again.
     */
    private static List<AutoReverse> cachedReverses = null;
    private static int cachedMode = 0;
    // -1 means the state has not been loaded yet
    private static int cachedState = -1;

    /**
     * Compares the stored int from PreferenceStore with the installed versionCode, e.g. 42 and 42
     * give true and 41 and 42 give false; any exception, such as a failed package lookup, leaves
     * the result false.
     */
    public static boolean isVersionUpToDate() {
        HashSet hashSet = new HashSet();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        boolean upToDate = false;
        if(!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
            try {
                int cacheSize = PreferenceStore.getInstance().
                        getCacheSize(0);
                Context context = LauncherApplication.getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                upToDate = cacheSize == packageInfo.versionCode;
            }catch (Exception e){
                // treated as not up to date
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return upToDate;
    }

    /**
     * Without an app context this yields false. Otherwise the state is read from the bean once
     * (default 1, and 1 when the bean is missing) and kept in cachedState, so later calls skip the
     * lookup until loadConfig overwrites it. Only 1 counts as enabled, so 0 or 2 give false.
     */
    public static boolean isReverseEnabled() {
        boolean b = true;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            b = false;
        } else {

            if (cachedState != -1) {
                b = cachedState == 1;
            } else {
                InternalDataBean internalDataBean = ConfigManager4.getInstance().getBean(ConfigKeys.REFRESH_KEY);
                if (internalDataBean == null) {
                    cachedState = 1;
                } else {
                    cachedState = internalDataBean.getConfigIntValue(StringLookup.decode(""), 1);
                }
                b = cachedState == 1;
            }
        }
        // After the three adds the list is never empty, so the early return is not taken; only an
        // exception while logging makes the method return false regardless of b.
        try {
            ArrayList arrayList = new ArrayList(2);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            if(arrayList.size() == 0){
                return false;
            }
            for (int i = 0; i < arrayList.size(); i++) {
                String item = String.valueOf(arrayList.get(i));
                AppLog2.infoDefault(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return b;
    }

    public static int getCachedMode() {
        return cachedMode;
    }

    /**
     * Unlike isReverseEnabled, this always re-reads both values. A missing bean resets them to
     * mode 0 and state 1, and a missing app context leaves both unchanged.
     */
    public static void loadConfig() {
        if (BaseApplication.getAppContext() != null) {
            InternalDataBean internalDataBean = ConfigManager4.getInstance().getBean(ConfigKeys.REFRESH_KEY);
            if (internalDataBean == null) {
                cachedMode = 0;
                cachedState = 1;
            } else {
                cachedMode = internalDataBean.getConfigIntValue(StringLookup.decode(""), 0);
                cachedState = internalDataBean.getConfigIntValue(StringLookup.decode(""), 1);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public static boolean isReversePending() {
        boolean bool;
        int i = 0;
        int i2 = 0;
        while (i2 <= 8) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
            i2++;
        }
        // Must run before the lookup so flags set on an earlier day are cleared first. The result
        // is true only when an entry is active now and its flag is still false.
        resetReverse();
        AutoReverse findActiveReverse = findActiveReverse();
        if (findActiveReverse == null || findActiveReverse.isReverse()) {
            bool = false;
        } else {
            bool = true;
        }
        return bool;
    }

    /**
     * Returns null when no entry's window contains the current time, so callers must handle null.
     */
    public static List<Integer> getPriority() {
        AutoReverse findActiveReverse = findActiveReverse();
        return findActiveReverse != null ? findActiveReverse.getPriority() : null;
    }

    /**
     * The list is the cached one when present, so clearing flags here changes the shared objects.
     * lastRefreshTime is not updated here, so the clearing repeats on each call until markLaunched
     * stamps a new time.
     */
    private static void resetReverse() {
        if (BaseApplication.getAppContext() != null && DayUtils.isDifferentDay(lastRefreshTime)) {
            List loadReverses = loadReverses();
            for (int i = 0; i < loadReverses.size(); i++) {
                ((AutoReverse) loadReverses.get(i)).setReverse(false);
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * Scans entries in list order and returns the first match. An empty start or end, or a parse
     * failure, stops the whole scan rather than skipping the entry. For example, with A (window
     * excludes now), B (empty end) and C (window includes now), the result is null because the
     * scan ends at B.
     */
    private static AutoReverse findActiveReverse() {
        AutoReverse autoReverse = null;
        try {
            ArrayList arrayList = new ArrayList(5);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            if (arrayList.size() == 0) {
                return autoReverse;
            }
            for (int i = 0; i < arrayList.size(); i++) {
                String item = String.valueOf(arrayList.get(i));
                AppLog2.infoDefault(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            return autoReverse;
        }
        List<AutoReverse> loadReverses = loadReverses();
        Date date = new Date();
        Iterator<AutoReverse> iterator = loadReverses.iterator();
        while (iterator.hasNext()) {
            AutoReverse candidate = iterator.next();
            Date now;
            Date parse;
            Date parse2;
            try {
                // Inside the try, so a failure to reformat or reparse the current time also ends
                // the scan.
                now = dateFormat.parse(dateFormat.format(date));
                if (TextUtils.isEmpty(candidate.getStartTime()) || TextUtils.isEmpty(candidate.getEndTime())) {
                    break;
                }
                parse = dateFormat.parse(candidate.getStartTime());
                parse2 = dateFormat.parse(candidate.getEndTime());
            } catch (Exception e) {
                break;
            }
            if (TimeUtils.isInDateRange(now, parse, parse2)) {
                autoReverse = candidate;
                break;
            }
        }
        // The appended millisecond count is never empty, so the && condition is false and this
        // branch never returns null.
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(new StringBuffer().append("").append(System.currentTimeMillis()).toString())) {
            return null;
        }
        return autoReverse;
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it with the given
     * charset name; an IOException leaves str null.
     */
    private static String readAssetConfig() {
        String str = null;
        try {
            ArrayList arrayList = new ArrayList(7);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            if(arrayList.size() == 0){
                return str;
            }
            for (int i = 0; i < arrayList.size(); i++) {
                String item = String.valueOf(arrayList.get(i));
                AppLog2.infoDefault(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            return str;
        }

        try {
            InputStream open = LauncherApplication.getInstance().getAssets().open(StringLookup.decode(""));
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            str = new String(bArr, StringLookup.decode(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String decode = StringLookup.decode("");
        int length = decode.length();
        StringBuilder stringBuilder = new StringBuilder(new StringBuffer().append(decode).append(StringLookup.decode("")).toString());
        for (length--; length >= 0; length--) {
            stringBuilder.append(decode.charAt(length));
        }
        if (stringBuilder.toString().isEmpty()) {
            return null;
        }
        return str;
    }

    /**
     * Returns null when the bean is missing; otherwise it returns the configured string, which is
     * empty when the key is absent.
     */
    private static String loadConfigString() {
        InternalDataBean internalDataBean = ConfigManager4.getInstance().getBean(ConfigKeys.REFRESH_KEY);
        if (internalDataBean == null) {
            return null;
        }
        return internalDataBean.getConfigStringValue(StringLookup.decode(""), "");
    }

    /**
     * Empties the cached list in place, so any holder of that reference sees it emptied, then
     * reloads so the next non-empty parse becomes the new cache.
     */
    public static void clearCache()
    {
        List<AutoReverse> autoReverses = cachedReverses;
        if (autoReverses != null) {
            autoReverses.clear();
        }
        loadReverses();
    }

    /**
     * Lookup order is cache, then remote string, then asset, then an empty list. With an app
     * context present this never returns null; without one it returns null, which resetReverse
     * avoids by checking the context first.
     */
    private static List<AutoReverse> loadReverses() {
        List<AutoReverse> list = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (!(cachedReverses == null || cachedReverses.isEmpty())) {
                list = cachedReverses;
            } else {
                String loadConfigString = loadConfigString();
                // falls back to the bundled asset when no remote config is present
                if (TextUtils.isEmpty(loadConfigString) && TextUtils.isEmpty(loadConfigString = readAssetConfig())) {
                    list = new ArrayList<>(0);
                } else {
                    // The anonymous subclass captures the List<AutoReverse> type for Gson;
                    // malformed JSON throws out of this method uncaught.
                    list = (List) new Gson().fromJson(loadConfigString, new GenericType<List<AutoReverse>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) {
                        list = new ArrayList<>(0);
                    } else {
                        cachedReverses = list;
                    }
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return list;
    }

    /**
     * Flags the entry active right now as handled and stamps lastRefreshTime, so isReversePending
     * reports false for it until the day changes.
     */
    public static void markLaunched() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        List<AutoReverse> loadReverses = loadReverses();
        if (!(loadReverses == null || loadReverses.isEmpty())) {
            findActiveReverse().setReverse(true);
            lastRefreshTime = new Date().getTime();
        }
        boolean isEmpty;
        String decode = StringLookup.decode("");
        int length = decode.length();
        StringBuilder stringBuilder = new StringBuilder(new StringBuffer().append(decode).append(StringLookup.decode("")).toString());
        length--;
        while (length >= 0) {
            stringBuilder.append(decode.charAt(length));
            length--;
        }
        if (!stringBuilder.toString().isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
    }

}
