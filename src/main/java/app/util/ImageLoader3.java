package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.sys.launcher.app.BaseApplication;

public class ImageLoader3 {

	static final String LOG_LOAD = StringDecoder.decode("");
	static final String LOG_EXTRA = StringDecoder.decode("");
	static final String CACHE_KEY = StringDecoder.decode("");
	static final String BYTE_COUNT_KEY = StringDecoder.decode("");
	private static final String MSG_CLEAR = StringDecoder.decode("");
	private static final String MSG_NULL_TARGET = StringDecoder.decode("");
	private static final String MSG_NOT_INITIALIZED = StringDecoder.decode("");
	private static final String MSG_NULL_LISTENER = StringDecoder.decode("");
	public static final String TAG = ImageLoader3.class.getSimpleName();
	private static volatile ImageLoader3 instance;
	private LoaderConfig config;
	private LoadDispatcher dispatcher;
	private final ImageLoadingListener defaultListener = new EmptyImageLoadingListener();

	protected ImageLoader3() {}

	/**
	 * Returns singleton class instance
	 */
	public static ImageLoader3 getInstance() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (instance == null) {
            synchronized (ImageLoader3.class) {
                if (instance == null) {
                    instance = new ImageLoader3();
                }
            }
        }
        ImageLoader3 loader = instance;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
        }
        return loader;
    }

	/**
	 * Initializes ImageLoader instance.<br />
	 * <b>Note:</b> {@link #init(LoaderConfig)} method must be called before any other method call
	 * 
	 * @throws IllegalArgumentException
	 *             if <b>configuration</b> parameter is null
	 */
	public synchronized void init(LoaderConfig configuration) {
        if (BaseApplication.getAppContext() != null) {
            if (configuration == null) {
                throw new IllegalArgumentException(MSG_NULL_LISTENER);
            }
            if (this.config == null) {
                AppLog.debug(LOG_LOAD);
                this.dispatcher = new LoadDispatcher(configuration);
                this.config = configuration;
            } else {
                AppLog.warn(MSG_CLEAR);
            }
        }
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	/**
	 * Clears the bitmap shown by <b>iconSource</b> and removes its entry from the memory cache.
	 * Default {@linkplain DisplayOptions display image options} from {@linkplain LoaderConfig configuration} are used if <b>options</b> is null.
	 * 
	 * @param uri
	 *            Image URI
	 * @param iconSource
	 *            {@linkplain IconSource Image aware view} whose image is cleared
	 * @throws IllegalArgumentException
	 *             if <b>iconSource</b> is null
	 */
	public void displayImage(String uri, IconSource iconSource, DisplayOptions options) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		if (iconSource == null) {
			throw new IllegalArgumentException(MSG_NULL_TARGET);
		}
		DisplayOptions defaultOptions = options == null ? this.config.logger : options;
		iconSource.setBitmap(null);
		if (defaultOptions.isCacheInMemory() && (this.config.requestHandler instanceof BitmapCache3)) {
			String memoryCacheKey = PrefixUtils.buildKey(uri, ImageSizeDeterminer.determine(iconSource, this.config.computeTargetSize()));
			((BitmapCache3) this.config.requestHandler).invalidate(memoryCacheKey);
		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	/**
	 * Adds display image task to execution pool. Image will be set to IconSource when it's turn. <br />
	 * Default {@linkplain DisplayOptions display image options} from {@linkplain LoaderConfig configuration} are used if <b>options</b> is null.<br />
	 * <br />
	 * <b>NOTE:</b> {@link #init(LoaderConfig)} method must be called before this method call
	 * 
	 * @param uri
	 *            Image URI
	 * @param imageAware
	 *            {@linkplain IconSource Image aware view} which should display image
	 * @param listener
	 *            {@linkplain ImageLoadingListener Listener} for image loading process.
	 * @throws IllegalArgumentException
	 *             if <b>imageAware</b> is null
	 */
	public void displayImage(String uri, IconSource imageAware, DisplayOptions options, ImageLoadingListener listener) {
		displayImage(uri, imageAware, options, listener, null);
	}

	/**
	 * Adds display image task to execution pool. Image will be set to IconSource when it's turn. <br />
	 * Default {@linkplain DisplayOptions display image options} from {@linkplain LoaderConfig configuration} are used if <b>options</b> is null.<br />
	 * <br />
	 * <b>NOTE:</b> {@link #init(LoaderConfig)} method must be called before this method call
	 * 
	 * @param uri
	 *            Image URI
	 * @param imageAware
	 *            {@linkplain IconSource Image aware view} which should display image
	 * @param listener
	 *            {@linkplain ImageLoadingListener Listener} for image loading process.
	 * @param progressListener
	 *            {@linkplain ImageLoadingProgressListener Listener} for image loading progress.
	 * @throws IllegalArgumentException
	 *             if <b>imageAware</b> is null
	 */
	public void displayImage(String uri, IconSource imageAware, DisplayOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		displayImage(uri, imageAware, options, listener, progressListener, false);
	}

	public void displayImage(String uri, IconSource iconSource, DisplayOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener, boolean forceReload) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		this.checkInit();
		if (iconSource == null) {
			throw new IllegalArgumentException(MSG_NULL_TARGET);
		}
		if (listener == null) {
			listener = this.defaultListener;
		}

		if (options == null) {
			options = this.config.logger;
		}

		if (TextUtils.isEmpty(uri)) {
			this.dispatcher.cancel(iconSource);
			listener.onLoadingStarted(uri, iconSource.getView());
			if (options.hasEmptyUriImage()) {
				iconSource.setDrawable(options.getEmptyUriImage(this.config.resources));
			} else {
				iconSource.setDrawable(null);
			}

			listener.onLoadingComplete(uri, iconSource.getView(), null);
		} else {
			ImageSize targetSize = ImageSizeDeterminer.determine(iconSource, this.config.computeTargetSize());
			String memoryCacheKey = PrefixUtils.buildKey(uri, targetSize);
			this.dispatcher.bind(iconSource, memoryCacheKey);
			listener.onLoadingStarted(uri, iconSource.getView());
			if (forceReload) {
				PrefixUtils.removeByPrefix(uri, this.config.requestHandler);
				CacheStore6.put(uri, this.config.errorHandler);
			}

			Bitmap bmp;
			if (options.isCacheInMemory() && (this.config.requestHandler instanceof BitmapCache3)) {
				bmp = ((BitmapCache3) this.config.requestHandler).loadBitmap(memoryCacheKey);
			} else {
				bmp = this.config.requestHandler.getBitmap(memoryCacheKey);
			}

			if (bmp != null) {
				AppLog.debug(CACHE_KEY, memoryCacheKey);
				if (options.isDelayedDisplay()) {
					LoadingInfo imageLoadingInfo = new LoadingInfo(uri, iconSource, targetSize, memoryCacheKey, options, listener, progressListener, this.dispatcher.getLockForUri(uri));
					ImageLoadRunnable displayTask = new ImageLoadRunnable(this.dispatcher, bmp, imageLoadingInfo, resolveHandler(options), options);
					if (options.isSynchronous()) {
						displayTask.run();
					} else {
						this.dispatcher.submit(displayTask);
					}
				} else {
					options.getDisplayer().onImageLoaded(bmp, iconSource, FadeMode.INSTANT);
					listener.onLoadingComplete(uri, iconSource.getView(), bmp);
					AppLog.debug(BYTE_COUNT_KEY, bmp.getByteCount());
				}
			} else {
				if (options.hasLoadingImage()) {
					iconSource.setDrawable(options.getLoadingImage(this.config.resources));
				} else if (options.resetViewBeforeLoading()) {
					iconSource.setDrawable(null);
				}

				LoadingInfo imageLoadingInfo = new LoadingInfo(uri, iconSource, targetSize, memoryCacheKey, options, listener, progressListener, this.dispatcher.getLockForUri(uri));
				LoadImageTask displayTask = new LoadImageTask(this.dispatcher, imageLoadingInfo, resolveHandler(options));
				if (options.isSynchronous()) {
					displayTask.run();
				} else {
					this.dispatcher.submit(displayTask);
				}
			}
		}

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Adds display image task to execution pool. Image will be set to the ImageView when it's turn. <br />
	 * <br />
	 * <b>NOTE:</b> {@link #init(LoaderConfig)} method must be called before this method call
	 * 
	 * @param uri
	 *            Image URI
	 * @param imageView
	 *            {@link ImageView} which should display image
	 * @param listener
	 *            {@linkplain ImageLoadingListener Listener} for image loading process.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayOptions options, ImageLoadingListener listener) {
		displayImage(uri, imageView, options, listener, null);
	}

	/**
	 * Adds display image task to execution pool. Image will be set to the ImageView when it's turn. <br />
	 * <br />
	 * <b>NOTE:</b> {@link #init(LoaderConfig)} method must be called before this method call
	 * 
	 * @param uri
	 *            Image URI
	 * @param imageView
	 *            {@link ImageView} which should display image
	 * @param listener
	 *            {@linkplain ImageLoadingListener Listener} for image loading process.
	 * @param progressListener
	 *            {@linkplain ImageLoadingProgressListener Listener} for image loading progress.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		if (options == null) {
			options = this.config.logger;
		}
		IconSource imageViewIcon = new ImageViewLoader(imageView, !options.isCacheInMemory(), options.isCacheInMemory());
		displayImage(uri, imageViewIcon, options, listener, progressListener);
	}

	/** Checks if ImageLoader3 instance is initialized. Throws {@link IllegalStateException} if instance is not initialized */
	private void checkInit() {
		if (this.config == null) {
			throw new IllegalStateException(MSG_NOT_INITIALIZED);
		}
	}

	/**
	 * Returns memory cache
	 * 
	 * @throws IllegalStateException
	 *             if {@link #init(LoaderConfig)} method wasn't called before
	 */
	public BitmapCache getMemoryCache() {
		this.checkInit();
		return this.config.requestHandler;
	}

	/**
	 * Clears the image shown by <b>view</b> and its memory cache entry; does nothing if <b>view</b> is null.
	 */
	public void displayImage(String uri, ImageView view, DisplayOptions options) {
		if (view == null) {
			return;
		}

		IconSource aware = new ImageViewLoader(view, true, true);
		displayImage(uri, aware, options);
	}

	/** Pauses the work of the dispatcher */
	public void pause() {
		this.dispatcher.pause();
	}

	/** Resumes waiting work */
	public void resume() {
		this.dispatcher.resume();
	}

	/** Returns {@linkplain android.os.Handler Handler} which is associated with <b>displayOptions</b> option. */
	private static Handler resolveHandler(DisplayOptions options) {
        int counter = 0;

        // has no effect on the result
        for(int step = 0; step <= 7; ++step) {
            if(counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
        }
        Handler handler = options.getHandler();
        if(!options.isSynchronous()) {
            if(handler == null && Looper.myLooper() == Looper.getMainLooper()) {
                handler = new Handler();
            }
        } else {
            handler = null;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return handler;
    }
}
