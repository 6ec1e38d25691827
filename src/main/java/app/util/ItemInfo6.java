package app.util;

/** A theme of the extra page's theme card, as the cloud lists it: id, type, name, package path, preview url, size. */
public class ItemInfo6 {
    private String packageName;
    private int index;
    private int priority;
    private String name;
    private String label;
    private int position;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "id=" + index + " type=" + priority + " name=" + name + " path=" + packageName + " url=" + label
                + " size=" + position;
    }
}
