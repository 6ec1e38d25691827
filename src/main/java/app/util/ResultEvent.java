package app.util;

/**
 * Posted on the event bus when a clean result screen (boost, battery scan) closes: whether its run
 * was done, and the value (memory level, progress) it ended at.
 */
public class ResultEvent {
    private final boolean done;
    private float value;

    public ResultEvent(boolean done) {
        this.done = done;
    }

    public void setTarget(float target) {
        this.value = target;
    }

    public void setProgress(float progress) {
        this.value = progress;
    }
}
