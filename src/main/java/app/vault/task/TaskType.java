package app.vault.task;

/**
 * Kinds of vault tasks reported through the progress bus, and the error codes they report.
 */
public class TaskType {

	public static final String MOVE_IN = "move_in";
	public static final String RESTORE = "restore";
	public static final String DELETE = "delete";
	public static final String LOCAL_RESTORE = "local_restore";

	public static final int ERROR_CLOUD_KEY_NOT_FOUND = 1;
	public static final int CLOUD_RECOVER_DONE = 2;

	public static final int STYLE_MOVE = 0;
	public static final int STYLE_RESTORE = 1;

	public static int getDialogStyle(String taskType) {
		return MOVE_IN.equals(taskType) ? STYLE_MOVE : STYLE_RESTORE;
	}

	public static int getProgressStyle(String taskType) {
		return MOVE_IN.equals(taskType) ? STYLE_MOVE : STYLE_RESTORE;
	}
}
