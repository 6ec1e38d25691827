package app.util;

/** Asked between files of a long cache walk: true stops it. */
public interface CancelSignal {
    boolean isCancelled();
}
