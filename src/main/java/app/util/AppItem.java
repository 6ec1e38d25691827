package app.util;

import java.util.Locale;

/** An installed app in the picker lists: its label and package, and its kind (1 for a white-listed user app). */
public class AppItem {
    public String label;
    public String packageName;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The key the lists sort labels by: case does not count. */
    public String toSortKey(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
    }
}
