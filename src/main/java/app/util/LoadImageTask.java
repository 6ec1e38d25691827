package app.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads one image for {@link ImageLoader3}: from the memory cache, else the disk cache, else its source (saved to the
 * disk cache where the options say so); decodes it and hands it to a {@link LoadImageJob} to be shown.
 */
final class LoadImageTask implements Runnable {

	private final LoadDispatcher dispatcher;
	private final LoadingInfo info;
	private final Handler handler;
	private final LoaderConfig config;

	LoadImageTask(LoadDispatcher dispatcher, LoadingInfo info, Handler handler) {
		this.dispatcher = dispatcher;
		this.info = info;
		this.handler = handler;
		this.config = dispatcher.config;
	}

	/** Runs <b>r</b> through <b>handler</b>, else <b>executor</b>, else the dispatcher's own thread. */
	static void submit(Runnable r, Executor executor, Handler handler, LoadDispatcher dispatcher) {
		if (handler != null) {
			handler.post(r);
		} else if (executor != null) {
			executor.execute(r);
		} else {
			dispatcher.fireCallback(r);
		}
	}

	String getLoadingUri() {
		return info.uri;
	}

	@Override
	public void run() {
		if (waitIfPaused()) {
			return;
		}
		ReentrantLock lock = info.uriLock;
		Bitmap bmp;
		lock.lock();
		try {
			if (isTaskNotActual()) {
				return;
			}
			bmp = config.requestHandler.getBitmap(info.name);
			if (bmp == null || bmp.isRecycled()) {
				bmp = tryLoadBitmap();
				if (bmp == null) {
					return;
				}
				if (isTaskNotActual()) {
					return;
				}
				if (info.imageLoader.isCacheInMemory()) {
					config.requestHandler.putBitmap(info.name, bmp);
				}
			}
			if (info.imageLoader.isDelayedDisplay()) {
				bmp = info.imageLoader.getTransformer().transform(bmp);
			}
		} finally {
			lock.unlock();
		}
		submit(new LoadImageJob(bmp, info, dispatcher, FadeMode.FIRST, info.imageLoader),
				info.imageLoader.getExecutor(), handler, dispatcher);
	}

	private boolean waitIfPaused() {
		if (dispatcher.getPause().get()) {
			synchronized (dispatcher.getPauseLock()) {
				if (dispatcher.getPause().get()) {
					try {
						dispatcher.getPauseLock().wait();
					} catch (InterruptedException e) {
						return true;
					}
				}
			}
		}
		return isTaskNotActual();
	}

	/** True when the view is gone or now waits for another image. */
	private boolean isTaskNotActual() {
		IconSource iconSource = info.iconSource;
		boolean notActual = iconSource.isVisible() || !info.name.equals(dispatcher.getLoadingUriForView(iconSource));
		if (notActual) {
			fire(new Runnable() {
				@Override
				public void run() {
					info.listener.onLoadingCancelled(info.uri, info.iconSource.getView());
				}
			});
		}
		return notActual;
	}

	private Bitmap tryLoadBitmap() {
		Bitmap bitmap = null;
		try {
			File imageFile = config.errorHandler.fileFor(info.uri);
			if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
				bitmap = decode(ImageUriUtils.ExifHelper.IMG_FILE.wrap(imageFile.getAbsolutePath()));
			}
			if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
				String uriToDecode = info.uri;
				if (info.imageLoader.isCacheOnDisk() && saveToDiskCache()) {
					imageFile = config.errorHandler.fileFor(info.uri);
					if (imageFile != null) {
						uriToDecode = ImageUriUtils.ExifHelper.IMG_FILE.wrap(imageFile.getAbsolutePath());
					}
				}
				bitmap = decode(uriToDecode);
				if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
					fireFail(FailReason.FailType.DECODING_ERROR, null);
				}
			}
		} catch (IllegalStateException e) {
			fireFail(FailReason.FailType.NETWORK_DENIED, null);
		} catch (IOException e) {
			AppLog.logThrowable(e);
			fireFail(FailReason.FailType.IO_ERROR, e);
		} catch (OutOfMemoryError e) {
			AppLog.logThrowable(e);
			fireFail(FailReason.FailType.OUT_OF_MEMORY, e);
		} catch (Throwable e) {
			AppLog.logThrowable(e);
			fireFail(FailReason.FailType.UNKNOWN, e);
		}
		return bitmap;
	}

	private Bitmap decode(String imageUri) throws IOException {
		DecodeRequest request = new DecodeRequest(info.name, imageUri, info.targetSize, info.iconSource.getDelegate(),
				config.streamLoader, info.imageLoader);
		return config.imageDecoder.decode(request);
	}

	private boolean saveToDiskCache() throws IOException {
		InputStream is = config.streamLoader.openStream(info.uri, null);
		if (is == null) {
			return false;
		}
		try {
			return config.errorHandler.saveStream(info.uri, is, null);
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}

	private void fireFail(final FailReason.FailType failType, final Throwable failCause) {
		fire(new Runnable() {
			@Override
			public void run() {
				info.listener.onLoadingFailed(info.uri, info.iconSource.getView(), new FailReason(failType, failCause));
			}
		});
	}

	private void fire(Runnable r) {
		if (info.imageLoader.isSynchronous()) {
			r.run();
		} else {
			submit(r, null, handler, dispatcher);
		}
	}
}
