/*
 * Serializable record of a URL, icon and image URLs, title, subtitle, timestamp, count and level,
 * filled through plain setters that store values without checks. None of the eight fields is
 * transient, so all of them take part in default Java serialization.
 */
package app.util;

import java.io.Serializable;

public class RecordInfo implements Serializable{
    private String url;
    private String iconUrl;
    private String imageUrl;
    private String title;
    private String subtitle;
    private long timestamp;
    private int count;
    private int level;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
