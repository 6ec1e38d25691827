package app.util;

/**
 * Base of the completion handlers ({@link ThrowableHandler}): an entry that a job's handler list holds.
 */
public abstract class Entry2 {
}
