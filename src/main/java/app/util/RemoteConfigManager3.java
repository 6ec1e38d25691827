/*
 * Singleton that parses a remote configuration of timed notices and hands the result to
 * WeatherNoticeManager. Creating the instance posts a background task that passes a string from
 * SettingsCache to parseConfig, and handleKey sends later strings down the same path. parseConfig
 * Base64-decodes the string, reads it as a JSON array and passes it to parseItems. parseItems
 * builds a CountItem or a TimedItem for each object according to its type field, lets fillItem
 * validate and fill it, and queues it in pendingItems. The queue is then drained in priority order
 * into an array for WeatherNoticeManager.setNotices.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.PriorityQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager3 implements ResultItem {

    /**
     * All strings below are resolved once through StringLookup in the static initializer; the JSON
     * field names are read by parseItems, fillItem and the two item parsers.
     */
    private static final String logTag;

    private static final String paramsKey;
    private static final String intervalKey;
    private static final String extraKey;

    private static final String dataKey;
    private static final String bodyKey;
    private static final String typeKey;
    private static final String enabledKey;
    private static final String repeatKey;
    private static final String nameKey;
    private static final String startHourKey;
    private static final String endHourKey;
    private static final String priorityKey;
    private static final String idKey;

    private static final String startTimeKey;
    private static final String endTimeKey;

    static {
        logTag = StringLookup.decode("");
        paramsKey = StringLookup.decode("");
        intervalKey = StringLookup.decode("");
        extraKey = StringLookup.decode("");

        dataKey = StringLookup.decode("");
        bodyKey = StringLookup.decode("");
        typeKey = StringLookup.decode("");
        enabledKey = StringLookup.decode("");
        repeatKey = StringLookup.decode("");
        nameKey = StringLookup.decode("");
        startHourKey = StringLookup.decode("");
        endHourKey = StringLookup.decode("");
        priorityKey = StringLookup.decode("");
        idKey = StringLookup.decode("");

        startTimeKey = StringLookup.decode("");
        endTimeKey = StringLookup.decode("");
    }

    /**
     * Item built for config types 2 and 3, with a start time, end time and frequency taken from
     * the data object. getType reports alertType plus one, so type 2 reports 3 and type 3 reports
     * 4.
     */
    public class TimedItem extends WeatherAlert {
        public long endTime2;
        public long startTime;
        public int frequency;

        @Override
        public int getType() {
            return alertType + 1;
        }
    }

    /**
     * Item built for config type 0. getType reports 2 when count, read from the data object under
     * idKey, is positive, and 1 otherwise, so a count of 0 or -5 gives 1.
     */
    public class CountItem extends WeatherAlert {
        public int count;

        @Override
        public int getType() {
            if (this.count > 0) {
                return 2;
            }
            return 1;
        }
    }

    private static RemoteConfigManager3 instance;
    /**
     * Holds parsed items until they are handed on. Being a PriorityQueue without a comparator, it
     * orders items by WeatherAlert's natural ordering, and poll returns the smallest first.
     */
    private PriorityQueue<WeatherAlert> pendingItems;

    /**
     * Creates the single instance on first call. The method and the inner block lock the same
     * class monitor, which is reentrant, so two threads cannot both construct one.
     */
    public static synchronized RemoteConfigManager3 getInstance() {
        RemoteConfigManager3 remoteConfigManager3;
        synchronized (RemoteConfigManager3.class) {
            if (instance == null) {
                instance = new RemoteConfigManager3();
            }
            remoteConfigManager3 = instance;
        }
        return remoteConfigManager3;
    }

    /**
     * Reports type 3 to the ResultItem caller. isEnabled always answers true and reset does
     * nothing, so handleKey is the only member here that acts on data.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean handleKey(String str) {
        return parseConfig(str);
    }

    @Override
    public void reset() {
    }

    /**
     * The queue is created before the task is posted because the task parses straight into it. The
     * cached string is parsed on the thread chosen by ThreadManager.post, so getInstance can
     * return before it has been read.
     */
    private RemoteConfigManager3() {
        this.pendingItems = new PriorityQueue<>();
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                String cacheStr = SettingsCache.getInstance().ensureCacheDir(3);
                RemoteConfigManager3.this.parseConfig(cacheStr);
            }
        });
    }

    /**
     * Returns true only when parseItems handed at least one notice on. Below API 16, and for null
     * or empty input, a null or empty decode, malformed JSON or an empty array, the result stays
     * false.
     */
    private boolean parseConfig(String str) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 16) {
            Logger7.info(logTag, StringLookup.decode("") + str);
            if (!TextUtils.isEmpty(str)) {
                String configStr = Base64Decoder.decode(str);
                if (configStr != null && configStr.length() != 0) {
                    JSONArray items = null;
                    try {
                        items = new JSONArray(configStr);
                    } catch (JSONException e) {
                        // malformed config counts as nothing parsed
                    }
                    if (items != null && items.length() != 0) {
                        ret = parseItems(items);
                    }
                }
            }
        }
        try {
            ArrayList<String> al = new ArrayList<>(9);
            al.add(StringLookup.decode(""));
            al.add(StringLookup.decode(""));
            al.add(StringLookup.decode(""));
            int len = al.size();
            if (len == 0) {
                return false;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(al.get(i)).toString());
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            return ret;
        }
        return ret;
    }

    /**
     * Does nothing without an application context. Types other than 0, 2 and 3 are skipped,
     * including the -1 given when the type field is missing. An exception from any element, such
     * as one that is not a JSONObject, ends the loop, and items parsed before it stay queued.
     */
    private boolean parseItems(JSONArray items) {
        boolean result = false;

        if (BaseApplication.getAppContext() != null) {
            try {
                JSONObject item;
                int i;
                int length = items.length();
                for (i = 0; i < length; i++) {
                    item = (JSONObject) items.get(i);
                    if (item != null) {
                        int type = item.optInt(typeKey, -1);
                        switch (type) {
                            case 0:
                                parseSimpleItem(type, item);
                                break;
                            case 2:
                            case 3:
                                parseTimedItem(type, item);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // An empty queue means no item passed validation, so the result stays false. Filling
            // the array by poll leaves it sorted by the queue's ordering.
            if (!this.pendingItems.isEmpty()) {
                WeatherAlert[] weatherAlerts = new WeatherAlert[this.pendingItems.size()];
                int i = 0;
                while (i < weatherAlerts.length) {
                    weatherAlerts[i] = this.pendingItems.poll();
                    i++;
                }
                WeatherNoticeManager.getInstance().setNotices(weatherAlerts);
                this.pendingItems.clear();
                result = true;
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        return result;
    }

    /**
     * Reads body from the entry and data from body, and takes count from data's idKey field.
     * fillItem then reads the remaining fields from body, not from the outer entry. Any missing
     * field or wrong type throws, and the entry is dropped without a trace.
     */
    private void parseSimpleItem(int type, JSONObject entry) {

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        try {
            JSONObject body = entry.getJSONObject(bodyKey);
            JSONObject data = body.getJSONObject(dataKey);
            CountItem countItem = new CountItem();
            countItem.count = data.getInt(idKey);
            if (fillItem(type, countItem, body)) {
                this.pendingItems.add(countItem);
            }

        } catch (Exception e) {
        }

        String string = StringLookup.decode("");
        StringBuilder stringBuilder = new StringBuilder(new StringBuffer().append(string).append(StringLookup.decode("")).toString());
        for (int length = string.length() - 1; length >= 0; length--) {
            stringBuilder.append(string.charAt(length));
        }
        stringBuilder.toString().isEmpty();
    }

    /**
     * Accepts an item only when startTime is not after endTime. Example: start 1000 and end 5000
     * give a difference of -4000, so the item passes on to frequency and fillItem; start 6000 and
     * end 5000 give +1000, so the item is dropped before frequency is read.
     */
    private void parseTimedItem(int type, JSONObject entry) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            try {
                JSONObject body = entry.getJSONObject(bodyKey);
                JSONObject data = body.getJSONObject(dataKey);
                TimedItem timedItem = new TimedItem();
                timedItem.startTime = data.getLong(startTimeKey);
                timedItem.endTime2 = data.getLong(endTimeKey);
                if (timedItem.startTime - timedItem.endTime2 <= 0L) {
                    timedItem.frequency = data.getInt(intervalKey);
                    if (fillItem(type, timedItem, body)) {
                        this.pendingItems.add(timedItem);
                    }
                }
            } catch (Exception e) {
            }
        }
        ArrayList<String> arrayList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        arrayList.isEmpty();
    }

    /**
     * Fills the shared fields from the object it is given (body for both callers) and from that
     * object's nested params object, and returns false to reject the item. kind is set to 1 and
     * alertType to the config type, which the item classes' getType builds on.
     */
    private boolean fillItem(int type, WeatherAlert weatherAlert, JSONObject entry) {
        boolean result = true;
        if (BaseApplication.getAppContext() != null) {
            try {
                JSONObject params = entry.getJSONObject(paramsKey);
                weatherAlert.kind = 1;
                weatherAlert.alertType = type;
                weatherAlert.urgent = entry.getBoolean(enabledKey);
                weatherAlert.dismissable = entry.getBoolean(repeatKey);
                weatherAlert.headline = entry.getString(nameKey);
                // hours to milliseconds
                weatherAlert.lastShownAt = params.getInt(startHourKey) * 60 * 60 * 1000;
                weatherAlert.endTime = params.getInt(endHourKey) * 60 * 60 * 1000;
                // Example: start hour 8 and end hour 20 give 28,800,000 and 72,000,000 ms, so the
                // window is kept. A window such as 22 to 6 is rejected because its start exceeds
                // its end. The product is computed in int, so hour values above 596 overflow.
                if (weatherAlert.lastShownAt - weatherAlert.endTime > 0) {
                    result = false;
                } else {
                    // These are read only for windows that were kept. A failure here still rejects
                    // the item, but the fields set above stay on the discarded object.
                    weatherAlert.durationMillis = params.getInt(intervalKey);
                    weatherAlert.priority = entry.getInt(priorityKey);
                    weatherAlert.description = entry.getString(extraKey);
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        return result;
    }
}
