/*
 * Helpers for throwables. One method rethrows a fixed set of throwable types and returns for any
 * other. Two methods walk a cause chain capped at 25 levels, and one turns a list of errors into a
 * single throw. The notifyFailure overloads run the rethrow check before passing an error to an
 * onError callback, so the listed types reach the caller instead of the observer.
 */
package app.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
    异常处理工具类
 */
public final class ExceptionUtils {

    /**
     * Returns normally for any other type and for null, since instanceof is false for null.
     */
    public static void rethrowIfFatal(Throwable t) {
        if (t instanceof FatalException) {
            throw (FatalException) t;
        }

        if (t instanceof ControlException) {
            throw (ControlException) t;
        }

        if (t instanceof WrappedException2) {
            throw (WrappedException2) t;
        }

        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }

        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }

        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    public static void attachCause(Throwable t, Throwable curCause) {
        // walk down the cause chain, at most 25 levels, stopping on a repeated cause
        Set<Throwable> causeTriggered = new HashSet<>();
        for (int deep = 0; t.getCause() != null; deep++) {
            if (deep >= 25) {
                // A chain deeper than 25 links returns without attaching anything.
                return;
            }

            t = t.getCause();
            if (causeTriggered.contains(t.getCause())) {
                break;
            }
            causeTriggered.add(t.getCause());
        }
        // set cause for t.
        try {
            // initCause throws IllegalStateException when t already has a cause or was built with
            // a cause argument, which is always so after the repeated-cause break; the catch
            // swallows it and nothing is attached. After a full walk t is the innermost throwable,
            // so curCause is added at the end of the chain.
            t.initCause(curCause);
        } catch (Throwable e) {

        }
    }

    public static Throwable getFinalCause(Throwable t) {
        for (int deep = 0; t.getCause() != null; deep++) {
            if (deep >= 25) {
                // Up to 25 links the innermost throwable is returned, and a throwable with no
                // cause is returned itself; a chain of 26 or more links, or a cycle, gives this
                // new exception instead.
                return new RuntimeException("Stack too deep to get final cause");
            }
            t = t.getCause();
        }
        return t;
    }

    public static void throwIfNeeded(List<? extends Throwable> errors) {
        if (errors == null || errors.isEmpty()) {
            return;
        }
        if (errors.size() == 1) {
            Throwable t = errors.get(0);
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof Error) {
                throw (Error) t;
            }
            // A single checked exception is wrapped so it can be thrown from a method with no
            // throws clause.
            throw new RuntimeException(t);
        }
        // Two or more errors are thrown together in one exception.
        throw new CompositeException(errors);
    }
    
    public static void notifyFailure(Throwable cause, Observable3<?> observer, Object t){
        // Listed fatal types are rethrown here before onError, so the observer never receives
        // them.
        rethrowIfFatal(cause);
        observer.onError(Exceptions.wrapValue(cause, t));
    }
    
    public static void notifyFailure(Throwable cause, Observable3<?> observer){
        rethrowIfFatal(cause);
        observer.onError(cause);
    }

    public static void notifyFailure(Throwable cause, Subscriber<?> observer){
        rethrowIfFatal(cause);
        observer.onError(cause);
    }
}
