package app.util;

/**
 * Base handler with an empty onStart.
 */
public abstract class NoOpHandler implements LoadCallback {
    @Override
    public void onStart() {
        // nothing
    }
}
