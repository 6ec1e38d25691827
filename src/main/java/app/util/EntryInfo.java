package app.util;

/** The folder an installed app is sorted into: its package, the folder sign (label), where the answer came from. */
public class EntryInfo {
    /** Label of apps the launcher's own data knows. */
    public static final String SOURCE_LABEL = StringDecoder.decode("");

    private final String packageName;
    private String label;
    private int type;
    private int count;

    private EntryInfo(String packageName) {
        this.packageName = packageName;
    }

    public static EntryInfo create(String packageName) {
        return new EntryInfo(packageName);
    }

    public EntryInfo withLabel(String label) {
        this.label = label;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The folder sign: the label. */
    public String getSign() {
        return label;
    }

    /** 1: from the digest cache, 2: from the launcher's data. */
    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
