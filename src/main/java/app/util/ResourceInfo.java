/*
 * Immutable value object holding five strings, a title, a subtitle, an image URL, a click URL and
 * a tracking URL, each set once by the constructor and read through final getters.
 */
package app.util;

/**
 * 资源信息对象，保存五个只读字符串字段。
 */
public class ResourceInfo {

    private final String title;
    private final String subtitle;
    private final String imageUrl;
    private final String clickUrl;
    private final String trackingUrl;

    /**
     * 构造资源信息对象
     */
    public ResourceInfo(String title, String subtitle,
                        String imageUrl, String clickUrl,
                        String trackingUrl) {
        // Values are stored as given, without null or format checks, so a getter can return null.
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.trackingUrl = trackingUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getTrackingUrl() {
        return trackingUrl;
    }
}
