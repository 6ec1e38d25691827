/*
 * Callback that reports work progress as a percentage and signals when the work has finished.
 */
package app.util;

public interface ActionCallback {

	void onProgress(int percent);
	void onFinished();
}
