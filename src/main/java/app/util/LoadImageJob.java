package app.util;

import android.graphics.Bitmap;

/** Shows a loaded bitmap in its view, unless the view went away or now waits for another image. */
final class LoadImageJob implements Runnable {

	private final Bitmap bitmap;
	private final LoadingInfo info;
	private final LoadDispatcher dispatcher;
	private final FadeMode fadeMode;
	private final DisplayOptions options;

	LoadImageJob(Bitmap bitmap, LoadingInfo info, LoadDispatcher dispatcher, FadeMode fadeMode, DisplayOptions options) {
		this.bitmap = bitmap;
		this.info = info;
		this.dispatcher = dispatcher;
		this.fadeMode = fadeMode;
		this.options = options;
	}

	@Override
	public void run() {
		IconSource iconSource = info.iconSource;
		if (iconSource.isVisible() || !info.name.equals(dispatcher.getLoadingUriForView(iconSource))) {
			info.listener.onLoadingCancelled(info.uri, iconSource.getView());
		} else {
			options.getDisplayer().onImageLoaded(bitmap, iconSource, fadeMode);
			dispatcher.cancel(iconSource);
			info.listener.onLoadingComplete(info.uri, iconSource.getView(), bitmap);
		}
	}
}
