package app.util;

/** The pictures of a notification that NotificationHelper6 builds: its big icon, its small icon and the icon of its content. */
public final class NotificationIcons {

    private final int largeIconRes;
    private final int smallIconRes;
    private final int iconRes;

    public NotificationIcons(int largeIconRes, int smallIconRes, int iconRes) {
        this.largeIconRes = largeIconRes;
        this.smallIconRes = smallIconRes;
        this.iconRes = iconRes;
    }

    public NotificationIcons(int iconRes) {
        this(iconRes, iconRes, iconRes);
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
