/*
 * Adds to BaseList a lookahead distance that subclasses read, derived from the capacity.
 */
package app.util;

abstract class LookaheadQueue<E> extends BaseList<E> {
    private static final Integer LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step",4096);
    protected final int lookahead;

    public LookaheadQueue(int capacity) {
        super(capacity);
        // A quarter of the capacity, capped by the system property (default 4096): capacity 1024
        // gives 256, and capacity 65536 gives 4096.
        lookahead = Math.min(capacity / 4, LOOKAHEAD_STEP);
    }
}
