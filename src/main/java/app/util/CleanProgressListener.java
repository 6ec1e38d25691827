package app.util;

import java.util.List;

// Hears a memory clean (ChargeHelper): the packages it went over, then how much memory it freed (bytes).
// Both are called on the worker thread.
public interface CleanProgressListener {
    void onProgress(int type, long freedSize);

    void onComplete(List<Object> data);
}
