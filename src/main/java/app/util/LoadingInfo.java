package app.util;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

/** One display request of {@link ImageLoader3}: the uri, the view, the sizes, the options and the listeners. */
final class LoadingInfo {

	final String uri;
	final String name;
	final IconSource iconSource;
	final ImageSize targetSize;
	final DisplayOptions imageLoader;
	final ImageLoadingListener listener;
	final ImageLoadingProgressListener progressListener;
	final ReentrantLock uriLock;

	LoadingInfo(String uri, IconSource iconSource, ImageSize targetSize, String memoryCacheKey, DisplayOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener, ReentrantLock uriLock) {
		this.uri = uri;
		this.iconSource = iconSource;
		this.targetSize = targetSize;
		this.name = memoryCacheKey;
		this.imageLoader = options;
		this.listener = listener;
		this.progressListener = progressListener;
		this.uriLock = uriLock;
	}
}
