package app.util;

/** The page AppLaunchActivity shows: opened at a position for a page type, refreshed, paused and released with it. */
public interface PageController {
    void setOnStop(boolean stopped);

    void open(int position, int type);

    void refresh();

    void pause();

    void release();

    boolean isHandled();

    void clear();
}
