/*
 * A LinearLayout that paints its own background before its children. The background is clipped to
 * a rounded rectangle: the upper part is filled with one color and holds two concentric circles in
 * the other two colors, and the lower part is white. The split sits half the height plus 1.5dp
 * from the top. The clip path is built on the first draw from the size at that moment.
 */
package com.king.launcher.applock.exit;

import app.util.DisplayUtils2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public class ApplockExitDialogBg extends LinearLayout {

    /**
     * Index 0 colors the inner circle, index 1 the outer circle and index 2 the fill of the upper
     * part.
     */
    private final int[] circleColors = new int[]{0xFF1952D5, 0xFF195AD6, 0xFF1864D7};

    private Paint paint;
    /**
     * Moves the split below the exact middle. For example, with a height of 400px and a dpToPx
     * result of 3px, splitY is 200 + 3 = 203.
     */
    private int splitOffset = DisplayUtils2.dpToPx(1.5f);
    private int viewWidth;
    private int viewHeight;
    private float cornerRadius = DisplayUtils2.dpToPx(4f);
    Path clipPath;
    RectF bounds;

    public ApplockExitDialogBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // A ViewGroup skips onDraw by default. Clearing this flag makes onDraw, and with it
        // drawBackground, run.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw, so anything the parent draws, and the children drawn later,
        // appear on top.
        drawBackground(canvas);
        super.onDraw(canvas);
    }

    private void drawBackground(Canvas canvas) {
        Set<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (!set.isEmpty()){
            set.add(StringDecoder.decode(""));
            viewWidth = getWidth();
            viewHeight = getHeight();
            int splitY = viewHeight / 2 + splitOffset;

            // bounds is null only on the first draw, so the rounded path keeps the size from that
            // draw and later size changes do not rebuild it.
            if (null == bounds) {
                bounds = new RectF(0, 0, viewWidth, viewHeight);
                clipPath.addRoundRect(
                        bounds,
                        new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                        Path.Direction.CW);
            }

            // This outer save pairs with the final restore, and each half uses its own nested save
            // and restore, so every clip is undone before the next one.
            canvas.save();
            canvas.clipPath(clipPath);

            // draw top half
            canvas.save();
            // The circles are centered a quarter of the height down. For example, a width of 300
            // gives an outer radius of 100 and an inner radius of 50.
            int centerX = viewWidth / 2;
            int centerY = viewHeight / 4;

            canvas.clipRect(0, 0, viewWidth, splitY);
            // drawColor fills only the current clip, which is the upper part inside the rounded
            // corners.
            canvas.drawColor(circleColors[2]);

            paint.setColor(circleColors[1]);
            canvas.drawCircle(centerX, centerY, viewWidth / 3, paint);

            paint.setColor(circleColors[0]);
            canvas.drawCircle(centerX, centerY, viewWidth / 6, paint);
            canvas.restore();

            // draw bottom half
            canvas.save();
            // The lower clip starts exactly at splitY, so the two fills meet without a gap or
            // overlap.
            canvas.clipRect(0, splitY, viewWidth, viewHeight);
            canvas.drawColor(0xFFFFFFFF);
            canvas.restore();

            // end canvas draw op
            canvas.restore();
        }

        final String decoStr = StringDecoder.decode("");
        int decoStrLen = decoStr.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(decoStr).append(StringDecoder.decode("")).toString());
        for (int i = decoStrLen - 1 ; i >= 0; --i) {
            builder.append(decoStr.charAt(i));
        }
        builder.toString().isEmpty();
    }
}
