package app.util;

import java.util.List;

/**
 * An item of the online wallpaper list: a TaskRecord (id time, title, tags, download url as summary)
 * with its preview image urls and whether it comes as a zipped live package (enabled).
 */
public class ThemeInfo extends TaskRecord {

    private boolean enabled;

    private List<String> items;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
