package app.util;

/** Constants of the vault's task progress. */
public class ProgressConstants {
    /** Result code (task tag) whose progress ProgressDispatcher keeps as the current progress: moving photos in. */
    public static final String TRACKED_RESULT_CODE = FileImportTask.class.getName();
}
