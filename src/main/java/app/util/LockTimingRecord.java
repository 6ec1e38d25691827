package app.util;

/** Stats record of how long a lock-screen step took, in milliseconds. */
public class LockTimingRecord extends LabeledItem {
    private final byte step;
    private final long millis;

    public LockTimingRecord(byte step, long millis) {
        this.step = step;
        this.millis = millis;
    }

    @Override
    public String getLabel() {
        return LockTimingRecord.class.getSimpleName();
    }

    @Override
    public String toString() {
        return step + "," + millis;
    }
}
