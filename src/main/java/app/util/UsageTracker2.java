/*
 * Keeps per-package usage records (package, rank, count, last use time) as one JSON string in
 * AppSettings2, and supplies gate and threshold values. Each of those values comes from
 * AppSettings2, where -1 means unset, and otherwise falls back to ConfigReader section 9 with a
 * default. loadRecords first runs checkVersion, which rebuilds the records through saveRecords
 * from getPackageList when none are stored or the configured version is higher than the saved one.
 * recordUsage, resetCounts and getUsageList then read or rewrite that same stored string.
 * isAllowed chains the feature, SDK, config and interval checks and reports each refusal through
 * EventReporter4.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用打开次数和时间统计
 */
public class UsageTracker2 {

    private static final String logTag = StringLookup.decode("");
    /**
     * Besides keying package names in records, this is also passed as an argument to every
     * EventReporter4 event in isAllowed.
     */
    private static final String keyPackage = StringLookup.decode("");
    private static final String keyRank = StringLookup.decode("");
    private static final String keyCount = StringLookup.decode("");
    private static final String keyTime = StringLookup.decode("");
    private static final String keyVersion = StringLookup.decode("");
    /**
     * Record layout: a top-level object holding the keyVersion integer and a keyItems array of
     * objects with keyPackage, keyRank, keyCount and keyTime.
     */
    private static final String keyItems = StringLookup.decode("");

    /**
     * 是否满足全部条件
     * @return 是否允许
     */
    public static boolean isAllowed() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        String versionName = StringLookup.decode("");
        final Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            // versionName keeps its decoded default unless a launcher callback exists to supply
            // the cached version code.
            versionName = PackageUtils.getCachedVersionCode(callback);
        }
        // A first launch logs an extra event before any check, and it also bypasses the interval
        // check further down.
        if (AppSettings2.getInstance().isFirstLaunch2()) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), keyPackage, versionName, StringLookup.decode(""), StringLookup.decode(""));
        }
        boolean configB = AppConfig4.getInstance().isFeatureEnabled();
        Logger7.track(logTag, StringLookup.decode("") + configB);
        // Refusal comes first if either AppConfig4 reports the feature enabled or FeatureGate2 has
        // its flag set; the SDK is checked only after that.
        if (configB || FeatureGate2.isFlagSet()) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), keyPackage, versionName, StringLookup.decode(""), StringLookup.decode(""));
            return false;
        } else if (!isLollipopOrLater()) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), keyPackage, versionName, StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }
        if (!isConfigEnabled()) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), keyPackage, versionName, StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }
        // The interval check applies only after the first launch, so a first launch that passes
        // the earlier checks is allowed.
        if (!AppSettings2.getInstance().isFirstLaunch2() && !isIntervalElapsed()) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), keyPackage, versionName, StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }
        for (int i = 0, j = 0; i <= 2; i++) {
            if ((j / 2) == 0) {
                j--;
            } else {
                j++;
            }
        }
        return true;
    }

    /**
     * 系统版本是否5.0或更新版本
     * @return 是否5.0或更新版本
     */
    private static boolean isLollipopOrLater() {
        // LOLLIPOP is API level 21, so older devices are refused.
        boolean isAllowed = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        Logger7.track(logTag, StringLookup.decode("") + isAllowed);
        return isAllowed;
    }

    /**
     * 是否超过间隔时间
     * @return 达到间隔时间
     */
    private static boolean isIntervalElapsed() {
        int interval = getIntervalMillis();
        // For example, with the default 90 minutes the interval is 5,400,000 ms; an elapsed value
        // of 6,000,000 gives a delta of 600,000, which is allowed.
        long delta = LauncherUtils.getElapsedSinceStart() - interval;
        Logger7.track(logTag, StringLookup.decode("") + delta);
        return delta >= 0;
    }

    /**
     * 是否通过设置或 {@link ConfigReader} 配置开启
     * @return 是否开启
     */
    private static boolean isConfigEnabled() {
        for (int i = 0, j = 0; i <= 10; i++) {
            if ((j / 2) == 0) {
                j--;
            } else {
                j++;
            }
        }
        boolean allowed = true;
        int countB = AppSettings2.getInstance().getCountB();
        // -1 means unset; any other stored value enables only when it is exactly 1, so 0 or 2 both
        // disable.
        if (countB != -1) {
            Logger7.track(logTag, StringLookup.decode("") + (countB == 1));
            allowed = (countB == 1);
        } else {
            // With no setting, the config value decides, with false as the default.
            allowed = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), false);
            Logger7.track(logTag, StringLookup.decode("") + allowed);
        }
        // If this logging throws, the method returns false whatever allowed holds.
        try{
            ArrayList<String> log = new ArrayList<String>(7);
            log.add(StringLookup.decode(""));log.add(StringLookup.decode(""));log.add(StringLookup.decode(""));int i = log.size(); if (i == 0){return false;} String message; for (int j = 0; j < i; j++){message = ("" + log.get(j));AppLog2.infoDefault(message);}
        }catch (Exception e){e.printStackTrace();return false;}

        return allowed;
    }

    /**
     * 间隔时间
     * @return 来自设置或配置的时间间隔（毫秒）
     */
    private static int getIntervalMillis() {
        int interval = 0;
        // Without an app context the interval is 0, so isIntervalElapsed only needs a non-negative
        // elapsed value.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return interval;
        }
        interval = AppSettings2.getInstance().getCountC();
        Logger7.track(logTag, StringLookup.decode("") + interval);
        // -1 means unset, and the config fallback defaults to 90 minutes.
        if (interval == -1) {
            interval = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), 90);
            Logger7.track(logTag, StringLookup.decode("") + interval);
        }
        String tempStr = StringLookup.decode("");
        int len = tempStr.length(); StringBuilder sb = new StringBuilder(new StringBuffer().append(tempStr).append(StringLookup.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {sb.append(tempStr.charAt(i));
        }
        // Converts minutes to milliseconds in int arithmetic, e.g. 90 becomes 5,400,000; values
        // above 35,791 minutes overflow int.
        return interval * 60000;
    }

    /**
     * 超时时间
     * @return 来自设置或配置的超时时间或默认值
     */
    public static long getTimeoutMillis() {
        long timeout;
        // The second test always holds because the text of a timestamp is never empty, so the
        // timeout is always read from settings or config.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(System.currentTimeMillis() + "")) {
            timeout = AppSettings2.getInstance().getLimitA();
            if (timeout == -1) {
                int t = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), 3);
                Logger7.track(logTag, StringLookup.decode("") + t);
                // The stored limit is used in milliseconds as-is, while the config fallback is in
                // minutes, e.g. the default 3 becomes 180,000 ms.
                timeout = t * 60 * 1000;
            }
        }else{ timeout = 0;}
        // Below API 16 (JELLY_BEAN) the result is 0, whatever was read.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? 0 : timeout;
    }

    /**
     * 过期时长
     * @return 来自设置或配置的过期时长或默认值
     */
    public static long getExpiryMillis() {
        long expiry = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return 0;
        }
        expiry = AppSettings2.getInstance().getIndexA();
        if (expiry == -1) {
            int t = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), 3);
            Logger7.track(logTag, StringLookup.decode("") + t);
            // The config fallback is in hours, e.g. the default 3 becomes 10,800,000 ms; the
            // product is computed as int, so values above 596 hours overflow before widening.
            expiry = t * 60 * 60 * 1000;
        }
        String tempStr = StringLookup.decode("");
        int len = tempStr.length(); StringBuilder sb = new StringBuilder(new StringBuffer().append(tempStr).append(StringLookup.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {sb.append(tempStr.charAt(i));
        }
        return expiry;
    }

    /**
     * 使用次数上限
     * @return 来自设置或配置的阈值或默认值
     */
    public static int getLimit() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        int p = AppSettings2.getInstance().getIndexB();
        if (p == -1) {
            // -1 means unset, and the config fallback defaults to a limit of 1.
            p = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), 1);
            Logger7.track(logTag, StringLookup.decode("") + p);
        }
        // Without an app context the result is 0, even though a value was already read.
        if(BaseApplication.getAppContext()== null){ AppLog2.warnDefault(StringLookup.decode(""));
        p = 0;}
        return p;
    }

    /**
     * 当前配置的版本
     * @return 来自设置或配置的版本或默认值
     */
    private static int getStoredVersion() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        int p = AppSettings2.getInstance().getLimitB();
        if (p == -1) {
            // This configured version is what checkVersion compares against the saved record's
            // keyVersion.
            p = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), keyVersion, 1);
        }
        return p;
    }

    /**
     * 使用次数，来自设置或 {@link ConfigReader} 配置
     * @return 使用次数
     */
    public static int getCount() {
        // Returns 0 without reading settings when there is no app context.
        if(BaseApplication.getAppContext() == null){ AppLog2.debug(StringLookup.decode(""), StringLookup.decode("")); return 0;}
        // -1 means unset, and the config fallback defaults to 1.
        int n = AppSettings2.getInstance().getCountA();
        if (n != -1) {
            Logger7.track(logTag, StringLookup.decode("") + n);
        } else {
            n = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), 1);
            Logger7.track(logTag, StringLookup.decode("") + n);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return n;
    }

    /**
     * 检查保存的版本，配置版本更新时重新保存记录
     */
    private static void checkVersion() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        int current = getStoredVersion();
        String versionRecord = AppSettings2.getInstance().getUrlA();
        // With no stored record, a fresh one is built at the current version.
        if (TextUtils.isEmpty(versionRecord)) {
            saveRecords(current);
        } else {
            try {
                JSONObject json = new JSONObject(versionRecord);
                int saved = json.getInt(keyVersion);
                // Only a strictly higher configured version clears token A and rebuilds the
                // records with zeroed counts; an equal or lower one keeps them. A record that
                // fails to parse, or lacks the version key, is left untouched.
                if (current > saved) {
                    AppSettings2.getInstance().setTokenA("");
                    saveRecords(current);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按排名保存初始的使用记录
     *
     * @param version 版本
     */
    private static void saveRecords(int version) {
        // Without an app context nothing is written, so loadRecords later finds whatever was
        // stored before.
        if (BaseApplication.getAppContext() != null) {
            try {
                JSONObject json = new JSONObject();
                json.put(keyVersion, version);
                ArrayList<String> list = getPackageList();
                JSONArray items = new JSONArray();
                for (String raw : list) {
                    JSONObject ranking = new JSONObject();
                    // Each entry splits into package and rank; an entry without a second part
                    // raises ArrayIndexOutOfBoundsException, which the JSONException handler does
                    // not catch.
                    String[] array = raw.split(StringLookup.decode(""));
                    ranking.put(keyPackage, array[0]);
                    ranking.put(keyRank, array[1]);
                    ranking.put(keyCount, 0);
                    ranking.put(keyTime, 0);
                    // Insertion sort keeps items in descending rank: lower-ranked items shift
                    // right until an equal or higher rank is met. Ranks 2, 5, 3 give [2], then
                    // [5,2], then [5,3,2], and equal ranks keep list order. Ranks are stored as
                    // text and read back through optInt.
                    int length = items.length();
                    if (length == 0) {
                        items.put(ranking);
                    } else {
                        int index = length - 1;
                        while (index >= 0) {
                            JSONObject item = items.optJSONObject(index);
                            int rank = item.optInt(keyRank);
                            if (rank >= ranking.optInt(keyRank)) {
                                break;
                            }
                            items.put(index + 1, item);
                            --index;
                        }
                        items.put(index + 1, ranking);
                    }
                }
                json.put(keyItems, items);
                // Replaces the whole stored record, discarding any earlier counts and times.
                AppSettings2.getInstance().setUrlA(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 来自设置或配置的名称列表
     * @return 名称列表
     */
    public static ArrayList<String> getPackageList() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        ArrayList<String> list = new ArrayList<>();
        String nameList = AppSettings2.getInstance().getUrlB();
        // An empty setting falls back to config, whose default "" produces an empty list.
        if (TextUtils.isEmpty(nameList)) {
            nameList = ConfigReader.readConfig(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), "");
        }
        if (!TextUtils.isEmpty(nameList)) {
            // Entries keep their order and duplicates are not removed.
            String[] array = nameList.split(StringLookup.decode(""));
            list.addAll(Arrays.asList(array));
        }
        Logger7.track(logTag, StringLookup.decode("") + list);
        HashSet<String> extras = new HashSet<>();
        extras.add(StringLookup.decode(""));
        extras.add(StringLookup.decode(""));
        extras.add(StringLookup.decode(""));
        if (extras.isEmpty()) {
            return null;
        }
        extras.add(StringLookup.decode(""));
        return list;
    }

    /**
     * 读取保存的使用记录
     * @return 使用记录，解析失败时为 null
     */
    public static JSONObject loadRecords() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // May rebuild the stored record first, so callers always read records for the current
        // configured version.
        checkVersion();
        // 返回保存的设置
        String record = AppSettings2.getInstance().getUrlA();
        JSONObject result;
        try {
            // A stored string that fails to parse, including an empty one, yields null.
            result = new JSONObject(record);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 记录应用的一次使用
     * @param packageName 包名称
     */
    public static void recordUsage(String packageName) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        JSONObject json = loadRecords();
        if (json != null) {
            JSONArray items = json.optJSONArray(keyItems);
            if (items.length() > 0) {
                // Only the first item whose package matches is updated: its count is incremented,
                // its time is set to the current epoch milliseconds, and the whole record is
                // saved. packageName must be non-null because equals is called on it.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject temp = items.optJSONObject(i);
                    if (temp != null && packageName.equals(temp.optString(keyPackage))) {
                        int count = temp.optInt(keyCount);
                        try {
                            temp.put(keyCount, 1 + count);
                            temp.put(keyTime, Calendar.getInstance().getTimeInMillis());
                            AppSettings2.getInstance().setUrlA(json.toString());
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * 将所有记录的使用次数设为给定值
     *
     * @param count 使用次数
     */
    public static void resetCounts(int count) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        String record = AppSettings2.getInstance().getUrlA();
        try {
            // Reads the stored string directly, without checkVersion, so nothing is rebuilt here;
            // a parse failure leaves everything unchanged.
            JSONObject json = new JSONObject(record);
            JSONArray items = json.optJSONArray(keyItems);
            if (items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject temp = items.optJSONObject(i);
                    if (temp != null) {
                        temp.put(keyCount, count);
                    }
                }
                // Saved only when there is at least one item.
                AppSettings2.getInstance().setUrlA(json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 获取使用记录列表
     *
     * @return 使用记录列表
     */
    public static ArrayList<PageRecord> getUsageList() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        ArrayList<PageRecord> usageList = new ArrayList<>();
        JSONObject json = loadRecords();
        if (json != null) {
            JSONArray items = json.optJSONArray(keyItems);
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject temp = items.optJSONObject(i);
                    if (temp != null) {
                        PageRecord usage = new PageRecord();
                        // The fields are crossed over: setIndex receives the usage count, setCount
                        // the rank, and setDelay the last use time.
                        usage.setTitle(temp.optString(keyPackage));
                        usage.setIndex(temp.optInt(keyCount));
                        usage.setCount(temp.optInt(keyRank));
                        usage.setDelay(temp.optLong(keyTime));
                        usageList.add(usage);
                    }
                }
            }
        }
        // Returns null if the app context is gone by the time the list is built, discarding the
        // entries collected.
        if(BaseApplication.getAppContext()== null){ AppLog2.warnDefault(StringLookup.decode(""));
        return null;}
        return usageList;
    }
}
