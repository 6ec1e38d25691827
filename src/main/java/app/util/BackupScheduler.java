package app.util;

import android.app.Activity;

import com.king.launcher.wizard.RatingWizardManager;

/**
 * The rating prompt of the new flow: asks through the rating wizard and counts the answers given to it
 * (0 rated, 1 closed, 2 cancelled).
 */
public class BackupScheduler {
    private static final BackupScheduler instance = new BackupScheduler();

    private static final String answerCountKey = StringDecoder.decode("");
    private static final String lastAnswerKey = StringDecoder.decode("");

    public static BackupScheduler getInstance() {
        return instance;
    }

    /** Asks for a rating from the given place; true when the prompt shows. */
    public boolean schedule(Activity activity, int source, int layoutType) {
        return RatingWizardManager.getInstance().showRatingDefault(activity, source, layoutType);
    }

    public void scheduleBackup(Activity activity, int source, int layoutType) {
        schedule(activity, source, layoutType);
    }

    /** A setting was saved: asks from the settings place (6). */
    public void scheduleBackup() {
        scheduleBackup(LauncherCore.getInstance().getCallback(), 6, 0);
    }

    public void record(int source, int answer) {
        PrefStore.getInstance().putInt(answerCountKey, nextValue() + 1);
        PrefStore.getInstance().putInt(lastAnswerKey, answer);
    }

    /** How many answers were given so far. */
    public int nextValue() {
        return PrefStore.getInstance().getInt(answerCountKey, 0);
    }
}
