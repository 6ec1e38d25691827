/*
 * Base for tasks that publish TaskProgress updates through the TaskService singleton. Every update
 * is tagged with the concrete class name, so listeners can tell tasks apart. Each overload fills a
 * different set of builder fields. The running flag starts false.
 */
package app.util;

import com.king.privacypicture.model.TaskProgress;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProgressTask extends BaseTask3 {
    public ProgressTask() {
        // getClass returns the runtime subclass, so each subclass reports under its own name.
        this.tag = this.getClass().getName();
    }

    public AtomicBoolean running = new AtomicBoolean(false);
    protected String tag;

    /**
     * Reports only a progress value and marks the update cancelable.
     */
    protected void reportProgress(int process) {
        TaskService.getInstance().publishProgress(TaskProgress.builder()
                .setTag(this.tag)
                .setProgress(process)
                .setCancelable().build());
    }

    /**
     * Reports progress together with its total and a message.
     */
    protected void reportProgress(int max, int progress, String message) {
        TaskService.getInstance().publishProgress(
                TaskProgress.builder().
                        setTag(this.tag)
                        .setProgress(progress)
                        .setTotal(max)
                        .setMessage(message)
                        .build());

    }

    /**
     * Carries a message and a code but no progress value.
     */
    protected void reportProgress(String error, int status) {
        TaskService.getInstance().publishProgress(
                TaskProgress.builder().
                        setTag(this.tag)
                        .setMessage(error)
                        .setCode(status)
                        .build());
    }

    /**
     * The value passed as progress is sent as the maximum, and the update is marked indeterminate.
     */
    protected void reportProgress(TaskProgress.TaskStatus status, int progress) {
        TaskService.getInstance().publishProgress(
                TaskProgress.builder()
                .setTag(tag)
                .setStatus(status)
                .setMax(progress)
                .setIndeterminate()
                .build());
    }

}
