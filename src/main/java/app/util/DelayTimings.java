package app.util;

/**
 * The waits of the drag code.
 */
public class DelayTimings {

    public static class Scroll {
        /** Extra wait before the first edge scroll of a drag that barely moved. */
        public static final int INITIAL_DELAY = 150;
    }
}
