/*
 * Runs an optional Runnable periodically through a DelayedTask on the shared TaskScheduler6
 * instance. start replaces any earlier schedule, and stop cancels it and drops the reference.
 */
package app.util;

class RepeatingTask {
    private Runnable      action;
    private long          delayMillis;
    private long          periodMillis;
    private DelayedTask task;

    public RepeatingTask(Runnable action, long delay, long period) {
        this.action = action;
        this.delayMillis = delay;
        this.periodMillis = period;
    }

    protected void start() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Cancelling first keeps a second start call from leaving the older schedule running
        // beside the new one.
        stop();
        task = new DelayedTask() {
            @Override
            public void run() {
                // A null action leaves each tick as a no-op while the schedule keeps running.
                if (action != null) {
                    action.run();
                }
            }
        };
        TaskScheduler6.getInstance().schedulePeriodic(task, delayMillis, periodMillis);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    protected void stop() {
        if (task != null) {
            TaskScheduler6.getInstance().cancel(task);
            task = null;
        }
    }
}
