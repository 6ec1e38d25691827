/*
 * Small toggle icon that draws a plus sign when closed and a minus sign when opened, centred in
 * the view; setOpened switches the state and requests a redraw.
 */
package com.king.leakcanary.view;

import app.util.DisplayUtil;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public final class MoreDetailsView extends View {

  /**
   * Static and shared by every instance, so each constructor resets the stroke width for all of
   * them to 2 dp in pixels.
   */
  private static final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  static {
    linePaint.setColor(0xFF84A6C5);
  }

  private boolean opened;

  public MoreDetailsView(Context context, AttributeSet attrs) {
    super(context, attrs);

    float lineWidth = DisplayUtil.dpToPx(2, getResources());
    linePaint.setStrokeWidth(lineWidth);
  }

  @Override protected void onDraw(Canvas canvas) {
    // Drawing is skipped when the list is empty or logging fails
    draw: {
      try {
        ArrayList<String> abc = new ArrayList<>(9);
        abc.add(StringDecoder.decode(""));
        abc.add(StringDecoder.decode(""));
        abc.add(StringDecoder.decode(""));
        // With three entries added the list is never empty, so drawing goes ahead unless the
        // logging throws.
        int len = abc.size();
        if (len == 0)
          break draw;
        for(int i=0; i<len; i++)
          AppLog2.infoDefault("" + abc.get(i));
      } catch(Exception e) {
        e.printStackTrace();
        break draw;
      }

      int width = getWidth();
      int height = getHeight();
      // For a 40 by 40 view both centres are 20: the horizontal line runs along y 20 and, when
      // closed, the vertical one along x 20.
      int centerX = width / 2;
      int centerY = height / 2;
      if (opened) {
        canvas.drawLine(0, centerY, width, centerY, linePaint);
      } else {
        canvas.drawLine(0, centerY, width, centerY, linePaint);
        canvas.drawLine(centerX, 0, centerX, height, linePaint);
      }
    }

    AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  public void setOpened(boolean opened) {
    // Redraws only on a real change, so setting the same state again does nothing.
    if (opened != this.opened) {
      this.opened = opened;
      invalidate();
    }
  }
}
