package util;

import app.util.EventReporter4;

/** Safe-question screen events: the step and how often. */
public class UsageTracker {
    private final byte step;

    public UsageTracker(byte step) {
        this.step = step;
    }

    public void report(int count) {
        EventReporter4.getInstance().logEvent(false, "applock_safe_question", "step", String.valueOf(step),
                "count", String.valueOf(count));
    }
}
