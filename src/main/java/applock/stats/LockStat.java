package applock.stats;

import app.util.EventReporter4;

/** Password-setup event: the screen's entry count and the step. */
public class LockStat {
    private final byte source;
    private final byte action;

    public LockStat(byte source, byte action) {
        this.source = source;
        this.action = action;
    }

    public void report() {
        EventReporter4.getInstance().logEvent(false, "applock_lock", "source", String.valueOf(source), "action", String.valueOf(action));
    }
}
