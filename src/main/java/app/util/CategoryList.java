package app.util;

/**
 * The wallpaper categories as the server sent them: how many there are in all, and when the answer goes stale (at a
 * time the server named, else a while after it came).
 */
public class CategoryList extends Response<NotificationInfo3> {
    private int total;
    private long expiryTime;
    private long duration;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        if (expiryTime > 0) {
            return now > expiryTime;
        }
        return duration > 0 && now - getTimestamp() > duration;
    }
}
