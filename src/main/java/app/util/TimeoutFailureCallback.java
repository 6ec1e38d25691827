/*
 * Turns a TaskScheduler error for a deferred ad request into LoadListener.onFail, adding the id
 * and level captured when the request was queued.
 */
package app.util;

public final class TimeoutFailureCallback implements TaskScheduler.ErrorListener {

    final LoadListener listener;

    final String posId;

    final int adLevel;

    TimeoutFailureCallback(LoadListener loadListener, String loadPosId, int loadLevel) {
        listener = loadListener;
        posId = loadPosId;
        adLevel = loadLevel;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LoadListener loadListener = listener;
        if (loadListener != null) {
            // Code and message come from the scheduler unchanged.
            loadListener.onFail(posId, adLevel, errorCode, errorMsg);
        }
    }
}
