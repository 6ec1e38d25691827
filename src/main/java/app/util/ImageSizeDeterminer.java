package app.util;

/** Size arithmetic of {@link ImageLoader3}: the target size of a view and the sampling and scale of a decode. */
public final class ImageSizeDeterminer {

	private static final int MAX_TEXTURE_SIZE = 2048;

	private ImageSizeDeterminer() {}

	/** The size of <b>iconSource</b>'s view, or of <b>maxSize</b> where the view does not tell. */
	public static ImageSize determine(IconSource iconSource, ImageSize maxSize) {
		int width = iconSource.getWidth();
		if (width <= 0) {
			width = maxSize.getWidth();
		}
		int height = iconSource.getHeight();
		if (height <= 0) {
			height = maxSize.getHeight();
		}
		return new ImageSize(width, height);
	}

	/** The smallest sample size with which the image fits a texture. */
	public static int computeSampleSize(ImageSize srcSize) {
		int widthScale = (int) Math.ceil((float) srcSize.getWidth() / MAX_TEXTURE_SIZE);
		int heightScale = (int) Math.ceil((float) srcSize.getHeight() / MAX_TEXTURE_SIZE);
		return Math.max(1, Math.max(widthScale, heightScale));
	}

	/** The sample size that brings the image to about the target size; by powers of two where <b>powerOf2</b>. */
	public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, boolean keepAspect, boolean powerOf2) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		int scale = 1;
		if (keepAspect) {
			if (powerOf2) {
				while (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
					srcWidth /= 2;
					srcHeight /= 2;
					scale *= 2;
				}
			} else {
				scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
			}
		} else {
			if (powerOf2) {
				while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
					srcWidth /= 2;
					srcHeight /= 2;
					scale *= 2;
				}
			} else {
				scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
			}
		}
		return Math.max(scale, computeSampleSize(srcSize));
	}

	/** The scale that makes the image fit (or, with <b>stretch</b>, also fill) the target size. */
	public static float computeScale(ImageSize srcSize, ImageSize targetSize, boolean keepAspect, boolean stretch) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		float widthScale = (float) srcWidth / targetSize.getWidth();
		float heightScale = (float) srcHeight / targetSize.getHeight();
		int destWidth;
		int destHeight;
		if ((keepAspect && widthScale >= heightScale) || (!keepAspect && widthScale < heightScale)) {
			destWidth = targetSize.getWidth();
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetSize.getHeight();
		}
		float scale = 1;
		if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}
		return scale;
	}
}
