package app.util;

/** How a decoded image is sized for its view (see {@link BitmapLoader}). */
public enum ImageDefaults {
	/** Decoded as it is. */
	NONE,
	/** Sampled down only as far as a texture can hold it. */
	SIZE_ONLY,
	/** Sampled down by powers of two to about the view size. */
	CROP,
	/** Sampled and then scaled down exactly to fit the view. */
	FIT,
	/** Sampled and then scaled up or down exactly to the view size. */
	FILL;

	public static final ImageDefaults DEFAULT_SCALE_TYPE = CROP;
	public static final BitmapCallback DEFAULT_DISPLAYER = new BitmapTargetAdapter();
}
