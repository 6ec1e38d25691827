/*
 * Turns JSON config arrays into sorted InsertConfigBean lists and writes a map of those lists, by
 * Java serialization, to a file in the app's files directory. parseConfigs reads each array entry,
 * drops entries whose start or end time cannot be formatted, and sorts the rest with
 * InsertConfigComparator. saveConfigs serializes whatever map it is given and, when asked, reports
 * a save event carrying a counter. buildConfig copies a bean into a LayoutSpec stamped with
 * today's day of year, while saveLog and cacheString hand strings to AppSettings2.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsertConfigParser {
    private static final String LOG_TAG = StringDecoder.decode("");

    private static final String KEY_NAME = StringDecoder.decode("");
    private static final String KEY_ICON = StringDecoder.decode("");
    private static final String KEY_ORDER = StringDecoder.decode("");
    private static final String KEY_TYPE = StringDecoder.decode("");
    private static final String KEY_PRIORITY = StringDecoder.decode("");
    private static final String KEY_PACKAGE = StringDecoder.decode("");
    private static final String KEY_CLASS = StringDecoder.decode("");
    private static final String KEY_TITLE_TEXT = StringDecoder.decode("");
    private static final String KEY_SUBTITLE = StringDecoder.decode("");
    private static final String KEY_URL = StringDecoder.decode("");
    private static final String KEY_IMAGE = StringDecoder.decode("");
    private static final String KEY_EXTRA = StringDecoder.decode("");

    public static final String KEY_ROOT = StringDecoder.decode("");
    public static final String KEY_LIST_A = StringDecoder.decode("");
    public static final String KEY_LIST_B = StringDecoder.decode("");
    public static final String KEY_FILE = StringDecoder.decode("");
    public static final String KEY_SCOPE = StringDecoder.decode("");
    public static final String KEY_CONFIG = StringDecoder.decode("");
    public static final String KEY_STAMP = StringDecoder.decode("");

    private static final String KEY_HINT = StringDecoder.decode("");
    private static final String KEY_DEFAULT = StringDecoder.decode("");

    private static Map<String, List<InsertConfigBean>> configCache = new HashMap<>();
    /**
     * Set to true after each successful write of the cache file.
     */
    private static boolean cacheValid = true;

    /**
     * Sent as the counter in the save event; it starts at 1 and becomes 2 after the first reported
     * save, so only the first reported save in a process sends 1.
     */
    private static int saveCount = 1;

    /**
     * Passes the string unchanged to writeLog, which stores it as the referrer; unlike
     * cacheString, it does not skip empty strings.
     */
    static void saveLog(String str) {
        writeLog(str);
    }

    /**
     * A null or empty array gives an empty list. Entries that throw while being read, for example
     * a non-object element whose cast fails, are skipped one at a time by the inner catch, so one
     * bad entry does not drop the others.
     */
    public static List<InsertConfigBean> parseConfigs(JSONArray jsonArray) {
        final List<String> hintStrings = new ArrayList(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                hintStrings.add(StringDecoder.decode("") + i);
            }
        }
        if (hintStrings.isEmpty()) {
            AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }

        List<InsertConfigBean> configs = new ArrayList<>();
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    try {
                        JSONObject obj = (JSONObject) jsonArray.opt(i);
                        // Missing numeric fields default to 0 through optInt, and missing string
                        // fields default to the empty string through optString.
                        int id = obj.optInt(KEY_ORDER);
                        int type = obj.optInt(KEY_TYPE);
                        int priority = obj.optInt(KEY_PRIORITY);
                        String startTime = TimeUtils3.formatHourMinute(obj.optString(KEY_PACKAGE));
                        String endTime = TimeUtils3.formatHourMinute(obj.optString(KEY_CLASS));
                        // An entry whose start or end time formats to an empty string is logged
                        // and skipped rather than built.
                        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                            Logger7.track(LOG_TAG, StringDecoder.decode("") + obj + StringDecoder.decode(""));
                            continue;
                        }
                        String beginDate = obj.optString(KEY_TITLE_TEXT);
                        String expireDate = obj.optString(KEY_SUBTITLE);
                        String extraStr = obj.optString(KEY_URL);
                        InsertConfigBean config = new InsertConfigBean.Builder()
                                .setId(id)
                                .setTypeId(type)
                                .setStartTime(startTime)
                                .setEndTime(endTime)
                                .setBeginDate(beginDate)
                                .setExpireDate(expireDate)
                                .setExtra(extraStr)
                                .setPrior(priority)
                                .build();
                        configs.add(config);
                    } catch (Exception e) {

                    }
                }
                // Sorting runs once, after every entry has been built. Each bean is then logged in
                // sorted order between two marker lines.
                Collections.sort(configs, new InsertConfigComparator());
                Logger7.track(LOG_TAG, StringDecoder.decode(""));
                for (InsertConfigBean config : configs) {
                    Logger7.track(LOG_TAG, config.toString());
                }
                Logger7.track(LOG_TAG, StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return configs;
    }

    /**
     * Orders beans by start time first. Ties are broken by priority, or, when the priorities
     * match, by end time and then by type id. The result is config2's value minus config1's, so
     * the higher priority or type id sorts first. For example, priorities 5 and 2 give 2 - 5 = -3,
     * which puts the priority-5 bean ahead.
     */
    static class InsertConfigComparator implements Comparator {

        private InsertConfigComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((InsertConfigBean) o1, (InsertConfigBean) o2);
        }

        public int compareBeans(InsertConfigBean config1, InsertConfigBean config2) {
            int tmp = TimeUtils3.compareTimes(config1.getStartTimeStr(), config2.getStartTimeStr());
            if (tmp != 0) return tmp;
            int priorGrp;
            int idGrp;
            if (config1.getPrior() != config2.getPrior()) {
                idGrp = config2.getPrior();
                priorGrp = config1.getPrior();
            } else {
                tmp = TimeUtils3.compareTimes(config1.getEndTimeStr(), config2.getEndTimeStr());
                if (tmp != 0) return tmp;

                idGrp = config2.getTypeId();
                priorGrp = config1.getTypeId();
            }
            return idGrp - priorGrp;
        }
    }

    /**
     * Copies the bean's type, start and end time strings, begin and expire millis, and extra JSON
     * into a new LayoutSpec. The spec is stamped with the current day of year from TimeUtils3.
     */
    public static LayoutSpec buildConfig(InsertConfigBean config) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        LayoutSpec cacheBean = new LayoutSpec();
        cacheBean.setTypeId(config.getTypeId());
        cacheBean.setStartTime(config.getStartTimeStr());
        cacheBean.setEndTime(config.getEndTimeStr());
        cacheBean.setBeginMillis(config.getBeginMillis());
        cacheBean.setExpireMillis(config.getExpireMillis());
        cacheBean.setExtra(config.getExtraJson());
        cacheBean.setDayOfYear(TimeUtils3.getDayOfYear());
        int counter = 0;
        for (int i = 0; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return cacheBean;
    }

    private static void writeLog(String str) {
        // Stores the string as the referrer in the AppSettings2 singleton.
        AppSettings2.getInstance().setReferrer(str);
    }

    static void cacheString(String str) {
        // Null or empty strings are ignored, so a blank value never overwrites the stored
        // campaign.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        AppSettings2.getInstance().setCampaign(str);
    }

    /**
     * The cache file sits directly in the app's private files directory; saveConfigs writes the
     * serialized map to this path.
     */
    private static String getCacheFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath()
                + File.separator
                + StringDecoder.decode("");
    }

    /**
     * Each call overwrites the cache file with the whole map. Serialization or file errors are
     * IOExceptions: they are caught and logged, leave cacheValid unchanged and send no event.
     */
    static void saveConfigs(Context context, Map<String, List<InsertConfigBean>> configMap, boolean reportEvent) {
        String cacheKey = StringDecoder.decode("");
        String timeKey = String.valueOf(System.currentTimeMillis());
        // timeKey holds the current time in milliseconds as a decimal string, so it is never empty
        // and the write always runs.
        if (!TextUtils.isEmpty(cacheKey) || !TextUtils.isEmpty(timeKey)) {
            String path = getCacheFilePath(context);
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = new FileOutputStream(path);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(configMap);
                cacheValid = true;
                // The event is sent only after writeObject succeeds. It carries saveCount and the
                // formatted current time.
                if (reportEvent) {
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), "" + saveCount, StringDecoder.decode(""), TimeUtils3.formatDateTime(System.currentTimeMillis()));
                    saveCount = 2;
                }
                Logger7.track(LOG_TAG, StringDecoder.decode(""));
            } catch (IOException e) {
                e.printStackTrace();
                Logger7.track(LOG_TAG, StringDecoder.decode("") + e.toString());
            } finally {
                // Both streams are closed in finally whether or not the write succeeded; a failure
                // while closing is only printed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After the save attempt, the application context's package name is logged when a context
        // is available.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String path = appContext.getPackageName();
            AppLog2.infoDefault(path);
        }
    }
}
