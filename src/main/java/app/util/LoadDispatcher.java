package app.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/** Runs the load tasks of {@link ImageLoader3} and remembers which image each view waits for. */
class LoadDispatcher {

	final LoaderConfig config;
	private final Executor taskExecutor;
	private final Executor cachedTaskExecutor;
	private final Executor taskDistributor = Executors.newCachedThreadPool();
	private final Map<Integer, String> cacheKeysForViews = Collections.synchronizedMap(new HashMap<Integer, String>());
	private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();
	private final AtomicBoolean paused = new AtomicBoolean(false);
	private final Object pauseLock = new Object();

	LoadDispatcher(LoaderConfig configuration) {
		this.config = configuration;
		this.taskExecutor = configuration.networkExecutor;
		this.cachedTaskExecutor = configuration.diskExecutor;
	}

	/** Loads from the disk cache if the image is there, else from its source. */
	void submit(final LoadImageTask task) {
		taskDistributor.execute(new Runnable() {
			@Override
			public void run() {
				File image = config.errorHandler.fileFor(task.getLoadingUri());
				if (image != null && image.exists()) {
					cachedTaskExecutor.execute(task);
				} else {
					taskExecutor.execute(task);
				}
			}
		});
	}

	void submit(ImageLoadRunnable task) {
		cachedTaskExecutor.execute(task);
	}

	void fireCallback(Runnable r) {
		taskDistributor.execute(r);
	}

	String getLoadingUriForView(IconSource iconSource) {
		return cacheKeysForViews.get(keyOf(iconSource));
	}

	void bind(IconSource iconSource, String memoryCacheKey) {
		cacheKeysForViews.put(keyOf(iconSource), memoryCacheKey);
	}

	void cancel(IconSource iconSource) {
		cacheKeysForViews.remove(keyOf(iconSource));
	}

	private static int keyOf(IconSource iconSource) {
		Object view = iconSource.getView();
		return System.identityHashCode(view != null ? view : iconSource);
	}

	void pause() {
		paused.set(true);
	}

	void resume() {
		paused.set(false);
		synchronized (pauseLock) {
			pauseLock.notifyAll();
		}
	}

	ReentrantLock getLockForUri(String uri) {
		synchronized (uriLocks) {
			ReentrantLock lock = uriLocks.get(uri);
			if (lock == null) {
				lock = new ReentrantLock();
				uriLocks.put(uri, lock);
			}
			return lock;
		}
	}

	AtomicBoolean getPause() {
		return paused;
	}

	Object getPauseLock() {
		return pauseLock;
	}
}
