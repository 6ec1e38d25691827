package app.vault.view;

import android.os.Handler;
import android.os.Looper;

import com.king.privacypicture.model.TaskResult;

import java.util.ArrayList;

/**
 * Hands vault task progress from the mover thread to the vault screen on the main thread.
 */
public class ProgressEventBus {

	private static final ProgressEventBus sInstance = new ProgressEventBus();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<VaultStatusListener> mStatusListeners = new ArrayList<VaultStatusListener>();
	private VaultTaskListener mTaskListener;

	public static ProgressEventBus getInstance() {
		return sInstance;
	}

	public synchronized void registerStatusListener(VaultStatusListener listener) {
		if (!mStatusListeners.contains(listener)) {
			mStatusListeners.add(listener);
		}
	}

	public synchronized void unregisterStatusListener(VaultStatusListener listener) {
		mStatusListeners.remove(listener);
	}

	public void setTaskListener(VaultTaskListener listener) {
		mTaskListener = listener;
	}

	public void postBegin(final String taskType, final int progress, final int max) {
		post(new Event() {
			@Override
			void deliver(VaultTaskListener listener) throws Exception {
				listener.onProgressBegin(taskType, progress, max, null);
			}
		});
	}

	public void postProgress(final String taskType, final int progress, final int max) {
		post(new Event() {
			@Override
			void deliver(VaultTaskListener listener) throws Exception {
				listener.onProgress(taskType, progress, max, null);
			}
		});
	}

	public void postError(final String taskType, final int errorCode, final int percents) {
		post(new Event() {
			@Override
			void deliver(VaultTaskListener listener) throws Exception {
				listener.onProgressError(taskType, errorCode, percents, null);
			}
		});
	}

	public void postEnd(final String taskType, final TaskResult result) {
		post(new Event() {
			@Override
			void deliver(VaultTaskListener listener) throws Exception {
				listener.onProgressEnd(taskType, result, result.succeeded.size(), result.failed.size(), null);
			}
		});
	}

	private void post(final Event event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				VaultTaskListener listener = mTaskListener;
				if (listener == null) {
					return;
				}
				try {
					event.deliver(listener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private abstract static class Event {
		abstract void deliver(VaultTaskListener listener) throws Exception;
	}
}
