package app.util;

/**
 * A named entry of a list: a configured link (name, title, url, icon) or a chat message, whose
 * value says whether it is the user's question (constantKey) or an answer (secondaryKey).
 */
public class ConfigItem {
    public static final String constantKey = "question";
    public static final String secondaryKey = "answer";

    private String name;
    private String value;
    private String title;
    private String url;
    private String icon;
    private String label;
    private int priority;
    private long timestamp;
    private boolean active = true;

    public ConfigItem() {
    }

    public ConfigItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public ConfigItem(String name, String value, boolean active) {
        this(name, value);
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
