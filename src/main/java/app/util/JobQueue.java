package app.util;

/** The job that holds a list of completion handlers (AbstractJob); a handler disposed of is taken off it. */
public interface JobQueue {
    void submit(AbstractJob node);
}
