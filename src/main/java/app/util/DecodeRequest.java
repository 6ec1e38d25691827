package app.util;

import android.graphics.BitmapFactory;

/** What {@link BitmapSource#decode} needs to decode one image: its uri, the stream opener, the target size and scale type. */
public class DecodeRequest {

	private final String tag;
	private final String uri;
	private final ImageSize targetSize;
	private final ImageDefaults transform;
	private final boolean keepAspect;
	private final ImageUriUtils fetcher;
	private final Object extra;
	private final boolean exifEnabled;
	private final BitmapFactory.Options options = new BitmapFactory.Options();

	public DecodeRequest(String tag, String uri, ImageSize targetSize, IconRenderer scaleType, ImageUriUtils fetcher,
			DisplayOptions displayOptions) {
		this.tag = tag;
		this.uri = uri;
		this.targetSize = targetSize;
		this.transform = displayOptions.getScaleType();
		this.keepAspect = scaleType == IconRenderer.FIT_INSIDE;
		this.fetcher = fetcher;
		this.extra = null;
		this.exifEnabled = displayOptions.isConsiderExifParams();
	}

	public String getTag() {
		return tag;
	}

	public String getUri() {
		return uri;
	}

	public ImageSize getTargetSize() {
		return targetSize;
	}

	public ImageDefaults getTransform() {
		return transform;
	}

	/** True when the whole image must fit inside the view; false when it may be cropped to fill it. */
	public boolean isKeepAspect() {
		return keepAspect;
	}

	public ImageUriUtils getFetcher() {
		return fetcher;
	}

	public Object getExtra() {
		return extra;
	}

	public boolean isExifEnabled() {
		return exifEnabled;
	}

	public BitmapFactory.Options getOptions() {
		return options;
	}
}
