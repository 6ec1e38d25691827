/*
 * Strategies that turn source and requested image sizes into a scale factor and a decode mode.
 * Each nested subclass is exposed through a shared constant, and DEFAULT is CENTER_CROP. Factors
 * below 1 shrink the image. Only POWER_OF_TWO_MEMORY answers MEMORY; the others answer QUALITY.
 */
package app.util;

@SuppressWarnings("WeakerAccess")
public abstract class SampleSizeStrategy {

	public enum DecodeMode {
		MEMORY,
		QUALITY
	}

	public static final SampleSizeStrategy FIT_CENTER = new FitCenter();
	public static final SampleSizeStrategy CENTER_CROP = new CenterCrop();
	public static final SampleSizeStrategy POWER_OF_TWO = new PowerOfTwo();
	public static final SampleSizeStrategy POWER_OF_TWO_MEMORY = new PowerOfTwoMemory();
	public static final SampleSizeStrategy FIT_NO_UPSCALE = new FitNoUpscale();
	public static final SampleSizeStrategy NONE = new SampleSizeStrategy.NoScale();
	public static final SampleSizeStrategy DEFAULT = CENTER_CROP;

	public abstract float getScaleFactor(int sourceWidth, int sourceHeight,
			int requestedWidth, int requestedHeight);

	public abstract DecodeMode getSampleMode(int sourceWidth, int sourceHeight,
			int requestedWidth, int requestedHeight);

	static class FitCenter extends SampleSizeStrategy {
		@Override
		public float getScaleFactor(int sourceWidth, int sourceHeight,
				int requestedWidth, int requestedHeight) {
			// Takes the smaller ratio so the whole image fits: a 400x200 source into 100x100 gives
			// min(0.25, 0.5) = 0.25. A zero source side makes its ratio infinite.
			return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight
					/ sourceHeight);
		}

		@Override
		public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
				int requestedHeight) {
			return DecodeMode.QUALITY;
		}
	}

	static class FitNoUpscale extends SampleSizeStrategy {
		@Override
		public float getScaleFactor(int sourceWidth, int sourceHeight,
				int requestedWidth, int requestedHeight) {
			// Caps the fit ratio at 1, so a 50x50 source asked for 100x100 stays at 1 instead of
			// 2.
			return Math.min(1f, FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight,
					requestedWidth, requestedHeight));
		}

		@Override
		public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
				int requestedHeight) {
			return DecodeMode.QUALITY;
		}
	}

	static class CenterCrop extends SampleSizeStrategy {
		@Override
		public float getScaleFactor(int sourceWidth, int sourceHeight,
				int requestedWidth, int requestedHeight) {
			// Takes the larger ratio so the image covers the request: a 400x200 source into
			// 100x100 gives max(0.25, 0.5) = 0.5.
			return Math.max((float) requestedWidth / sourceWidth,
					(float) requestedHeight / sourceHeight);
		}

		@Override
		public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
				int requestedHeight) {
			return DecodeMode.QUALITY;
		}
	}

	static class PowerOfTwo extends SampleSizeStrategy {
		@Override
		public float getScaleFactor(int sourceWidth, int sourceHeight,
				int requestedWidth, int requestedHeight) {
			// Integer division truncates, and a zero requested side throws ArithmeticException.
			int widthScaleFactor = sourceWidth / requestedWidth;
			int heightScaleFactor = sourceHeight / requestedHeight;
			int maxIntegerFactor = Math.min(widthScaleFactor, heightScaleFactor);
			// Rounds the whole factor down to a power of two, so the result never shrinks below
			// the request. For 400x200 into 100x100, the factors are 4 and 2, the min is 2 and the
			// scale is 0.5. A source smaller than the request gives factor 0 and scale 1.
			return maxIntegerFactor == 0 ? 1.f : 1.f / Integer.highestOneBit(maxIntegerFactor);
		}

		@Override
		public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
				int requestedHeight) {
			return DecodeMode.QUALITY;
		}
	}

	static class PowerOfTwoMemory extends SampleSizeStrategy {
		@Override
		public float getScaleFactor(int sourceWidth, int sourceHeight,
				int requestedWidth, int requestedHeight) {
			int maxIntegerFactor =
					(int)
							Math.ceil(
									Math.max(
											sourceHeight / (float) requestedHeight,
											sourceWidth / (float) requestedWidth));
			// Rounds the factor up to a power of two so the result fits inside the request. For
			// 300x300 into 100x100, the factor is 3; the lower power 2 is less than 3, so it
			// doubles to 4 and the scale is 0.25. A source smaller than the request gives factor
			// 1.
			int lesserOrEqualSampleSize = Math.max(1, Integer.highestOneBit(maxIntegerFactor));
			int greaterOrEqualSampleSize =
					lesserOrEqualSampleSize < maxIntegerFactor
							? lesserOrEqualSampleSize << 1
							: lesserOrEqualSampleSize;
			return 1.f / greaterOrEqualSampleSize;
		}

		@Override
		public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
				int requestedHeight) {
			return DecodeMode.MEMORY;
		}
	}

	static class NoScale extends SampleSizeStrategy {
		@Override
		public DecodeMode getSampleMode(
				int sourceWidth,
				int sourceHeight,
				int requestedWidth,
				int requestedHeight) {
			return DecodeMode.QUALITY;
		}

		@Override
		public float getScaleFactor(
				int sourceWidth,
				int sourceHeight,
				int requestedWidth,
				int requestedHeight) {
			return 1f;
		}
	}
}
