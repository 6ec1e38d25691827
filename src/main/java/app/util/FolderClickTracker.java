package app.util;

import android.content.Context;

/**
 * Records a click on the folder guide: once clicked the guide is not shown again.
 */
public final class FolderClickTracker {

    private FolderClickTracker() {
    }

    public static void record(Context context, int source) {
        AppSettings2.getInstance().setGuideDismissed(true);
    }
}
