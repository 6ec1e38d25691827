/*
 * Chooses which time-windowed insert configuration to show, keeps it in a static cache, starts
 * downloading its image, and tracks failures, greeting and reminder rotation. pickInsert loads
 * insert beans from ConfigSource3 and drops cachedInsert when it is stale. It then takes the first
 * active bean whose key is not in the pending log, rebuilds cachedInsert only when the type, start
 * or end differs, and downloads the image if it is not cached. A download error on type 4006 or
 * 4007 adds to a per-key failure count in the last-error setting through addRecord. Much of the
 * stored state lives in AppSettings2 and is touched only when AppMode.isSelfHit() is true.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.king.launcher.R;
import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Manages insert advertisement configuration, caching, and validation.
 *
 * <p>Handles logic for determining whether a cached insert ad should be shown
 * based on time windows, error records, and cache availability.</p>
 *
 * @see TimeSlotConfig
 * @see InsertConfigManager
 */
public class InsertManager {

    private static final String logTag = StringLookup.decode("");
    /**
     * Settings key for the last reminder index; nextReminder reads it with a default of -1.
     */
    private static final String indexKey = StringLookup.decode("");

    /**
     * Callback interface for reporting insert load results.
     */
    public interface Callback {
        void onFinished();
        void onFailed(int errorCode, TimeSlotConfig config);
    }

    /**
     * The insert shared across pickInsert calls; it survives until its end time passes, its day no
     * longer matches today, or a bean with a different identity replaces it.
     */
    private static TimeSlotConfig cachedInsert = null;

    /** Cache the insert image file. */
    private static void cacheInsertFile(Context context, TimeSlotConfig config) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (null != context && null != config) {
            String url = config.getRange();
            if (!TextUtils.isEmpty(url) && !isCachedFile(context, url)) {
                downloadInsertFile(context, url, config);
            }
        }

        try {
            ArrayList resultType = new ArrayList<>(8);
            resultType.add(StringLookup.decode(""));
            resultType.add(StringLookup.decode(""));
            resultType.add(StringLookup.decode(""));
            int size = resultType.size();
            if (size == 0) {
                return;
            }

            for (int k = 0; k < size; k++) {
                AppLog2.infoDefault(resultType.get(k) + "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Select the next valid insert configuration based on type and shown record.
     *
     * @return next valid insert config, or null if none available
     */
    public static TimeSlotConfig pickInsert(Context context) {
        String seed = StringLookup.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed).append(StringLookup.decode("")).toString());

        for (int i = seed.length() - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }

        if (!builder.toString().isEmpty()) {

            TimeSlotConfig cachedConfig = null;

            // Outside self-hit mode this throws instead of returning null, so callers must only
            // call it in that mode.
            if (!AppMode.isSelfHit()) {
                throw new IllegalStateException(StringLookup.decode(""));

            } else if (!SettingsStore2.getInstance().isReady()) {
                Logger7.track(logTag, StringLookup.decode(""));
                LaunchReporter3.reportCode(1001);

            } else {

                // On a new day the pending log and the failure records are cleared, so blocks and
                // counts from earlier days stop applying.
                if (isConfigChanged()) {
                    AppSettings2.getInstance().clearPendingLog();
                    AppSettings2.getInstance().clearLastError();
                }

                Iterator<InsertConfigBean> configIterator = ConfigSource3.loader.load(ConfigSource3.ConfigKey.INSERT);
                // An empty remote list reports 1002 and returns null; cachedInsert is left
                // untouched in that case.
                boolean remoteConfigExisted = (configIterator.hasNext());
                if (!remoteConfigExisted) {
                    Logger7.track(logTag, StringLookup.decode(""));
                    LaunchReporter3.reportCode(1002);

                } else {

                    if (cachedInsert != null) {
                        // The cached count holds a day of year; if it is 120 and today is 121, the
                        // entry is dropped even though its end time has not passed.
                        if (TimeUtils3.isBeforeNow(cachedInsert.getEndText())
                                || cachedInsert.getCount() != TimeUtils3.getDayOfYear()) {
                            cachedInsert = null;
                            AdChainManager.getInstance().reportStatus(3);

                            Logger7.track(logTag, StringLookup.decode(""));
                        }
                    }

                    // With recheck false, the failure records are ignored here; only active state
                    // and the pending log decide which bean is picked.
                    InsertConfigBean nextValidConfig = nextValidInsert(configIterator, false);
                    if (nextValidConfig != null) {
                        // The existing TimeSlotConfig is kept when type, start and end all match,
                        // so state held inside it persists across calls. If no bean qualifies, the
                        // old cachedInsert stays and can still be returned.
                        if (cachedInsert == null || !isSameInsert(nextValidConfig, cachedInsert)) {
                            Logger7.track(logTag, StringLookup.decode("") + nextValidConfig + ((cachedInsert == null) ? StringLookup.decode("") : cachedInsert.toString()));

                            cachedInsert = InsertConfigManager.buildConfig(nextValidConfig);
                        } else {
                            Logger7.track(logTag, StringLookup.decode(""));
                        }
                    } else {
                        Logger7.track(logTag, StringLookup.decode(""));
                    }

                    // The download runs before the window and block checks, so the image may be
                    // fetched for a config that this call then rejects.
                    cacheInsertFile(context, cachedInsert);
                    // A config outside its window, or whose key is in the pending log, reports
                    // 1003 and yields null.
                    if (cachedInsert != null && cachedInsert.isInWindow()
                            && !isBlockedInsert(cachedInsert)) {
                        Logger7.track(logTag, StringLookup.decode("") + cachedInsert.getType() + StringLookup.decode("") + cachedInsert.getStartText() + StringLookup.decode("") + cachedInsert.getEndText());

                        cachedConfig = cachedInsert;
                    } else {
                        if (cachedInsert == null) {
                            Logger7.track(logTag, StringLookup.decode(""));
                        }

                        LaunchReporter3.reportCode(1003);
                    }
                }
            }

            return cachedConfig;
        }

        int counter = 0;

        for (int j = 0; j <= 7; j++) {
            if ((counter / 2) == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        return null;
    }

    /**
     * Identity is the type plus the exact start and end strings; a null on either side never
     * matches.
     */
    private static boolean isSameInsert(InsertConfigBean bean, TimeSlotConfig config) {
        return !(bean == null || config == null)
                && config.getType() == bean.getTypeId()
                && config.getStartText().equals(bean.getStartTimeStr())
                && config.getEndText().equals(bean.getEndTimeStr());
    }

    /** Check if the insert image is cached locally. */
    private static boolean isCachedFile(Context context, String url) {
        int counter = 0;
        for (int j = 0; j <= 2; j++) {
            if ((counter / 2) == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        boolean exist = false;
        File file = ImageLoader.getInstance(context).getFile(url);
        if (file != null && file.exists()) {
            exist = true;
            Logger7.track(logTag, StringLookup.decode("") + url);
        } else {
            Logger7.track(logTag, StringLookup.decode("") + url);
        }

        Context appContext = BaseApplication.getAppContext();
        // The result is forced to false only when an app context exists but has a null package
        // name; a null app context passes exist through. Several methods below use the same guard.
        return !(null != appContext && null == appContext.getPackageName()) ? exist : false;
    }

    /** Check whether the stored day differs from today. */
    private static boolean isConfigChanged() {
        // Outside self-hit mode the stored value is read as 0, and no day of year (1 to 366)
        // equals 0, so the config always counts as changed.
        int shownCount = AppMode.isSelfHit() ? AppSettings2.getInstance().getDailyCount() : 0;
        return (TimeUtils3.getDayOfYear() != shownCount);
    }

    /**
     * Advances the given iterator to the first bean that is active and not in the pending log.
     * When recheck is true, the bean must also be absent from the failure records. Beans before
     * the match are consumed and not revisited.
     */
    private static InsertConfigBean nextValidInsert(Iterator<InsertConfigBean> configIterator, boolean recheck) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        InsertConfigBean resultConfig = null;
        while (configIterator.hasNext()) {
            InsertConfigBean next = configIterator.next();

            if (!(recheck && isRecorded(next))
                    && next.isActive()
                    && !isBlockedBean(next)) {
                resultConfig = next;
                Logger7.track(logTag, StringLookup.decode(""));
                Logger7.track(logTag, resultConfig.toString());

                break;
            }
        }

        if (resultConfig == null) {
            Logger7.track(logTag, StringLookup.decode(""));
        }

        Context appContext = BaseApplication.getAppContext();
        return !(null != appContext && null == appContext.getPackageName()) ? resultConfig : null;
    }

    private static boolean isBlockedBean(InsertConfigBean config) {
        // The pending log is searched by a plain substring test on its stored string.
        if (AppMode.isSelfHit()) {
            return AppSettings2.getInstance().getPendingLog().contains(config.getKey());
        }

        // Outside self-hit mode every bean is treated as blocked, so nextValidInsert finds
        // nothing.
        return true;
    }

    /**
     * Applies the same pending-log rule as isBlockedBean to a built config and logs its window
     * when blocked.
     */
    private static boolean isBlockedInsert(TimeSlotConfig config) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        boolean blocked = true;
        if (AppMode.isSelfHit()) {
            String pendingLog = AppSettings2.getInstance().getPendingLog();
            if (pendingLog.contains(config.getKey())) {
                Logger7.track(logTag, StringLookup.decode("") + config.getStartText() + StringLookup.decode("") + config.getEndText());
            } else {
                blocked = false;
            }
        }

        return blocked;
    }

    /** Download the insert image file to cache, registering a callback. */
    private static void downloadInsertFile(final Context context, final String url, final TimeSlotConfig config) {
        Context appContext = BaseApplication.getAppContext();
        if (!(null != appContext && null == appContext.getPackageName())) {
            File file;
            if ((file = ImageLoader.getInstance(context).getFile(url)) == null || !file.exists()) {
                Logger7.track(logTag, StringLookup.decode("") + url);

                ImageLoader loader = ImageLoader.getInstance(context);
                loader.download(url, Long.MAX_VALUE, new ImageLoader.Callback() {
                    @Override
                    public void onProgress(long progress) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), (error == null) ? StringLookup.decode("") : error.getMessage());

                        // Only types 4006 and 4007 count failures, and only while the network is
                        // available, so offline errors add no record.
                        if (config.getType() == 4007
                                || config.getType() == 4006) {
                            if (NetworkUtils2.isNetworkAvailable(context)) {
                                addRecord(config);

                                Iterator<InsertConfigBean> configIterator = ConfigSource3.loader.load(ConfigSource3.ConfigKey.INSERT);
                                nextValidInsert(configIterator, true);
                            }
                        }
                    }
                });
            }
        }

        try {
            ArrayList entries = new ArrayList<>(2);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            int size = entries.size();
            if (size == 0) {
                return;
            }

            for (int k = 0; k < size; k++) {
                AppLog2.infoDefault(entries.get(k) + "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns whether AdChainManager's limiter is enabled by config; it fires no callback.
     */
    public static boolean onFinished() {
        return AdChainManager.limiter.isEnabledByConfig();
    }

    /**
     * Removes every occurrence of the key text from the stored failure string, but only with an
     * app context and in self-hit mode.
     */
    public static void removeRecord(KeyedTimeSlot config) {
        if (BaseApplication.getAppContext() != null && AppMode.isSelfHit()) {
            String recordList = AppSettings2.getInstance().getLastError();
            String configKey = config.getKey();
            if (recordList.contains(configKey)) {
                recordList = recordList.replace(configKey, "");
                AppSettings2.getInstance().setLastError(recordList);
            }
        }

        ArrayList entries = new ArrayList<>(6);
        for (int k = 0; k < 6; k++) {
            if (k % 2 == 0) {
                entries.add(new StringBuffer().append(StringLookup.decode("")).append(k).toString());
            }
        }

        entries.isEmpty();
    }

    private static String loadRecordList() {
        // Outside self-hit mode the list is read as empty.
        return AppMode.isSelfHit() ? AppSettings2.getInstance().getLastError() : "";
    }

    private static boolean isRecorded(KeyedTimeSlot config) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // Matches when the key appears anywhere in the stored failure string; a null config gives
        // false.
        return (config != null && AppMode.isSelfHit()) && AppSettings2.getInstance().getLastError().contains(config.getKey());
    }

    private static void saveRecordList(String recordList) {
        if (AppMode.isSelfHit()) {
            AppSettings2.getInstance().setLastError(recordList);
        }
    }

    /**
     * Entries are stored as key, separator and count, joined by DelimitedList. The first entry
     * containing the key has its count raised: 2 becomes 3, and the entry moves to the end of the
     * list. An entry already at 3 is removed. A key with no entry is appended with an initial
     * suffix.
     */
    private static void addRecord(KeyedTimeSlot config) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        String recordList = loadRecordList();
        ArrayList<String> records = new ArrayList<>(Arrays.asList(recordList.split(StringLookup.decode(""))));

        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + records.toString());

        boolean added = false;
        for (int i = 0; i < records.size(); i++) {
            String item = records.get(i);
            if (item.contains(config.getKey())) {
                String[] parts = records.get(i).split(StringLookup.decode(""));
                // An entry that does not split into exactly two parts is left as it is and nothing
                // is saved, yet added is still set, so no duplicate entry is appended.
                if (parts.length == 2) {
                    // A count that is not a number within byte range throws NumberFormatException,
                    // which is not caught here.
                    byte errorCode = Byte.valueOf(parts[1]);
                    records.remove(i);
                    if (errorCode < 3) {
                        records.add(config.getKey() + StringLookup.decode("") + String.valueOf(errorCode + 1));
                    }

                    saveRecordList(new DelimitedList(records).toString());
                }

                added = true;
                break;
            }
        }

        if (!added) {
            records.add(config.getKey() + StringLookup.decode("") + StringLookup.decode(""));
            saveRecordList(new DelimitedList(records).toString());
        }

        ArrayList entries = new ArrayList<>(7);
        for (int k = 0; k < 7; k++) {
            if (k % 2 == 0) {
                entries.add(new StringBuffer().append(StringLookup.decode("")).append(k).toString());
            }
        }

        entries.isEmpty();
    }

    /**
     * Delegates to ClassUtils.isValid.
     */
    public static boolean isSpecialCode(int code) {
        return ClassUtils.isValid(code);
    }

    private static int getShownCount() {
        // Outside self-hit mode the stored index is read as 0 and is never saved, so every call
        // starts from 1.
        return AppMode.isSelfHit() ? AppSettings2.getInstance().getGreetingIndex() : 0;
    }

    private static void saveShownCount(int count) {
        if (AppMode.isSelfHit()) {
            AppSettings2.getInstance().setGreetingIndex(count);
        }
    }

    public static String nextMessage() {
        String msg = "";
        int count = getShownCount();
        // The provider is asked for a valid index from one past the stored index; with a stored 2
        // it is asked for 3. The index it returns is saved, so the next call moves on.
        int index = GreetingProvider2.getInstance().getValidIndex(count + 1);
        msg = GreetingProvider2.getInstance().getGreeting(index);
        saveShownCount(index);
        return msg;
    }

    /**
     * ClassUtils listener type IDs are checked first, then the view-type IDs, then 4006 and 4007,
     * and any other code gets a default message. When an app context exists with a null package
     * name, the result is null.
     */
    public static String getErrorMessage(int errorCode) {
        String finalRet = null;
        Context appContext = BaseApplication.getAppContext();
        if (!(appContext != null && appContext.getPackageName() == null)) {
            if (errorCode == ClassUtils.ViewTypeListener.TYPE_1.getId()) {
                finalRet = StringLookup.decode("");
            } else if (errorCode == ClassUtils.ViewTypeListener.TYPE_2.getId()) {
                finalRet = StringLookup.decode("");
            } else if (errorCode == ClassUtils.ViewTypeListener.TYPE_3.getId()) {
                finalRet = StringLookup.decode("");
            } else if (errorCode == ClassUtils.ViewTypeListener.TYPE_4.getId()) {
                finalRet = StringLookup.decode("");
            } else {
                if (errorCode == ClassUtils.ViewTypes.TYPE_A.getId()) {
                    finalRet = StringLookup.decode("");
                } else if (errorCode == ClassUtils.ViewTypes.TYPE_B.getId()) {
                    finalRet = StringLookup.decode("");
                } else if (errorCode == 4006) {
                    finalRet = StringLookup.decode("");
                } else if (errorCode == 4007) {
                    finalRet = StringLookup.decode("");
                } else {
                    finalRet = StringLookup.decode("");
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return finalRet;
    }

    public static boolean hasCachedFile(Context context, TimeSlotConfig config) {
        // The check uses the application context and the config's range as the file key.
        File file = ImageLoader.getInstance(context.getApplicationContext()).getFile(config.getRange());
        return file != null && file.exists();
    }

    public static boolean hasCachedFileOf(Context context, TimeSlotConfig config){
        // Runs the same check as hasCachedFile.
        File file = ImageLoader.getInstance(context.getApplicationContext()).getFile(config.getRange());
        return file != null && file.exists();
    }

    /**
     * An ArrayList whose toString joins elements with a separator and no brackets, giving a string
     * that addRecord can split again.
     */
    static class DelimitedList extends ArrayList {
        DelimitedList(Collection c) {
            super(c);
        }

        @Override
        public String toString() {
            // An empty list gives an empty string rather than a lone separator.
            if (isEmpty()) {
                return "";
            }

            StringBuilder sb = new StringBuilder(size() * 16);
            final Iterator i = iterator();
            while (i.hasNext()) {
                final Object obj = i.next();
                // A list that contains itself appends a placeholder instead, which avoids endless
                // recursion.
                if (obj != this) {
                    sb.append(obj);
                } else {
                    sb.append(StringLookup.decode(""));
                }
                if (i.hasNext()) {
                    sb.append(StringLookup.decode(""));
                }
            }

            return sb.toString();
        }
    }

    public static String nextReminder(Context context) {
        // The stored index defaults to -1, so the first call asks for index 0. The chosen index,
        // not the requested one, is saved.
        final Pair<Integer, String> pair = pickReminder(context, AppSettings2.getInstance().getInt(indexKey, -1) + 1);
        AppSettings2.getInstance().putInt(indexKey, (int) pair.first);
        return (String) pair.second;
    }

    /**
     * Returns null when there is no app context, and (-1, "") for a null context or an empty
     * reminder array.
     */
    private static Pair<Integer, String> pickReminder(Context context, final int preferred) {
        Pair<Integer, String> result = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            result = null;
        } else if (context == null) {
            result = new Pair<>(-1, "");
        } else {
            String[] reminders = context.getResources().getStringArray(R.array.insert_msg_reminder);
            int length;
            if ((length = reminders.length) > 0) {
                int idx = preferred;
                // A negative index becomes 0, and an index past the end wraps: with 3 reminders, 3
                // becomes 0 and 5 becomes 2.
                if (preferred < 0) {
                    idx = 0;
                } else if (preferred > length - 1) {
                    idx = preferred % length;
                }

                result = new Pair<>(idx, reminders[idx]);
            } else {
                result = new Pair<>(-1, "");
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return result;
    }
}
