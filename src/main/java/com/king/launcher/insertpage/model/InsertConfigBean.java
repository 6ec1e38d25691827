/*
 * Holds one insert-page configuration entry, built through Builder: a type, a daily time window, a
 * date range, a priority and extra JSON. The getters parse the string fields lazily into transient
 * caches, so each value is computed once per instance and again after deserialization. isActive
 * combines the date range from getBeginMillis and getExpireMillis with the daily window from
 * getStartSeconds and getEndSeconds. getKey identifies the entry by type and window for
 * KeyedTimeSlot.
 */
package com.king.launcher.insertpage.model;

import app.util.Logger7;
import app.util.KeyedTimeSlot;
import app.util.ErrorReporter;
import app.util.AppLog2;
import app.util.TimeUtils3;
import app.util.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertConfigBean implements KeyedTimeSlot, Serializable {

    private static final long serialVersionUID = -3547236674432657766L;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on its
     * first get with the default locale.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat(StringDecoder.decode(""),
                    Locale.getDefault());
        }
    };

    private int id;
    private int typeId;

    /**
     * These "" defaults apply only to the no-arg constructor; the Builder constructor copies the
     * builder's fields, which stay null unless set.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    private String beginDateStr = "";
    private String expireDateStr = "";
    private int prior;

    private String extraStr = "";

    /**
     * Null means not yet computed, which is also the state after deserialization, so the getters
     * rebuild these from the string fields.
     */
    private transient Integer startSeconds = null;
    private transient Integer endSeconds = null;

    private transient Long beginMillis = null;
    private transient Long expireMillis = null;
    private transient JSONObject extraJson = null;

    public InsertConfigBean() {}

    public InsertConfigBean(Builder builder) {
        id = builder.id;
        typeId = builder.typeId;
        startTimeStr = builder.startTime;
        endTimeStr = builder.endTime;
        beginDateStr = builder.beginDate;
        expireDateStr = builder.expireDate;
        prior = builder.prior;
        extraStr = builder.extra;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The cached value is parseTimeOfDayMillis narrowed to int, so it is in milliseconds since
     * midnight; a full day of 86,400,000 fits in int.
     */
    public int getStartSeconds() {
        if (startSeconds == null) {
            startSeconds = (int) parseTimeOfDayMillis(startTimeStr);
        }
        return startSeconds;
    }

    /**
     * An empty or unparseable end time gives 0, and then getEndSeconds() <= now holds for every
     * time of day, so isActive rejects it.
     */
    public int getEndSeconds() {
        if (endSeconds == null) {
            endSeconds = (int) parseTimeOfDayMillis(endTimeStr);
        }
        return endSeconds;
    }

    /**
     * An empty, null or unparseable begin date gives 0, so the begin check in isActive does not
     * reject any current day number of zero or more.
     */
    public long getBeginMillis() {
        if (beginMillis == null) {
            beginMillis = parseDateMillis(beginDateStr);
        }
        return beginMillis;
    }

    public long getExpireMillis() {
        if (expireMillis == null) {
            expireMillis = parseDateMillis(expireDateStr);
            // A missing or unparseable expire date comes back as 0; mapping it to Long.MAX_VALUE
            // means no expiry instead of expired since day 0.
            if (expireMillis == 0) {
                expireMillis = Long.MAX_VALUE;
            }
        }
        return expireMillis;
    }

    public int getPrior() {
        return prior;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    /**
     * With no app context this returns null and leaves the cache alone. Otherwise it parses
     * extraStr once and caches the object, so every caller gets the same instance.
     */
    public JSONObject getExtraJson() {
        JSONObject result;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = null;
        } else {
            if (extraJson == null) {
                try {
                    // A null or empty extraStr yields an empty object rather than null.
                    if (null != extraStr && 0 < extraStr.length()) {
                        extraJson = new JSONObject(extraStr);
                    } else {
                        extraJson = new JSONObject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 出错时，返回一个空的对象
                    ErrorReporter.report(new IllegalArgumentException(
                            StringDecoder.decode("")
                                    + id
                                    + StringDecoder.decode("")
                                    + e));
                    // Caching the empty object means a malformed extraStr is reported only once
                    // per instance.
                    extraJson = new JSONObject();
                }
            }
            result = extraJson;
        }

        // Even after a successful parse, a context whose package name is null makes this return
        // null, while the cache stays filled.
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return null;
        }
        return result;
    }

    @Override
    public String toString() {
        // Entries are added for y = 0, 2 and 4, so the list is never empty and the detail string
        // is always built; the getter calls also fill the transient caches.
        List<Object> tmpRefs = new ArrayList<Object>(5);
        String tmpRef = null;
        for (int y = 0; y < 5; y++) {
            if (y % 2 == 0) {
                tmpRefs.add(StringDecoder.decode("") + y);
            }
        }
        if (!tmpRefs.isEmpty()) {
            tmpRef = StringDecoder.decode("") + id +
                    StringDecoder.decode("") + typeId +
                    StringDecoder.decode("") + prior +
                    StringDecoder.decode("") + startTimeStr
                    + "'" +
                    StringDecoder.decode("") + endTimeStr
                    + "'" +
                    StringDecoder.decode("") + beginDateStr
                    + "'" +
                    StringDecoder.decode("") + expireDateStr
                    + "'" +
                    StringDecoder.decode("") + getStartSeconds() +
                    StringDecoder.decode("") + getEndSeconds() +
                    StringDecoder.decode("") + getBeginMillis() +
                    StringDecoder.decode("") + getExpireMillis()
                    + "}";
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return tmpRef;
    }

    /**
     * True only when today's day number lies in [begin, expire], inclusive at both ends, and the
     * time of day lies in [start, end); each failing range is tracked before returning false.
     */
    public boolean isActive() {
        // String.valueOf of a long is never empty, so b is false and execution continues.
        boolean b = TextUtils.isEmpty(StringDecoder.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
        if (b) {
            return false;
        }

        long nowDays = TimeUtils3.getDayNumber(System.currentTimeMillis());
        if (getBeginMillis() > nowDays || getExpireMillis() < nowDays) {
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + getBeginMillis() + StringDecoder.decode("") + getExpireMillis());
            return false;
        }

        // 左闭右开
        long now = TimeUtils3.getCurrentMillisOfDay();
        // Example: start 28,800,000 and end 72,000,000 accept 28,800,000 and reject 72,000,000. A
        // window whose end is not after its start, such as one crossing midnight, accepts no time
        // at all.
        if (now < getStartSeconds() || getEndSeconds() <= now) {
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    @Override
    public String getKey() {
        // Entries with the same type, start and end strings share a key whatever their id, dates
        // or priority; a null time string shows up as "null".
        return typeId + StringDecoder.decode("") + startTimeStr + StringDecoder.decode("")
                + endTimeStr;
    }

    /**
     * Splits on the decoded separator into an hour part and an optional minute part, ignoring any
     * further parts; any exception, including from null input or a non-numeric or empty part, ends
     * in 0.
     */
    private static long parseTimeOfDayMillis(String timeStr) {

        Set<String> tmpRefs = new HashSet<String>(7);
        tmpRefs.add(StringDecoder.decode(""));
        tmpRefs.add(StringDecoder.decode(""));
        // The set already holds two entries, so this branch always continues to the parsing.
        if (!tmpRefs.isEmpty()) {
            tmpRefs.add(StringDecoder.decode(""));
        } else {
            return 0;
        }

        try {
		    String[] t = timeStr.split(StringDecoder.decode(""));
		    int h = 0;
		    int m = 0;
		    if (t.length >= 2) {
			    h = Integer.parseInt(t[0].trim());
			    m = Integer.parseInt(t[1].trim());
		    } else if (t.length == 1) {
			    h = Integer.parseInt(t[0].trim());
			    m = 0;
		    }
		    // Example: hour 13 and minute 45 give (13*60+45)*60*1000 = 49,500,000; the hour is not
		    // range-checked, so 25 gives 90,000,000.
		    return ((h * 60L + m) * 60L) * 1000L;
	    } catch (Exception e) {
	    }

        int v = 0;
        for (int u = 0; u <= 1; u++) {
            if (v / 2 == 0) {
                v--;
            } else {
                v++;
            }
        }

        return 0;
    }

    /**
     * Returns TimeUtils3.getDayNumber of the parsed date, or 0 when the date is null or empty or
     * fails to parse.
     */
    private static long parseDateMillis(String dateStr) {
        long dateMillis = 0;
        // Parsing is skipped when the list is empty or logging it fails.
        parseBlock:
        {
            try {
                List<Object> tmpRefs = new ArrayList<Object>(3);
                tmpRefs.add(StringDecoder.decode(""));
                tmpRefs.add(StringDecoder.decode(""));
                tmpRefs.add(StringDecoder.decode(""));
                if (!tmpRefs.isEmpty()) {
                    for (int y = 0; y < tmpRefs.size(); y++) {
                        AppLog2.infoDefault("" + tmpRefs.get(y));
                    }
                } else {
                    break parseBlock;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break parseBlock;
            }

            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    // The per-thread formatter from dateFormat means concurrent callers never
                    // share one SimpleDateFormat.
                    final SimpleDateFormat formatter = dateFormat.get();
                    Date date = formatter.parse(dateStr);
                    if (null != date) {
                        // Keeping only the day number lets begin and expire compare directly with
                        // the day number isActive computes for now.
                        dateMillis = TimeUtils3.getDayNumber(date.getTime());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("")
                        + System.currentTimeMillis());
        return dateMillis;
    }

    /**
     * Unset string fields stay null and are copied as null into the bean, where the parsers turn
     * them into 0.
     */
    public static final class Builder {
        private int id;
        private int typeId;
        private String startTime;
        private String endTime;
        private String beginDate;
        private String expireDate;
        private int prior;
        private String extra;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTypeId(int typeId) {
            this.typeId = typeId;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setBeginDate(String beginDate) {
            this.beginDate = beginDate;
            return this;
        }

        public Builder setExpireDate(String expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public Builder setPrior(int prior) {
            this.prior = prior;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call makes a new bean from the current values, so one builder can produce several
         * entries.
         */
        public InsertConfigBean build() {
            return new InsertConfigBean(this);
        }
    }
}
