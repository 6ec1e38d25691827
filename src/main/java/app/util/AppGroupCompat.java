package app.util;

/**
 * The app list of one named group, with the group's icon.
 */
public class AppGroupCompat extends AppGroup {
    private String name;
    private String iconUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
