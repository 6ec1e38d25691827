package app.util;

import java.io.Serializable;

/** An app the keyboard page recommends: its id, package, label, description and extra data. */
public class ChannelItem implements Serializable {

    private long id;
    private String packageName;
    private String label;
    private String description;
    private String extra;

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
