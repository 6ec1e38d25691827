package app.util;

/**
 * A list of apps (themes, recommended apps) the server sent for one request: a page of records and what
 * the page is called and where it sits.
 */
public class AppGroup extends Response<TaskRecord> {
    private String title;
    private String subtitle;
    private String summary;
    private String url;
    private int level = -1;
    private int limit;
    private int total;
    private boolean hasMore;
    private boolean searchMode;
    private long updatedAt;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
