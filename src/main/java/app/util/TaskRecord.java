package app.util;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.List;

/**
 * One downloadable item (theme, wallpaper, keyboard, app) as the server lists it and as it is kept
 * in the local table and in serialized files.
 */
public class TaskRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String COLUMN_TASK_ID = "task_id";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_EXTRA = "extra";

    private String taskId;
    private String key;
    private String title;
    private String author;
    private String summary;
    private String description;
    private String iconUrl;
    private String thumbnail;
    private String url;
    private String sourceUrl;
    private String mimeType;
    private String fileName;
    private String path;
    private String checksum;
    private String token;
    private String extra;
    private List<String> tags;
    private long timestamp;
    private long size;
    private int type;
    private int state;
    private int order;
    private int sourceType;
    private int retries;
    private int errorCode;
    private float progress;
    private boolean cancelled;
    private boolean selected;
    private boolean paused;

    public static TaskRecord fromCursor(Cursor cursor) {
        TaskRecord record = new TaskRecord();
        record.taskId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TASK_ID));
        record.key = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_KEY));
        record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP));
        record.url = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URL));
        record.path = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH));
        record.onExtraReady(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EXTRA)));
        return record;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TASK_ID, taskId);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_TIMESTAMP, timestamp);
        values.put(COLUMN_URL, url);
        values.put(COLUMN_PATH, path);
        values.put(COLUMN_EXTRA, getExtraInfo());
        return values;
    }

    public String getExtraInfo() {
        return extra;
    }

    public void onExtraReady(String info) {
        this.extra = info;
    }

    public String getTaskIdText() {
        return taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getToken() {
        return token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    // An installed app's record: flagged by its meta-data, and when it was installed
    private boolean flagged;

    private long installTime;

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Where the theme stands in its list: row * 10 + place in the row (from 1). */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
