package app.util;

import java.util.concurrent.Callable;

/** A job queued on TaskRunner2; its result goes to TaskResultHub. */
public abstract class SequencedJob implements Callable<TaskResult> {
}
