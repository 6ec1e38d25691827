package app.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.concurrent.Executor;

/** How {@link ImageLoader3} shows one image: placeholders, caching, decoding and the displayer. Made by {@link DisplayOptionsBuilder}. */
public final class DisplayOptions {

	private final Drawable loadingImage;
	private final Drawable emptyUriImage;
	private final boolean resetViewBeforeLoading;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisk;
	private final boolean considerExifParams;
	private final ImageDefaults scaleType;
	private final BitmapTransform2 postProcessor;
	private final BitmapCallback displayer;
	private final Handler handler;
	private final Executor executor;
	private final boolean delayedDisplay;
	private final boolean synchronous;

	private DisplayOptions(DisplayOptionsBuilder builder) {
		loadingImage = builder.loadingImage;
		emptyUriImage = builder.emptyUriImage;
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		considerExifParams = builder.considerExifParams;
		scaleType = builder.scaleType;
		postProcessor = builder.postProcessor;
		displayer = builder.displayer;
		handler = builder.handler;
		executor = builder.executor;
		delayedDisplay = builder.postProcessor != null;
		synchronous = builder.synchronous;
	}

	public static DisplayOptions createDefault() {
		return new DisplayOptionsBuilder().build();
	}

	public boolean hasLoadingImage() {
		return loadingImage != null;
	}

	public Drawable getLoadingImage(Resources res) {
		return loadingImage;
	}

	public boolean hasEmptyUriImage() {
		return emptyUriImage != null;
	}

	public Drawable getEmptyUriImage(Resources res) {
		return emptyUriImage;
	}

	public boolean resetViewBeforeLoading() {
		return resetViewBeforeLoading;
	}

	public boolean isCacheInMemory() {
		return cacheInMemory;
	}

	public boolean isCacheOnDisk() {
		return cacheOnDisk;
	}

	public boolean isConsiderExifParams() {
		return considerExifParams;
	}

	public ImageDefaults getScaleType() {
		return scaleType;
	}

	/** True when a loaded bitmap still goes through the post-processor before it is shown. */
	public boolean isDelayedDisplay() {
		return delayedDisplay;
	}

	public BitmapTransform2 getTransformer() {
		return postProcessor;
	}

	public BitmapCallback getDisplayer() {
		return displayer;
	}

	public Handler getHandler() {
		return handler;
	}

	/** Where the display step runs when no handler is given; null: the loader's own thread. */
	public Executor getExecutor() {
		return executor;
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public static class DisplayOptionsBuilder {
		private Drawable loadingImage = null;
		private Drawable emptyUriImage = null;
		private boolean resetViewBeforeLoading = false;
		private boolean cacheInMemory = false;
		private boolean cacheOnDisk = false;
		private boolean considerExifParams = false;
		private ImageDefaults scaleType = ImageDefaults.DEFAULT_SCALE_TYPE;
		private BitmapTransform2 postProcessor = null;
		private BitmapCallback displayer = ImageDefaults.DEFAULT_DISPLAYER;
		private Handler handler = null;
		private Executor executor = null;
		private boolean synchronous = false;

		public DisplayOptionsBuilder showImageOnLoading(Drawable drawable) {
			loadingImage = drawable;
			return this;
		}

		public DisplayOptionsBuilder cacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public DisplayOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		public DisplayOptionsBuilder considerExifParams(boolean considerExifParams) {
			this.considerExifParams = considerExifParams;
			return this;
		}

		public DisplayOptionsBuilder imageScaleType(ImageDefaults scaleType) {
			this.scaleType = scaleType;
			return this;
		}

		public DisplayOptionsBuilder displayer(BitmapCallback displayer) {
			this.displayer = displayer;
			return this;
		}

		public DisplayOptions build() {
			return new DisplayOptions(this);
		}
	}
}
