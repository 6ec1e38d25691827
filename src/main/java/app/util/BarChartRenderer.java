/*
 * Turns the entries of a chart bar data set into axis-aligned rectangles stored as four
 * consecutive floats (left, top, right, bottom) in the inherited values buffer, writing at the
 * inherited index cursor. Plain bars run from zero to the entry's y value. Stacked entries become
 * one rectangle per stack value, with positive values piled upward from zero and negative values
 * piled from the bottom of the negative stack. The setters for width and inversion must be called
 * before drawDataSet, which ends by calling reset().
 */
package app.util;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChartRenderer extends FloatBuffer2<BarDataSet> {
  protected   int      dataSetIndex   = 0;
  protected   int      dataSetCount   = 1;
  protected   boolean  stacked        = false;
  protected   boolean  inverted       = false;
  /**
   * Full bar width, centred on the entry x; for example x = 3 with width 0.8 gives left 2.6 and
   * right 3.4.
   */
  protected   float    barWidth       = 1.0f;

  public BarChartRenderer(int size, int dataSetCount, boolean stacked) {
    super(size);

    this.dataSetCount = dataSetCount;
    this.stacked = stacked;
  }

  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }

  public void setDataSetIndex(int index) {
    this.dataSetIndex = index;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  /**
   * Each rectangle advances index by four, so the buffer size given to the constructor must hold
   * four floats per bar or per stack segment, or this write runs past the array.
   */
  protected void addBarRect(float left, float top, float right, float bottom) {
    values[index++] = left;
    values[index++] = top;
    values[index++] = right;
    values[index++] = bottom;
  }

  public void drawDataSet(final BarDataSet dataSet) {
    float currentX;
    float currentY;

    // Only a scaleX share of the entries is converted; with 10 entries and scaleX 0.5 the loop
    // stops after i = 4, and with scaleX 0.55 (5.5) it also takes i = 5.
    float entryCount = dataSet.getEntryCount() * scaleX;

    for (int i = 0; i < entryCount; i++) {
      final BarEntry e = dataSet.getEntryForIndex(i);

      if (e == null) continue;

      currentX = e.getX();
      currentY = e.getY();

      final float[] vals = e.getYVals();

      // Non-stacked sets, and stacked sets whose entry has no value array, get one bar from zero
      // to y.
      if (!stacked || vals == null) {
        float left = currentX - barWidth / 2f;
        float right = currentX + barWidth / 2f;
        // Not inverted, y = -3 gives bottom -3 and top 0, and y = 4 gives bottom 0 and top 4;
        // inverted swaps the two roles.
        float bottom = inverted ? (currentY >= 0.0f ? currentY : 0.0f) : (currentY <= 0.0f ? currentY : 0.0f);
        float top = inverted ? (currentY <= 0.0f ? currentY : 0.0f) : (currentY >= 0.0f ? currentY : 0.0f);

        // multiply the height of the rect with the y scale
        if (top > 0) top *= scaleY;
        else bottom *= scaleY;

        addBarRect(left, top, right, bottom);
      } else {
        float posY = 0f;
        // Negative segments start at minus the entry's negative sum and climb by each value's
        // magnitude, so they finish at zero.
        float negY = -e.getNegativeSum();

        // fill the stack
        for (int k = 0; k < vals.length; k++) {

          final float value = vals[k];
          float yStart;
          float yEnd;
          // For vals {2, -1, 3} with negative sum 1: 2 spans 0..2, -1 spans -1..0, 3 spans 2..5.
          if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
            // a zero value gives an empty rect and leaves the stack as it is
            yStart = value;
            yEnd = value;
          } else if (value >= 0.0f) {
            yStart = posY;
            yEnd = value + posY;
            posY = yEnd;
          } else {
            yStart = negY;
            yEnd = Math.abs(value) + negY;
            negY = yEnd;
          }

          float left = currentX - barWidth / 2f;
          float right = currentX + barWidth / 2f;
          float bottom, top;

          // top always takes the larger end and bottom the smaller one, unless inverted, where the
          // two swap.
          if (inverted) {
            bottom = yStart >= yEnd ? yStart : yEnd;
            top = yStart <= yEnd ? yStart : yEnd;
          } else {
            top = yStart >= yEnd ? yStart : yEnd;
            bottom = yStart <= yEnd ? yStart : yEnd;
          }

          // Unlike the plain-bar path, both edges of a stack segment are multiplied by scaleY.
          addBarRect(left, top * scaleY, right, bottom * scaleY);
        }
      }
    }

    reset();
  }
}
