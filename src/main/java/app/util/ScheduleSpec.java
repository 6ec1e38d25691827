package app.util;

/** What a scheduled task reports to: the listener that hears its events and results. */
public interface ScheduleSpec extends TaskListener {
}
