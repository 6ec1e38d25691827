package app.util;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class AxisRenderer extends ChartRenderer {

	/**
	 * base axis this renderer works with
	 */
	protected FormatSpec axis;

	protected Paint axisLinePaint;

	/**
	 * transformer to transform values to screen pixels and return
	 */
	protected MatrixTransformer transformer;

    /**
     * paint object used for the base drawing operations
     */
    protected Paint basePaint;

    /**
     * paint for drawing the lines
     */
    protected Paint gridPaint;

	/**
	 * paint used for drawing the actual labels
	 */
	protected Paint labelPaint;

	public AxisRenderer(ItemData viewPortHandler, MatrixTransformer trans, FormatSpec axis) {
		super(viewPortHandler);

		this.transformer = trans;
		this.axis = axis;

		if (this.viewPortHandler != null) {

            basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1.f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);

			axisLinePaint = new Paint();
			axisLinePaint.setColor(Color.BLACK);
			axisLinePaint.setStrokeWidth(1F);
			axisLinePaint.setStyle(Paint.Style.STROKE);

			labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			labelPaint.setStyle(Paint.Style.STROKE);
		}
	}

    /**
     * Returns the Paint object used for the base drawing operations.
     *
     * @return Paint object used for the base drawing operations
     */
    public Paint getBasePaint() {
        return basePaint;
    }

	/**
	 * Computes the set of values this renderer uses. When the viewport is wide enough
	 * and not fully zoomed out, the range is taken from the visible content instead.
	 *
	 * @param autoScaleMinX the smallest value of the range
	 * @param autoScaleMaxX the greatest value of the range
	 * @param inverted boolean that indicates if the chart uses inverted axis
	 */
	public void computeAxis(float autoScaleMinX, float autoScaleMaxX, boolean inverted) {

        float min = autoScaleMinX;
        float max = autoScaleMaxX;

		if (viewPortHandler != null && viewPortHandler.contentWidth() > 10.f && !viewPortHandler.isFullyZoomedOutY()) {

            final PointD p1 = transformer.pixelToValue(viewPortHandler.contentLeft(), viewPortHandler.contentTop());
            final PointD p2 = transformer.pixelToValue(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());

            if (!inverted) {
                min = (float) p2.pointY;
                max = (float) p1.pointY;
            } else {
                min = (float) p1.pointY;
                max = (float) p2.pointY;
            }

            PointD.recycle(p1);
            PointD.recycle(p2);
		}

		computeAxisValues(min, max);
	}

	/**
	 * Sets up the axis values. Computes the desired number of labels between the two given extremes.
	 *
	 * @param min
	 * @param max
	 */
	protected void computeAxisValues(float min, float max) {

		int labelCount = axis.getLabelCount();
		double range = Math.abs(max - min);

        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
			axis.entries = new float[]{};
			axis.centeredEntries = new float[]{};
			axis.entryCount = 0;
			return;
		}

		// Find out how much spacing (in y value space) between axis values
		double rawInterval = range / labelCount;
        double interval = ChartMath.roundToNextSignificant(rawInterval);

		if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
			interval = axis.getGranularity();
		}

		// Normalize interval
        double intervalMagnitude = ChartMath.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
		if (intervalSigDigit > 5) {
			// Use one order of magnitude higher, to avoid intervals like 0.9 or 90
			interval = Math.floor(10 * intervalMagnitude);
		}

		boolean centeringEnabled = axis.isCenterAxisLabelsEnabled();
		int n = centeringEnabled ? 1 : 0;

		// force label count
		if (axis.isForceLabelsEnabled()) {

			interval = (float) range / (float) (labelCount - 1);
			axis.entryCount = labelCount;

			if (axis.entries.length < labelCount) {
				// Ensure stops contains at least numStops elements.
				axis.entries = new float[labelCount];
			}

			float v = min;

			for (int i = 0; i < labelCount; i++) {
				axis.entries[i] = v;
				v += interval;
			}

			n = labelCount;

			// no forced count
		} else {

			double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

			if (centeringEnabled) {
				first -= interval;
			}

			double last = interval == 0.0 ? 0.0 : ChartMath.nextUp(Math.floor(max / interval) * interval);

			double f;
			int i;

			if (interval != 0.0) {
				for (f = first; f <= last; f += interval) {
					++n;
				}
			}

			axis.entryCount = n;

			if (axis.entries.length < n) {
				// Ensure stops contains at least numStops elements.
				axis.entries = new float[n];
			}

			for (f = first, i = 0; i < n; f += interval, ++i) {

				if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
					f = 0.0;

				axis.entries[i] = (float) f;
			}
		}

		// set decimals
		if (interval < 1) {
			axis.decimals = (int) Math.ceil(-Math.log10(interval));
		} else {
			axis.decimals = 0;
		}

		if (centeringEnabled) {

			if (axis.centeredEntries.length < n) {
				// Ensure stops contains at least n elements.
				axis.centeredEntries = new float[n];
			}

			float offset = ((float) interval) / 2.f;

			for (int i = 0; i < n; i++) {
				axis.centeredEntries[i] = axis.entries[i] + offset;
			}
		}

	}

}
