/*
 * Holds image-loader settings assembled by the nested Builder. Callers set options on the Builder,
 * and build() fills each unset collaborator with a default from ExecutorFactory or DisplayOptions
 * before the private constructor copies the fields across. The constructor wraps the chosen stream
 * loader twice, once to refuse http and https URIs and once to wrap network streams in
 * FlushedInputStream. It also pushes the Builder's debug flag into AppLog's global setting.
 * computeTargetSize turns the stored width and height into an ImageSize, using the display
 * dimensions for values that are not positive.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * Configuration created by {@link Builder}
 * 
 */
public final class LoaderConfig {

	/**
	 * Read from the application context the Builder stores, and used here only for display metrics
	 * in computeTargetSize.
	 */
	final Resources resources;
	
	/**
	 * Zero or negative means use the display width; filled from the Builder's threadCount, which
	 * defaults to 0.
	 */
	final int width;
	/**
	 * Same rule for the height, filled from the Builder's queueSize.
	 */
	final int height;
	final int retryCount;
	final int bufferSize;
	final BitmapTransform2 diskCache;
	final Executor diskExecutor;
	final Executor networkExecutor;
	final int threadPriority;
	final int threadPoolSize;
	final CacheSettings3 loadPolicy;
	final BitmapCache requestHandler;
	final ImageStore errorHandler;
	final ImageUriUtils streamLoader;
	final ImageUriUtils rejectingStreamLoader;
	final ImageUriUtils conditionalStreamLoader;
	final BitmapSource imageDecoder;
	final DisplayOptions logger;
	/**
	 * Copies of the Builder's customDiskExecutor and customNetworkExecutor flags, true only when
	 * that executor was already set before build() ran.
	 */
	final boolean useDefaultExecutor;
	final boolean cacheEnabled;

	/**
	 * Expects build() to have run applyDefaults, so streamLoader and the other collaborators are
	 * non-null when they are copied and wrapped below.
	 */
	private LoaderConfig(Builder builder) {
		resources = builder.context.getResources();
		width = builder.threadCount;
		height = builder.queueSize;
		retryCount = builder.retryCount;
		bufferSize = builder.bufferSize;
		diskCache = builder.diskCache;
		diskExecutor = builder.diskExecutor;
		networkExecutor = builder.networkExecutor;
		threadPriority = builder.threadPriority;
		threadPoolSize = builder.threadPoolSize;
		loadPolicy = builder.loadPolicy;
		errorHandler = builder.errorHandler;
		requestHandler = builder.requestHandler;
		logger = builder.logger;
		streamLoader = builder.streamLoader;
		imageDecoder = builder.imageDecoder;
		useDefaultExecutor = builder.customDiskExecutor;
		cacheEnabled = builder.customNetworkExecutor;

		// Both wrappers share the one streamLoader: the rejecting one checks the scheme before any
		// stream is opened, the conditional one opens first and then decides how to wrap.
		rejectingStreamLoader = new RejectingStreamLoader(streamLoader);
		conditionalStreamLoader = new ConditionalStreamWrapper(streamLoader);

		// Global side effect: every constructed config overwrites AppLog's debug switch, so the
		// most recent build() decides it.
		AppLog.setDebugEnabled(builder.debugEnabled);
	}

	/**
	 * Computes the target size; non-positive dimensions fall back to the
	 * display metrics
	 */
	ImageSize computeTargetSize() {
		ArrayList<String> uids = new ArrayList<String>(6);
		for (int i = 0; i < 6; i++) {
			if (i % 2 == 0) {
				uids.add(StringDecoder.decode("") + i);
			}
		}
		ImageSize targetImageSize = null;
		if (!uids.isEmpty()) {
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			int width = this.width;
			// Example: on a 1080x1920 display with width 0 and height 480, the result is
			// ImageSize(1080, 480).
			if (width <= 0) {
				width = displayMetrics.widthPixels;
			}
			int height = this.height;
			if (height <= 0) {
				height = displayMetrics.heightPixels;
			}
			targetImageSize = new ImageSize(width, height);
		}
		HashSet<String> uri = new HashSet<String>(4);
		uri.add(StringDecoder.decode(""));
		uri.add(StringDecoder.decode(""));
		if (uri.isEmpty()) {
			return null;
		}

		uri.add(StringDecoder.decode(""));
		return targetImageSize;
	}

	/**
	 * Builder for {@link LoaderConfig}
	 * 
	 * @see LoaderConfig
	 */
	public static class Builder {
		private static final String widthKey = StringDecoder.decode("");
		private static final String heightKey = StringDecoder.decode("");
		private static final String cacheKey = StringDecoder.decode("");
		private static final String tagKey = StringDecoder
				.decode("");

		public static final CacheSettings3 defaultPolicy = CacheSettings3.defaultPolicy;

		/**
		 * These become the config's width and height; left at 0, they trigger the display-size
		 * fallback.
		 */
		private int threadCount = 0;
		private int queueSize = 0;
		private int retryCount = 0;
		private int bufferSize = 0;
		private BitmapTransform2 diskCache = null;
		private Executor diskExecutor = null;
		private Executor networkExecutor = null;
		/**
		 * Set only by applyDefaults, to record that an executor was already present instead of
		 * created there.
		 */
		private boolean customDiskExecutor = false;
		private boolean customNetworkExecutor = false;
		/**
		 * Both default to 3 and are consumed only when applyDefaults creates an executor.
		 */
		private int threadPriority = 3;
		private int threadPoolSize = 3;
		private CacheSettings3 loadPolicy = defaultPolicy;
		private int diskCacheSize = 0;
		private BitmapCache requestHandler = null;
		private ImageStore errorHandler = null;
		/**
		 * Needed only when errorHandler is unset; applyDefaults then creates a default factory if
		 * this is also null.
		 */
		private TextConverter cacheFactory = null;
		private ImageUriUtils streamLoader = null;
		private DisplayOptions logger = null;
		private BitmapSource imageDecoder;
		private boolean debugEnabled = false;

		private final Context context;

		/**
		 * Stores the application context, not the one passed in, so neither the Builder nor the
		 * config holds a shorter-lived context such as an activity.
		 */
		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setLoadPolicy(CacheSettings3 loadPolicy) {
			// The policy reaches only the executors that applyDefaults creates, so it has no
			// effect on one already set; this case is logged as a warning, not rejected.
			if (diskExecutor != null || networkExecutor != null) {
				AppLog.warn(tagKey);
			}

			this.loadPolicy = loadPolicy;
			return this;
		}

		/**
		 * Sets the {@link ImageUriUtils} used to open streams
		 * 
		 * @return {@link Builder}
		 */
		public Builder setStreamLoader(ImageUriUtils streamLoader) {
			this.streamLoader = streamLoader;
			return this;
		}

		/**
		 * Enables debug logging
		 * 
		 * @return {@link Builder}
		 */
		public Builder enableDebug() {
			debugEnabled = true;
			return this;
		}

		/** Builds configured {@link LoaderConfig} instance */
		public LoaderConfig build() {
			// Defaults must be filled first because the constructor reads every collaborator
			// directly. A second build() on the same Builder finds the executors made the first
			// time, reuses them and marks them custom.
			applyDefaults();
			return new LoaderConfig(this);
		}

		/** Initialize objects with default values */
		private void applyDefaults() {
			if (diskExecutor == null) {
				diskExecutor = ExecutorFactory.create(threadPriority, threadPoolSize, loadPolicy);
			} else {
				customDiskExecutor = true;
			}
			if (networkExecutor == null) {
				networkExecutor = ExecutorFactory.create(threadPriority, threadPoolSize, loadPolicy);
			} else {
				customNetworkExecutor = true;
			}
			if (errorHandler == null) {
				// The cache factory matters only for creating the default ImageStore, so it is
				// resolved inside this branch.
				if (cacheFactory == null) {
					cacheFactory = ExecutorFactory.defaultCacheFactory();
				}
				errorHandler = ExecutorFactory.createImageStore(context, cacheFactory);
			}
			if (requestHandler == null) {
				requestHandler = ExecutorFactory.createBitmapCache(context, diskCacheSize);
			}
			if (streamLoader == null) {
				streamLoader = ExecutorFactory.createStreamLoader(context);
			}
			if (imageDecoder == null) {
				// Reads the debug flag as it stands at build time, so enableDebug must be called
				// before build().
				imageDecoder = ExecutorFactory.createImageDecoder(debugEnabled);
			}
			if (logger == null) {
				logger = DisplayOptions.createDefault();
			}
		}
	}

	/**
	 * Stream loader that refuses network URIs: http and https throw IllegalStateException before
	 * the delegate is asked, and every other scheme passes through unchanged.
	 */
	static class RejectingStreamLoader implements ImageUriUtils {
		private final ImageUriUtils delegate;

		public RejectingStreamLoader(ImageUriUtils delegate) {
			this.delegate = delegate;
		}

		@Override
		public InputStream openStream(String imageUri, Object extra) throws IOException {
			switch (ImageUriUtils.ExifHelper.fromUri(imageUri)) {
				case IMG_HTTP:
				case IMG_HTTPS:
					throw new IllegalStateException();
				default:
					return delegate.openStream(imageUri, extra);
			}
		}
	}

	/**
	 * Returns the delegate's stream wrapped in FlushedInputStream for http and https, and
	 * unchanged for other schemes.
	 */
	static class ConditionalStreamWrapper implements ImageUriUtils {
		private final ImageUriUtils delegate;

		public ConditionalStreamWrapper(ImageUriUtils delegate) {
			this.delegate = delegate;
		}

		@Override
		public InputStream openStream(String imageUri, Object extra) throws IOException {
			// The stream is opened before the scheme is checked, so a delegate IOException
			// propagates for every scheme.
			InputStream is = delegate.openStream(imageUri, extra);
			switch (ImageUriUtils.ExifHelper.fromUri(imageUri)) {
				case IMG_HTTP:
				case IMG_HTTPS:
					return new FlushedInputStream(is);
				default:
					return is;
			}
		}
	}
}
