package app.util;

import java.util.concurrent.Callable;

/** A task of TaskExecutor2's queue: run in order, its result handed to the listeners. */
public interface SequencedTask extends Callable<TaskResult> {
}
