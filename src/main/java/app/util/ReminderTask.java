package app.util;

/**
 * A notice that the weather widget shows for a while: its kind (1 = weather alert), priority, label and remark,
 * and when (after getStartTime ms) and how long (getDurationMillis ms) it shows.
 */
public abstract class ReminderTask {

    public int kind;
    public int priority;
    public String label;
    public String remark;

    public abstract long getStartTime();

    public abstract long getDurationMillis();

    public abstract int getId();

    public int getType() {
        return kind;
    }
}
