/*
 * Immutable width and height pair with helpers that return new scaled sizes and a text form of
 * width, separator and height.
 */
package app.util;

public class ImageSize {
	private final int width;
	private final int height;

	private static final String separator = StringLookup.decode("QA==");

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * A nonzero remainder swaps the dimensions: 90 turns 640x480 into 480x640, while 0 or 180 keep
	 * it, and -90 also swaps.
	 */
	public ImageSize(int width, int height, int rotation) {
		switch (rotation % 180) {
		case 0:
			this.width = width;
			this.height = height;
			break;
		default:
			this.width = height;
			this.height = width;
			break;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Integer division truncates, so 641 / 2 gives 320; a scale of zero throws
	 * ArithmeticException.
	 */
	public ImageSize divide(int scale) {
		ImageSize size = new ImageSize(width / scale, height / scale);
		return size;
	}

	public ImageSize scale(float scale) {
		ImageSize size = new ImageSize((int) (width * scale),
				(int) (height * scale));
		return size;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(9);
		builder.append(width).append(separator).append(height);
		return builder.toString();
	}
}
