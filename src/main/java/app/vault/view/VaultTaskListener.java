package app.vault.view;

import com.king.privacypicture.model.TaskResult;

/**
 * Receives the progress of vault tasks (move in, restore, delete).
 */
public interface VaultTaskListener {

	void onProgressBegin(String taskType, int progress, int max, Object attachment) throws Exception;

	void onProgress(String taskType, int progress, int max, Object attachment) throws Exception;

	void onProgressError(String taskType, int errorCode, int percents, Object attachment) throws Exception;

	void onProgressEnd(String taskType, TaskResult container, int successCount, int failedCount, Object attachment) throws Exception;
}
