/*
 * Passes an id, a schedule spec and the next run time to the parent.
 */
package app.util;

public class ScheduledTask extends AbstractTask2 {
    public ScheduledTask(int id, ScheduleSpec spec, long nextTime) {
        super(id, spec, nextTime);
    }
}
