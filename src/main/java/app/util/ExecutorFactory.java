package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Defaults of {@link LoaderConfig.Builder}: executors, caches, the stream opener and the decoder. */
public final class ExecutorFactory {

	private ExecutorFactory() {}

	public static Executor create(final int threadPriority, int threadPoolSize, CacheSettings3 policy) {
		BlockingQueue<Runnable> queue = policy == CacheSettings3.LIFO ? new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable r) {
				return super.offerFirst(r);
			}
		} : new LinkedBlockingQueue<Runnable>();
		final AtomicInteger threadNumber = new AtomicInteger(1);
		ThreadFactory factory = new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, ImageLoader3.TAG + "-" + threadNumber.getAndIncrement());
				t.setDaemon(false);
				t.setPriority(threadPriority);
				return t;
			}
		};
		return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue, factory);
	}

	public static TextConverter defaultCacheFactory() {
		return new DigestHasher();
	}

	/** Keeps the loaded images in the app's cache directory for good. */
	public static ImageStore createImageStore(Context context, TextConverter cacheFactory) {
		File cacheDir = new File(context.getCacheDir(), ImageLoader3.TAG);
		cacheDir.mkdirs();
		return new TimestampDiskCache(cacheDir, null, cacheFactory, Long.MAX_VALUE / 1000);
	}

	/** A memory cache of <b>size</b> bytes; 0: an eighth of the app's memory class. */
	public static BitmapCache createBitmapCache(Context context, int size) {
		if (size == 0) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			size = 1024 * 1024 * am.getMemoryClass() / 8;
		}
		return new LruBitmapCache(size);
	}

	public static ImageUriUtils createStreamLoader(Context context) {
		return new ImageStreamFetcher(context);
	}

	public static BitmapSource createImageDecoder(boolean debugEnabled) {
		return new BitmapLoader(debugEnabled);
	}
}
