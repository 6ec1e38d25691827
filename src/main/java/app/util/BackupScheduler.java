package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * The new flow of the rating prompt (RatingWizardDialog with its new flow): shows the prompt after something went
 * well (a gesture was set, a clean ran) and keeps what became of it (record: 0 rated, 1 feedback, 2 cancelled);
 * nextValue counts the prompts answered.
 */
public class BackupScheduler {
    private static final BackupScheduler instance = new BackupScheduler();

    private int answered;
    private boolean rated;

    public static BackupScheduler getInstance() {
        return instance;
    }

    public void record(int source, int type) {
        answered++;
        if (type == 0) {
            rated = true;
        }
    }

    public int nextValue() {
        return answered;
    }

    /** Shows the prompt over the activity; false when it was rated already or no activity is up. */
    public boolean schedule(Context context, int source, int layoutType) {
        if (rated || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        new RatingWizardDialog(context, source, true).show();
        return true;
    }

    public void scheduleBackup(Context context, int source, int layoutType) {
        schedule(context, source, layoutType);
    }

    public void scheduleBackup() {
        schedule(LauncherCore.getInstance().getCallback(), 0, 0);
    }
}
