package app.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A parsed, cached answer of a JSON data loader: its items and the settings that came with them. */
public class Response<T> implements Serializable {
    private long timestamp;
    private int count;
    private int delay;
    private int interval;
    private int priority;
    private int status;
    private boolean enabled;
    private List<T> items = new ArrayList<>();
    private transient ExpiryPolicy expiryPolicy;

    /** Whether this answer may be served and kept. */
    public boolean isValid() {
        return checkValid();
    }

    /** Valid when switched on and holding at least one item. */
    protected boolean checkValid() {
        return enabled && items != null && !items.isEmpty();
    }

    /** Expired only where an expiry policy is set and says so. */
    public boolean isExpired() {
        return expiryPolicy != null && expiryPolicy.isExpired(this);
    }

    public void setExpiryPolicy(ExpiryPolicy expiryPolicy) {
        this.expiryPolicy = expiryPolicy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    private int page;

    /** The page of a paged list this answer holds (0 for the first). */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private String title;
    private String subtitle;
    private int limit;
    private int level;
    private int version;
    private boolean hasMore;
    private String nextUrl;
    private String cursor;
    /** The day the answer was made (month * 100 + day): a cached answer of another day is dropped. */
    private final int dateKey = currentDateKey();

    private static int currentDateKey() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        return (calendar.get(java.util.Calendar.MONTH) + 1) * 100 + calendar.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The data version the server sent, asked again with the next request (0 when none). */
    public int getVersion() {
        return version;
    }

    /** The key a report of the page showing this answer names it by: its data version. */
    public String getKey() {
        return String.valueOf(version);
    }

    public int getDateKey() {
        return dateKey;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
    /** The answer's own data where it is one object rather than a list of items (e.g. a page of theme categories). */
    private transient T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
