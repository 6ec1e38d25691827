package app.util;

/**
 * What the drag scrolls when the finger rests at the screen's edge (the workspace pages).
 */
public interface Playback {

    /** Scrolls one page back (direction 0). */
    void pause();

    /** Scrolls one page on (direction 1). */
    void reset();

    /** The finger entered the edge zone: whether a scroll in the direction is possible. */
    boolean canHandle(int x, int y, int direction);

    /** The finger left the edge zone. */
    boolean isReady();

    /** Which edge the point is at: -1 none, 1 the left zone, 2 the right zone. */
    int getState(int x, int width, int zone);
}
