package app.util;

/** Stats record of one lock-screen event: the event, the locked package, the lock kind, a source and a value. */
public class LockEventRecord extends LabeledItem {
    private final int event;
    private final String packageName;
    private final int lockType;
    private final String source;
    private final String value;

    public LockEventRecord(int event, String packageName, int lockType, String source, String value) {
        this.event = event;
        this.packageName = packageName;
        this.lockType = lockType;
        this.source = source;
        this.value = value;
    }

    public LockEventRecord(int event, String packageName) {
        this(event, packageName, 0, "", "");
    }

    @Override
    public String getLabel() {
        return LockEventRecord.class.getSimpleName();
    }

    @Override
    public String toString() {
        return event + "," + packageName + "," + lockType + "," + source + "," + value;
    }
}
