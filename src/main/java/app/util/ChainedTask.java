package app.util;

import java.util.List;

public class ChainedTask extends Task2 {
    private boolean finished = false;
    private boolean pendingCompletion = false;

    protected ChainedTask(int id) {
        super(id);
    }

    /**
     * Marks this task as finished and notifies its completion.
     */
    protected final void markFinished() {
        this.finished = true;
        notifyCompletion(true);
    }

    protected final void markPendingIfActive() {
        if (!this.finished) {
            pendingCompletion = true;
            notifyCompletion(true);
        }
    }

    /**
     * Notifies the given subtasks unless this task has been cancelled.
     *
     * @param subtasksToNotify all subtasks that need to be notified.
     */
    @Override
    protected final void propagate(List<Task2> subtasksToNotify) {
        if (!cancelled) {
            notifyParents(subtasksToNotify);
        }
    }

    protected void notifyParents(List<Task2> subtasksToNotify) {
        super.propagate(subtasksToNotify);
    }
}
