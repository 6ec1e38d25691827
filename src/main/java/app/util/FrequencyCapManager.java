/*
 * Keeps today's show times per event type name in a static map, stored as JSON through
 * AppSettings2 under storageKey, and turns them into a total count and a newest show. reset()
 * reloads the stored map, drops times outside today and recomputes those two values in
 * refreshState; recordShow adds one time, updates the values in place and saves. checkCap first
 * clears everything when the newest show is from an earlier day, then checks the enabled flag, the
 * daily cap and per-type intervals from CapConfig or ConfigReader. markPending sets a short-lived
 * active record for priority types, which the main-thread handler drops after 3000 ms and
 * recordShow drops on a show of the same type.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * Keeps the show times of each event type for the current day and decides
 * whether another show is allowed by the daily cap and the show intervals.
 */
public final class FrequencyCapManager {
    private static final String logTag = StringDecoder.decode("");

    private static final String storageKey = StringDecoder.decode("");

    private static final String configKey = StringDecoder.decode("");

    private static final String enabledKey = StringDecoder.decode("");

    private static final String maxCountKey = StringDecoder.decode("");

    private static final String fallbackKey = StringDecoder.decode("");

    public static final FrequencyCapManager INSTANCE = new FrequencyCapManager();

    /**
     * Type name to its show times in ms; the TreeSet keeps them sorted, so last() in refreshState
     * is the newest time. Each key is what EventType.getName returns.
     */
    private static final Map<String, TreeSet<Long>> recordsByType = new HashMap<>();

    private static final Gson gson = new Gson();

    /**
     * Used for both parsing and serializing, so the stored JSON is an object of name to time
     * arrays.
     */
    private static final Type mapType = new TypeToken<Map<String, ? extends TreeSet<Long>>>() {}.getType();

    /**
     * Sum of stored times over all names, including names findType cannot resolve; set by
     * refreshState, incremented by recordShow, zeroed by clearRecords and compared with
     * getMaxCount in checkCap.
     */
    private static int totalCount;

    /**
     * Newest show over resolvable types only; null when there are none, in which case checkCap
     * skips its day-change check.
     */
    private static CapRecord lastRecord;

    /**
     * Priority event marked by markPending but not yet shown; its time feeds the interval check in
     * checkCap.
     */
    private static CapRecord activeRecord;

    // Drops the pending active record if it is still the one posted for this type
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Preconditions3.checkNotNull(msg, StringDecoder.decode(""));
            // 1000 is the code markPending posts, with the event type as obj. Types are compared
            // by identity, so if a later markPending made another type active, an older message
            // leaves it in place.
            if (msg.what == 1000) {
                CapRecord record = getActiveRecord();
                EventType type = record != null ? record.getType() : null;
                Object obj = msg.obj;
                if (type == (obj instanceof EventType ? (EventType) obj : null)) {
                    setActiveRecord(null);
                }
            }
        }
    };

    private FrequencyCapManager() {
    }

    public static final void setActiveRecord(CapRecord record) {
        activeRecord = record;
    }

    public static final CapRecord getActiveRecord() {
        return activeRecord;
    }

    public final void reset() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        recordsByType.clear();
        // Local midnight of the current day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // The last accepted time is 23:59:59.000: start + 86,400,000 − 1000. A time such as
        // 23:59:59.500 therefore counts as outside today and is removed.
        long end = start + 86400000 - 1000;
        // An empty or unparsable store comes back as an empty map, so the loop below has nothing
        // to remove.
        Map<String, TreeSet<Long>> records = loadRecords();
        Logger7.info(logTag, StringDecoder.decode("") + records);
        boolean modified = false;
        // Keep only the times that fall into today
        for (Map.Entry recordsIt : records.entrySet()) {
            Iterator times = ((TreeSet) recordsIt.getValue()).iterator();
            Preconditions3.checkExpressionNotNull(times, StringDecoder.decode(""));
            Number time;
            while (times.hasNext()) {
                Object next = times.next();
                Preconditions3.checkExpressionNotNull(next, StringDecoder.decode(""));
                time = (Number) next;
                long millis = time.longValue();
                // XOR with true negates the range test, so only times outside [start, end] are
                // removed.
                if ((start <= millis && millis <= end) ^ true) {
                    times.remove();
                    modified = true;
                    Logger7.info(logTag, StringDecoder.decode("") + recordsIt.getKey() + StringDecoder.decode("") + millis + "]");
                }
            }
        }
        Logger7.info(logTag, StringDecoder.decode("") + records);
        // Runs after clear, so the shared map ends up holding only today's times, in the same sets
        // that were just filtered.
        recordsByType.putAll(records);
        // Storage is rewritten only when a time was dropped.
        if (modified) {
            INSTANCE.saveRecords();
        }
        // Must come after putAll, since refreshState derives totalCount and lastRecord from
        // recordsByType.
        refreshState();
        HashSet<String> tempSet = new HashSet<>(1);
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        if (tempSet.isEmpty()) {
            return;
        }
        tempSet.add(StringDecoder.decode(""));
    }

    /**
     * Linear search over EventType.values() by getName; returns null for a stored name no type
     * carries, which refreshState logs and skips.
     */
    private final EventType findType(String name) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        EventType type = null;
        for (EventType value : EventType.values()) {
            if (Preconditions3.areEqual(value.getName(), name)) {
                type = value;
                break;
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return type;
    }

    private final Map<String, TreeSet<Long>> loadRecords() {
        HashSet<String> tempSet = new HashSet<>();
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        Map<String, TreeSet<Long>> records;
        if (tempSet.isEmpty()) {
            records = null;
        } else {
            tempSet.add(StringDecoder.decode(""));
            // A missing key reads as "", which is treated like an empty store rather than passed
            // to Gson.
            String json = AppSettings2.getInstance().getString(storageKey, "");
            Preconditions3.checkExpressionNotNull(json, StringDecoder.decode(""));
            String value = json.length() > 0 ? json : null;
            if (value != null) {
                records = parseRecords(value);
            } else {
                records = Collections.emptyMap();
                Preconditions3.checkExpressionNotNull(records, StringDecoder.decode(""));
            }
        }

        ArrayList<String> tempList = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                tempList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (tempList.isEmpty()) {
            return null;
        }

        return records;
    }

    private final Map<String, TreeSet<Long>> parseRecords(String recordsJson) {
        Map<String, TreeSet<Long>> records;
        if (recordsJson.length() == 0) {
            records = Collections.emptyMap();
            Preconditions3.checkExpressionNotNull(records, StringDecoder.decode(""));
        } else {
            try {
                // A JSON literal null gives a null result and throws NullPointerException; only
                // JsonSyntaxException is caught below and turned into an empty map.
                Object fromJson = gson.fromJson(recordsJson, mapType);
                if (fromJson != null) {
                    records = (Map<String, TreeSet<Long>>) fromJson;
                } else {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
            } catch (JsonSyntaxException e) {
                // The raw JSON goes into the log message only when the areEqual check passes;
                // otherwise an empty string is used.
                String forbidden = Preconditions3.areEqual(StringDecoder.decode(""), StringDecoder.decode("")) ? "[" + recordsJson + ']' : "";
                Logger7.info(logTag, StringDecoder.decode("") + forbidden + StringDecoder.decode("") + e);
                records = Collections.emptyMap();
                Preconditions3.checkExpressionNotNull(records, StringDecoder.decode(""));
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return records;
    }

    private final void saveRecords() {
        String json;

        // With no app context nothing is written, so in-memory changes stay unsaved until a later
        // save.
        if (BaseApplication.getAppContext() != null) {
            try {
                // On JsonIOException an empty string is stored, which loadRecords later reads back
                // as an empty map.
                json = gson.toJson(recordsByType, mapType);
            } catch (JsonIOException e) {
                Logger7.info(logTag, StringDecoder.decode("") + e);
                json = "";
            }
            if (Preconditions3.areEqual(StringDecoder.decode(""), StringDecoder.decode(""))) {
                Logger7.info(logTag, StringDecoder.decode("") + json + StringDecoder.decode(""));
            }
            AppSettings2.getInstance().putString(storageKey, json);
        }

        HashSet<String> tempSet = new HashSet<>();
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        if (tempSet.isEmpty()) {
            return;
        }
        tempSet.add(StringDecoder.decode(""));
    }

    private final void refreshState() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Example: {"a":[t1,t2], "gone":[t3]} with "gone" unknown gives totalCount 3 but
        // lastRecord (a, t2), even when t3 is newer.
        Iterator<Map.Entry<String, TreeSet<Long>>> iterator = recordsByType.entrySet().iterator();
        int totalCount2 = 0;
        CapRecord lastRecord2 = null;
        while (iterator.hasNext()) {
            Map.Entry<String, TreeSet<Long>> Entry = iterator.next();
            totalCount2 += Entry.getValue().size();
            EventType type = INSTANCE.findType(Entry.getKey());
            if (type == null) {
                Logger7.info(logTag, StringDecoder.decode("") + Entry.getKey() + "]");
            } else {
                TreeSet<Long> rs = Entry.getValue();
                TreeSet<Long> records = rs.isEmpty() ^ true ? rs : null;
                if (records != null) {
                    Long lastTimeObj = records.last();
                    Preconditions3.checkExpressionNotNull(lastTimeObj, StringDecoder.decode(""));
                    long lastTime = lastTimeObj.longValue();
                    CapRecord record = new CapRecord(type, lastTime);
                    // Strict comparison: when two types share the newest time, the entry reached
                    // first in HashMap order wins.
                    if (lastRecord2 == null || lastRecord2.getTime() < record.getTime()) {
                        lastRecord2 = record;
                    }
                }
            }
        }

        // Both statics are assigned only after the full pass, so they always come from the same
        // map state.
        lastRecord = lastRecord2;
        totalCount = totalCount2;
        Logger7.info(logTag, StringDecoder.decode("") + totalCount2 + StringDecoder.decode("") + lastRecord2);
        String text = StringDecoder.decode("");
        int length = text.length();
        String prefixed = new StringBuffer().append(text).append(StringDecoder.decode("")).toString();
        StringBuilder builder = new StringBuilder(prefixed);
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Returns 1 when a show is allowed, -1 when disabled, -2 at the daily cap,
     * -3 while an interval still blocks it and 0 when the check could not run.
     */
    public final int checkCap(EventType eventType) {
        int frequencyLimitStatus = -3;
        boolean proceed;

        try {
            // The status becomes 0 only when this logging block throws.
            ArrayList<String> tempList = new ArrayList<>(6);
            tempList.add(StringDecoder.decode(""));
            tempList.add(StringDecoder.decode(""));
            tempList.add(StringDecoder.decode(""));
            int size = tempList.size();
            proceed = size != 0;
            for (int innerIndex = 0; innerIndex < size; innerIndex++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(tempList.get(innerIndex)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }

        if (!proceed) {
            frequencyLimitStatus = 0;
        } else {
            Preconditions3.checkNotNull(eventType, StringDecoder.decode(""));
            // The day-change check relies on lastRecord alone; a stale record from yesterday wipes
            // every type's times before the limits are evaluated.
            CapRecord cr = lastRecord;
            if (cr != null) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.HOUR_OF_DAY, 0);
                newCalendar.set(Calendar.MINUTE, 0);
                newCalendar.set(Calendar.SECOND, 0);
                newCalendar.set(Calendar.MILLISECOND, 0);

                long dayStart = newCalendar.getTimeInMillis();
                long lastTime = cr.getTime();
                // The last show is not from today: start the day over
                if ((dayStart <= lastTime && lastTime <= dayStart + 86400000 - 1000) ^ true) {
                    Logger7.info(logTag, StringDecoder.decode(""));
                    // clearRecords also saves the emptied map, so the wipe survives a restart.
                    INSTANCE.clearRecords();
                }
            }

            if (!isEnabled()) {
                Logger7.info(logTag, StringDecoder.decode("") + eventType);
                frequencyLimitStatus = -1;
            } else {
                int perDayLimitConfig = getMaxCount();
                // Order matters: disabled (-1) wins over the cap (-2), which wins over intervals
                // (-3). With the default cap 24, a check at count 23 can pass and one at count 24
                // returns -2.
                if (totalCount >= perDayLimitConfig) {
                    Logger7.info(logTag, StringDecoder.decode("") + perDayLimitConfig + StringDecoder.decode("") + eventType);
                    frequencyLimitStatus = -2;
                } else {
                    boolean activeTooRecent;
                    boolean lastTooRecent;
                    // The interval belongs to the type being checked, not to the type of the
                    // earlier show.
                    long interval = getIntervalMillis(eventType);
                    long currentTime = System.currentTimeMillis();
                    boolean isPriorityTrigger = eventType.isPriority();
                    activeTooRecent = false;
                    // Only priority types are held back by a pending active record, and never by
                    // one of their own type. With no active record activeTime is -1, so the
                    // difference exceeds any interval.
                    if (isPriorityTrigger) {
                        CapRecord activeRecordCopy = getActiveRecord();
                        EventType eventTypeCopy = activeRecordCopy != null ? activeRecordCopy.getType() : null;
                        if (eventType != eventTypeCopy) {
                            CapRecord activeRecordCopy2 = getActiveRecord();
                            // Example: interval 30 s and another priority type marked 10 s ago:
                            // 10,000 ≤ 30,000, so the status stays -3.
                            long activeTime = activeRecordCopy2 != null ? activeRecordCopy2.getTime() : -1L;
                            activeTooRecent = currentTime - activeTime <= interval;
                        }
                    }
                    if (activeTooRecent) {
                        // Another priority type is still pending; status stays -3
                        Logger7.info(logTag, StringDecoder.decode("") + getActiveRecord() + StringDecoder.decode(""));
                    } else {
                        CapRecord lastRecordCopy = lastRecord;
                        EventType lastTypeCopy = lastRecordCopy != null ? lastRecordCopy.getType() : null;
                        // A repeat of the last shown type skips the interval test. Example:
                        // interval 1800 s, last show of X at 12:00, Y checked at 12:20: 1,200,000
                        // ≤ 1,800,000 gives -3; at 12:31 it passes.
                        if (eventType != lastTypeCopy) {
                            CapRecord lastRecordCopy2 = lastRecord;
                            long lastTime = lastRecordCopy2 != null ? lastRecordCopy2.getTime() : -1L;
                            lastTooRecent = currentTime - lastTime <= interval;
                        } else {
                            lastTooRecent = false;
                        }
                        if (lastTooRecent) {
                            // Too soon after the last show of another type; status stays -3
                            Logger7.info(logTag, StringDecoder.decode(""));
                        } else {
                            // Reached only when the enabled, cap and both interval checks all
                            // pass.
                            frequencyLimitStatus = 1;
                        }
                    }
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return frequencyLimitStatus;
    }


    public final void markPending(EventType eventType) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        Preconditions3.checkNotNull(eventType, StringDecoder.decode(""));
        // A second call while any record is active is ignored, and non-priority types never become
        // active.
        if (activeRecord == null && eventType.isPriority()) {
            activeRecord = new CapRecord(eventType, System.currentTimeMillis());
            // After 3000 ms the handler clears the active record if it still carries this type.
            handler.sendMessageDelayed(handler.obtainMessage(1000, eventType), 3000L);
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public final void recordShow(EventType eventType) {
        // Without an app context the show is not counted at all, in memory or in storage.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Preconditions3.checkNotNull(eventType, StringDecoder.decode(""));
            long rTime = System.currentTimeMillis();
            Logger7.info(logTag, StringDecoder.decode("") + eventType + StringDecoder.decode("") + rTime);
            // Keyed by getName, the same string findType matches when the map is reloaded.
            TreeSet<Long> set = recordsByType.get(eventType.getName());
            if (set == null) {
                set = new TreeSet<>();
                recordsByType.put(eventType.getName(), set);
            }
            set.add(rTime);
            // Counted in place rather than recomputed. Two shows in the same millisecond add one
            // set entry but raise totalCount twice, until refreshState recounts.
            totalCount++;
            lastRecord = new CapRecord(eventType, rTime);
            saveRecords();
            // A show of the pending priority type ends its pending state early, before the handler
            // message arrives.
            CapRecord activeRecordCopy = getActiveRecord();
            EventType eventTypeCopy = activeRecordCopy != null ? activeRecordCopy.getType() : null;
            if (eventType == eventTypeCopy) {
                setActiveRecord(null);
            }
            Logger7.info(logTag, StringDecoder.decode("") + eventType + StringDecoder.decode("") + totalCount + StringDecoder.decode("") + lastRecord);
            if (Preconditions3.areEqual(StringDecoder.decode(""), StringDecoder.decode(""))) {
                Logger7.info(logTag, StringDecoder.decode("") + recordsByType);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Empties and persists the map but leaves activeRecord alone.
     */
    private final void clearRecords() {
        recordsByType.clear();
        totalCount = 0;
        lastRecord = null;
        saveRecords();
    }

    private final boolean isEnabled() {
        CapConfig config = ServiceLocator3.getInstance().getService(CapConfig.class);
        // -1 means CapConfig gave no value; ConfigReader is then asked, with default 1, so the
        // feature is enabled unless some source yields a value below 1.
        int EnabledLevel = config.getEnabledLevel(-1);
        int result = EnabledLevel;
        if (EnabledLevel == -1) {
            result = ConfigReader.getInt(0, configKey, enabledKey, 1);
        }
        return result >= 1;
    }

    private final int getMaxCount() {
        CapConfig config = ServiceLocator3.getInstance().getService(CapConfig.class);
        // Same fallback as isEnabled, with a default cap of 24 shows per day.
        int MaxCount = config.getMaxCount(-1);
        int result = MaxCount;
        if (MaxCount == -1) {
            result = ConfigReader.getInt(0, configKey, maxCountKey, 24);
        }
        return result;
    }

    private final long getIntervalMillis(EventType type) {
        CapConfig config = ServiceLocator3.getInstance().getService(CapConfig.class);
        int intervalSeconds;
        // TYPE_ONE and TYPE_TWO use the override interval (default 30 s); every other type uses
        // the general one (default 1800 s).
        if (type == EventType.TYPE_ONE || type == EventType.TYPE_TWO) {
            intervalSeconds = config.getOverrideIntervalSeconds(30);
        } else {
            intervalSeconds = config.getIntervalSeconds(1800);
        }
        // Multiplying by a long keeps large second counts from overflowing int; 1800 becomes
        // 1,800,000 ms.
        return intervalSeconds * 1000L;
    }

    /**
     * A show of an event type at a point in time (ms).
     */
    public static final class CapRecord {
        private final EventType type;

        private final long time;

        /**
         * A null type fails at construction, so getType on a record is never null and hashCode can
         * call it.
         */
        public CapRecord(EventType type, long time) {
            Preconditions3.checkNotNull(type, StringDecoder.decode(""));
            this.type = type;
            this.time = time;
        }

        public final EventType getType() {
            return this.type;
        }

        public final long getTime() {
            return this.time;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CapRecord)) {
                return false;
            }
            CapRecord capRecord = (CapRecord) obj;
            // Types are compared by identity, which matches enum equality; the time must match to
            // the millisecond.
            return this.type == capRecord.type && this.time == capRecord.time;
        }

        public int hashCode() {
            // Built from the same two fields as equals, so equal records hash alike.
            return (this.type.hashCode() * 31) + Long.hashCode(this.time);
        }

        public String toString() {
            return StringDecoder.decode("") + this.type + StringDecoder.decode("") + this.time + ")";
        }
    }


}
