/*
 * Holds one notification's timing, text, severity level, read flag, status and optional detail,
 * and builds such objects from database rows or JSON. Rows go through listFromCursor, which fills
 * each object with fillFromCursor. JSON goes through fromJson, fromJsonWithType or the reduced
 * fromJsonBasic, where missing fields fall back to the opt defaults of 0 or an empty string.
 * Instances sort newest first by createTime, and canShow decides visibility from the ad-free check
 * and the status.
 */
package app.util;

import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.sys.launcher.app.BaseApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationInfo3 extends BaseModel implements Serializable, Comparable {

    private static final long serialVersionUID = -4223947880699862280L;

    private long startTime;

    private long endTime;

    private int type;

    private long createTime;

    private NotifyScope scope;

    private String title;

    private String content;

    private int level;

    private String detail;

    private boolean read;

    /**
     * Starts empty, so hasSummary is false until a non-empty summary is set.
     */
    private String summary = "";

    private String url;

    private long lastUpdate = 0L;

    private int count;

    /**
     * Defaults to 1, and canShow only passes status 0, so an object stays hidden until a source
     * sets its status to 0.
     */
    private int status = 1;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setScope(NotifyScope scope) {
        this.scope = scope;
    }

    // A notice is stored and matched by its creation time
    public long getId() {
        return this.createTime;
    }

    /**
     * With no scope set, the value of NotifyScope.DEFAULT is reported instead.
     */
    public int getScope() {
        return scope == null ? NotifyScope.DEFAULT.getValue() : scope.getValue();
    }

    // Newest first
    @Override
    public int compareTo(Object other) {
        // The arguments are swapped: with this at 5 and other at 9, Long.compare(9, 5) is
        // positive, so this sorts after the newer one. Passing anything but a NotificationInfo3
        // throws ClassCastException.
        return Long.compare(((NotificationInfo3) other).createTime, createTime);
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    /** The label a list shows for the notification: its title (a list item keeps its own). */
    public String getLabel() {
        return title;
    }

    /** Whether it stays at the top of a list: only a list item can be pinned. */
    public boolean isPinned() {
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean hasSummary() {
        return !TextUtils.isEmpty(this.summary);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean canShow() {

        // The ad-free check wins over status: when it holds, nothing is shown whatever the status
        // is.
        if(AdSupportChecker.isAdFree())
            return false;
        return this.status == 0;
    }
   

    public String formatText(NotifyScope notifyType) {
        String prefix = StringDecoder.decode("");
        // Only NotifyScope.ALL takes the first decoded prefix; any other scope, null included,
        // takes prefix, and createTime is appended in both cases.
        return (notifyType == NotifyScope.ALL ? StringDecoder.decode("") : prefix) + this.createTime;
    }

    /**
     * Reads rows from the cursor's current position to its end and then closes it. A null cursor
     * gives null. With no app context the filled list is discarded and null is returned, though
     * the cursor is still closed.
     */
    public static List<NotificationInfo3> listFromCursor(Cursor cursor) {
        AppLog2.v(StringDecoder.decode(""), StringDecoder.decode(""));
        List<NotificationInfo3> list = null;
        if (cursor != null) {
            list = Lists.newArrayList();
            while (cursor.moveToNext()) {
                // A new object is made per row, and fillFromCursor reads the columns of the
                // cursor's current row into it.
                NotificationInfo3 info = new NotificationInfo3();
                fillFromCursor(cursor, info);
                list.add(info);
            }
            cursor.close();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            list = null;
        }
        return list;
    }

    public static void fillFromCursor(Cursor cursor, NotificationInfo3 info) {
        // Without an app context the object is left untouched, so every field keeps its default,
        // including status 1.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            info.setCreateTime(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
            info.setTitle(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
            info.setContent(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
            info.setLevel(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
            // Only a stored 1 marks the notification as read; any other number leaves it unread.
            info.setRead((cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) == 1));
            info.setUrl(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
            info.setSummary(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
            info.setStatus(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
            // Only the count read is guarded: if it throws IllegalStateException, count becomes 0
            // and the rest of the row is kept.
            try {
                info.setCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
            } catch (IllegalStateException i) {
                info.setCount(0);
                i.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public String getDetail() {
        return this.detail;
    }

    /**
     * Plain pair of a label and a long value, with public fields set once by the constructor.
     */
    public static class KeyValue {
        public String text;

        public long value;

        public KeyValue(String tTxt, long tValue) {
            text = tTxt;
            value = tValue;
        }
    }

    /**
     * Fills only createTime and title. A null json yields null, and every other field keeps its
     * default, so status stays 1 and canShow is false.
     */
    public static NotificationInfo3 fromJsonBasic(JSONObject json) {
        AppLog2.d(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        NotificationInfo3 info = null;
        do {
            if (json != null) {
                info = new NotificationInfo3();

                info.setCreateTime(json.optLong(StringDecoder.decode("")));
                info.setTitle(json.optString(StringDecoder.decode("")));
            }

        } while (false);
        try {
            ArrayList<String> keys = new ArrayList<String>(1);
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            int size = keys.size();
            if (size == 0) {
                return null;
            }
            for (int index = 0; index < size; index++) {
                AppLog2.print(new StringBuffer().append("").append(keys.get(index)).toString());
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the scope from the argument rather than the JSON, and never reads status, so it stays
     * 1. A null json returns null.
     */
    public static NotificationInfo3 fromJson(JSONObject json, NotifyScope scope) {
        AppLog2.v(StringDecoder.decode(""), StringDecoder.decode(""));
        NotificationInfo3 info = null;
        do {
            if (json != null) {
                info = new NotificationInfo3();

                info.setEndTime(json.optLong(StringDecoder.decode("")));
                info.setCreateTime(json.optLong(StringDecoder.decode("")));
                info.setStartTime(json.optLong(StringDecoder.decode("")));

                info.setTitle(json.optString(StringDecoder.decode("")));
                info.setContent(json.optString(StringDecoder.decode("")));
                info.setLevel(json.optInt(StringDecoder.decode("")));
                info.setScope(scope);
                info.setType(json.optInt(StringDecoder.decode("")));
                info.setRead((json.optInt(StringDecoder.decode("")) == 1));
                info.setUrl(json.optString(StringDecoder.decode("")));
                info.setCount(json.optInt(StringDecoder.decode("")));

                JSONObject detail = json.optJSONObject(StringDecoder.decode(""));
                // The detail fields are taken only when the nested object exists and has the
                // checked key; otherwise lastUpdate stays 0, detail stays null and summary stays
                // empty.
                if ((detail != null) && (detail.has(StringDecoder.decode("")))) {
                    info.setLastUpdate(detail.optLong(StringDecoder.decode(""), 0L));
                    info.setDetail(detail.optString(StringDecoder.decode("")));
                    info.setSummary(detail.optString(StringDecoder.decode("")));
                }
            }
        } while (false);
        AppLog2.d(StringDecoder.decode(""), StringDecoder.decode(""));
        return info;
    }

    /**
     * Returns null on systems below Jelly Bean, for a null json, and when no app context exists.
     * The key must be non-null whenever json is present, since equals is called on it.
     */
    public static NotificationInfo3 fromJsonWithType(String key, JSONObject json) {
        NotificationInfo3 info = null;
        do {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (json != null)) {
                info = new NotificationInfo3();
                info.setEndTime(json.optLong(StringDecoder.decode("")));
                info.setCreateTime(json.optLong(StringDecoder.decode("")));
                info.setStartTime(json.optLong(StringDecoder.decode("")));
                info.setTitle(json.optString(StringDecoder.decode("")));
                info.setContent(json.optString(StringDecoder.decode("")));
                info.setLevel(json.optInt(StringDecoder.decode("")));
                info.setCount(json.optInt(StringDecoder.decode("")));
                // Only data under WallpaperDataManager.localKey carries a status; for any other
                // key status stays 1, so canShow is false.
                if (key.equals(WallpaperDataManager.localKey)) {
                    info.setStatus(json.optInt(StringDecoder.decode("")));
                }

                // A summary is read only for level 2 notifications; other levels keep the empty
                // default.
                if (info.getLevel() == 2)
                    info.setSummary(json.optString(StringDecoder.decode("")));
            }
        } while (false);

        if (BaseApplication.getAppContext() == null)
            info = null;

        return info;
    }

}
