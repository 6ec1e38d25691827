package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme in the theme lists that is not a downloaded one: a theme package installed on the device (its texts
 * and preview image resources read from its theme xml), a built-in or recommended entry, or a theme being applied.
 * Its key is the theme's package name.
 */
public class ImageTaskRecord extends TaskRecord {
    public boolean builtin;
    private boolean placeholder;
    private boolean visible;
    private boolean enabled;
    private String imageUrl;
    private String primaryText;
    private String secondaryText;
    private String extraText;
    private final List<Integer> imageResIds = new ArrayList<>();

    public String getPackageName() {
        return getKey();
    }

    public void setPackageName(String packageName) {
        setKey(packageName);
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public List<Integer> getImageResIds() {
        return imageResIds;
    }
}
