/*
 * Callback pair for reporting progress figures and discrete events with extra info.
 */
package app.util;

public interface ProgressCallback {
    public void onProgress(int rate, int state, long offset, long length);

    public void onEvent(int event, EventInfo info);
}
