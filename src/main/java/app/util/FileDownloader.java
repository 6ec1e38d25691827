/*
 * Runs a queue of file downloads with at most three active at once, and sends each task's progress
 * and final result back to its listener through MessageDispatcher2. enqueue adds tasks, each with
 * a growing id. DownloadWorker instances report back through onEvent and onProgress, and those
 * callbacks free slots and start queued tasks. Every change to the queue and the active count that
 * goes through enqueue or the worker callbacks happens while holding the pendingTasks lock.
 * pause() stops new workers from starting and resume() lets them start again.
 */
package app.util;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FileDownloader implements ProgressCallback {
	private static final String TAG = StringDecoder.decode("");
	private static FileDownloader instance = null;

	/**
	 * The instance is created even when there is no application context yet, but null is returned
	 * in that case, so callers must null-check the result.
	 */
	public static FileDownloader getInstance() {
		synchronized (FileDownloader.class) {
			AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

			if (null == instance) {
				synchronized (FileDownloader.class) {
					if (null == instance) {
						instance = new FileDownloader();
					}
				}
			}

			if(null == BaseApplication.getAppContext()) {
				AppLog2.warnDefault(StringDecoder.decode(""));
				return null;
			}
			return instance;
		}
	}

	private FileDownloader() {
	}

	/**
	 * Only blocks new starts. Workers already running keep going, and tasks whose worker reports
	 * finished give their slot back here by dropping the worker reference.
	 */
	public void pause() {
		paused = true;
		if (activeCount > 0) {
			synchronized (pendingTasks) {
				DownloadTask mTask = null;
				for (int index = 0; index < pendingTasks.size(); index++) {
					mTask = pendingTasks.get(index);
					if (mTask != null && mTask.worker != null && mTask.worker.isFinished()) {
						mTask.worker = null;
						// Clamped at zero so that repeated bookkeeping cannot push the slot count
						// negative and allow more than three workers later.
						if (--activeCount < 0) {
							activeCount = 0;
						}
					}
				}
			}
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public void resume() {
		body: {
			try{
				List<String> mList = new ArrayList<>(10);
				mList.add(StringDecoder.decode(""));
				mList.add(StringDecoder.decode(""));
				mList.add(StringDecoder.decode(""));
				int mSize = mList.size();
				if (mSize == 0){
					break body;
				}
				for (int mIndex = 0; mIndex < mSize; mIndex++) {
					AppLog2.infoDefault(mList.get(mIndex) + "");
				}
			}catch(Exception mExcept){
				mExcept.printStackTrace();
				break body;
			}
			// Reached only when the logging block above completes without an exception.
			paused = false;
			// A single task is started here. More slots are filled one at a time as later worker
			// events call startNextTask.
			if (activeCount <= 0) {
				synchronized (pendingTasks) {
					startNextTask();
				}
			}
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Requests with no application context or an empty url are dropped without telling the
	 * listener.
	 */
	public void enqueue(DownloadListener2 listener, String tag, String url, File file, DownloadCache.ResultCallback cacheEntry) {
		if (null == BaseApplication.getAppContext()) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else if (!TextUtils.isEmpty(url)) {
			synchronized (pendingTasks) {
				addTask(listener, tag, url, file, cacheEntry);
			}
		}
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
		}
	}

	private void addTask(DownloadListener2 listener, String tag, String url, File file, DownloadCache.ResultCallback cacheEntry) {
		body: {
			try{
				List<String> mList = new ArrayList<>(10);
				mList.add(StringDecoder.decode(""));
				mList.add(StringDecoder.decode(""));
				mList.add(StringDecoder.decode(""));
				int mSize = mList.size();
				if (mSize == 0){
					break body;
				}
				for (int mIndex = 0; mIndex < mSize; mIndex++) {
					AppLog2.infoDefault(mList.get(mIndex) + "");
				}
			}catch(Exception mExcept){
				mExcept.printStackTrace();
				break body;
			}
			DownloadTask task = new DownloadTask();
			// Ids grow by one per task and are never reused. removeTask and the worker callbacks
			// rely on them to find the task.
			task.taskId = nextId++;
			task.tag = tag;
			task.url = url;
			task.file = file;
			task.callback = cacheEntry;
			task.listener = listener;

			// Three is the concurrency limit. A started task goes to the tail and a waiting task
			// goes to the head of pendingTasks.
			if (activeCount < 3 && !paused) {
				task.worker = new DownloadWorker();
				task.worker.setUrl(url);
				task.worker.setCacheEntry(cacheEntry);
				task.worker.setFile(file);
				task.worker.start(this, false, task.taskId, null);
				activeCount++;
				pendingTasks.add(task);
			} else {
				// Waiting tasks are pushed to the front, and startNextTask scans from the front.
				// Example: with A, B and C running, adding D and then E gives [E, D, A, B, C], so
				// E starts before D when a slot frees.
				pendingTasks.add(0, task);
			}
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
	}

	/**
	 * Callers must hold the pendingTasks lock. A task with a null worker is one that has not been
	 * started yet, and at most one such task is started per call.
	 */
	private void startNextTask() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

		if (!paused) {
			for (DownloadTask task : pendingTasks) {
				if (task == null || task.worker != null) {
					continue;
				}

				task.worker = new DownloadWorker();
				task.worker.setFile(task.file);
				task.worker.setCacheEntry(task.callback);
				task.worker.setUrl(task.url);
				task.worker.start(this, false, task.taskId, null);
				activeCount++;
				break;
			}
		}
		try{
			List<String> mList = new ArrayList<>(5);
			mList.add(StringDecoder.decode(""));
			mList.add(StringDecoder.decode(""));
			mList.add(StringDecoder.decode(""));
			int mSize = mList.size();
			if (mSize == 0){
				return ;
			}
			for (int mIndex = 0; mIndex < mSize; mIndex++) {
				AppLog2.infoDefault(mList.get(mIndex) + "");
			}
		}catch(Exception mExcept){
			mExcept.printStackTrace();
		}
	}

	/**
	 * Looks up a task by id with a linear scan and returns null if none matches. With doRemove
	 * false the queue is left unchanged. Callers hold the pendingTasks lock.
	 */
	private DownloadTask removeTask(int taskId, boolean doRemove) {
		Set<String> mSet = new HashSet<>();
		mSet.add(StringDecoder.decode(""));
		mSet.add(StringDecoder.decode(""));
		mSet.add(StringDecoder.decode(""));
		DownloadTask task = null;
		if(!mSet.isEmpty()){
			mSet.add(StringDecoder.decode(""));
			if (pendingTasks != null) {
				for (DownloadTask t : pendingTasks) {
					if (t == null) {
						continue;
					}

					if (taskId == t.taskId) {
						task = t;
						if (doRemove) {
							// The loop breaks right after removing, so the list is not iterated
							// further after it changes.
							pendingTasks.remove(t);
						}
						break;
					}
				}
			}
		}
		Set<String> mSetTemp = new HashSet<>(9);
		mSetTemp.add(StringDecoder.decode(""));
		mSetTemp.add(StringDecoder.decode(""));
		if (mSetTemp.isEmpty()) {
			return null;
		}else {
			mSetTemp.add(StringDecoder.decode(""));
		}
		return task;
	}

	@Override
	public void onEvent(int taskId, EventInfo result) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

		if (null != result) {
			DownloadTask task = null;
			synchronized (pendingTasks) {
				// A RUNNING event leaves the count and queue as they are and only tries to start
				// another waiting task. Every other state is treated as completion.
				if (EventInfo.ResultState.RUNNING == result.getState()) {
					startNextTask();
				} else {
					if (--activeCount < 0) {
						activeCount = 0;
					}

					// The task is taken out of the queue so its id no longer matches, and later
					// progress for it is ignored.
					task = removeTask(taskId, true);
					startNextTask();
				}
			}

			// The listener is notified outside the lock, through the dispatcher and not on the
			// worker's thread.
			if (task != null && task.listener != null) {
				Message msg = new Message();
				msg.what = 0;
				ResultPayload load = new ResultPayload();
				load.listener = task.listener;
				load.tag = task.tag;
				load.result = result;

				msg.obj = load;
				MessageDispatcher2.getInstance().send(msg, handler);
			}
		}
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
		}
	}

	@Override
	public void onProgress(int percent, int taskId, long tmp, long length) {
		Set<String> mSet = new HashSet<>();
		mSet.add(StringDecoder.decode(""));
		mSet.add(StringDecoder.decode(""));
		mSet.add(StringDecoder.decode(""));
		if(!mSet.isEmpty()){
			mSet.add(StringDecoder.decode(""));
			DownloadTask task = null;
			synchronized (pendingTasks) {
				// The task stays queued (doRemove false), because progress does not end the
				// download.
				task = removeTask(taskId, false);
			}

			if (task != null && task.listener != null) {
				Message msg = new Message();
				msg.what = 1;
				ProgressPayload load = new ProgressPayload();
				// The first argument the listener's onProgress receives is the percent value, not
				// the task id.
				load.taskId = percent;
				load.listener = task.listener;
				load.tag = task.tag;
				load.current = tmp;
				load.total = length;

				msg.obj = load;
				MessageDispatcher2.getInstance().send(msg, handler);
			}
		}
		Set<String> mSetTemp = new HashSet<>(10);
		mSetTemp.add(StringDecoder.decode(""));
		mSetTemp.add(StringDecoder.decode(""));
		if (mSetTemp.isEmpty()) {
			return;
		}else {
			mSetTemp.add(StringDecoder.decode(""));
		}
	}

	/**
	 * Runs the listener calls for messages posted by onEvent and onProgress. what 1 carries a
	 * ProgressPayload and what 0 carries a ResultPayload.
	 */
	class CallbackHandler implements MessageDispatcher2.MessageCallback {
		private CallbackHandler() {
		}

		@Override
		public void onResult(Message message) {
			ProgressPayload progressLoad;
			ResultPayload resultLoad;

			// 1: progress update, 0: finished
			switch (message.what) {
				case 1:
					if (message.obj != null && message.obj instanceof ProgressPayload) {
						progressLoad = (ProgressPayload) message.obj;
						progressLoad.listener.onProgress(progressLoad.taskId, progressLoad.tag, progressLoad.current, progressLoad.total);
					}
					break;

				case 0:
					if (message.obj != null && message.obj instanceof ResultPayload) {
						resultLoad = (ResultPayload) message.obj;
						resultLoad.listener.onFinished(resultLoad.tag, resultLoad.result);
					}
					break;
			}

		}
	}

	/**
	 * One queued or running download. A null worker means the task is waiting for a slot.
	 */
	class DownloadTask {
		public int taskId = 0;
		public String tag = null;
		public String url = "";

		public DownloadListener2 listener = null;

		public File file = null;
		public DownloadCache.ResultCallback callback = null;

		public DownloadWorker worker = null;

		private DownloadTask() {
		}
	}

	class ResultPayload {
		public DownloadListener2 listener = null;
		public String tag = null;
		public EventInfo result = null;

		private ResultPayload() {
		}
	}

	class ProgressPayload {
		public DownloadListener2 listener = null;
		public int taskId = 0;
		public String tag = null;
		public long current = 0l;
		public long total = 0l;

		private ProgressPayload() {
		}
	}

	public interface DownloadListener2 {
		public void onFinished(String tag, EventInfo result);

		public void onProgress(int taskId, String tag, long current, long total);
	}

	/**
	 * Serves both as the task list and as the lock that guards it together with activeCount.
	 */
	private LinkedList<DownloadTask> pendingTasks = new LinkedList<DownloadTask>();
	/**
	 * Number of workers started and not yet reported finished. It is limited to three by addTask.
	 */
	private int activeCount = 0;
	private int nextId = 0;
	private boolean paused = false;
	private CallbackHandler handler = new CallbackHandler();
}
