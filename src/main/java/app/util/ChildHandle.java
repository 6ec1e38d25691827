package app.util;

/**
 * A handle that a parent job keeps on a child: the child tells the parent it was cancelled with a cause, and the
 * parent answers whether it takes the cancellation on.
 */
public interface ChildHandle {
    boolean childCancelled(Throwable cause);
}
