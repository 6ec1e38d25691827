package app.util;

/** Hears the boost screen's phases: the scan of running apps is done; the boost is over (and whether it ran). */
public interface ProcessCallback {
    void onClearDone();

    void onClearOver(boolean isBoosting);
}
