/*
 * Holds a task's id, timestamp, listener, tag and enabled flag, and hands logged events to a
 * background job. logEvent posts a job to ThreadManager queue 2 that records the event with
 * EventTracker under this task's id and then notifies the listener. The other methods read or set
 * the stored fields, and onStop does nothing unless a subclass overrides it.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

/**
 * Base class for tasks.
 */
public abstract class AbstractTask2 implements Task {
    private int taskId;
    private String tag;
    private long timestamp;
    private boolean enabled;
    private TaskListener listener;

    public AbstractTask2(int taskId, TaskListener listener, long timestamp) {
        this.taskId = taskId;
        this.listener = listener;
        this.timestamp = timestamp;
        this.tag = StringDecoder.decode("");
        this.enabled = true;
    }

    @Override
    public void onStop() {

    }

    //---------------------------------------------------------

    @Override
    public void logEvent(final String category, final String event) {
        // The second test always holds, because the current millisecond count always renders as a
        // non-empty string, so the job is always posted.
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    EventTracker
                            .getInstance()
                            .logEvent(getTaskId(),
                                    category,
                                    event);
                    // Runs inside the posted job after the tracker call, so the listener hears of
                    // the event only once it has been recorded.
                    listener.onTaskEvent(taskId);
                }
            });
        }

        /* check application context */
        if (BaseApplication.getAppContext() == null) {
            AppLog2.error(StringDecoder.decode(""));
        }
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
