/*
 * Serializable holder for an item's index, priority, name, package name, label, enabled flag and
 * position, read and changed through plain getters and setters. Two items count as equal when
 * their index matches, whatever their other fields hold.
 */
package app.util;

import java.io.Serializable;

public class ThemeItem implements Serializable {
    private int index;
    private int priority;
    private String name;
    private String packageName;
    private String label;
    private boolean enabled;
    private int position;

    @Override
    public String toString() {
        // Concatenates every field in declaration order, follows name, package name and label each
        // with a single quote, and ends with a closing brace.
        return StringDecoder.decode("") + index
                + StringDecoder.decode("") + priority + StringDecoder.decode("")
                + name + "'" + StringDecoder.decode("") + packageName + "'"
                + StringDecoder.decode("") + label + "'"
                + StringDecoder.decode("") + enabled
                + StringDecoder.decode("") + position + "}";
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        // Null or an object of any other type fails instanceof and yields false.
        if (o instanceof ThemeItem == false) {
            return false;
        }

        ThemeItem item = (ThemeItem) o;
        // Only index is compared, so two items that differ in name, priority or any other field
        // are still equal.
        return item.getIndex() == this.getIndex();
    }
}
