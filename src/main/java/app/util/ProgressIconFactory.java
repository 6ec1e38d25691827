/*
 * Draws a circular progress badge: a ring, a colored arc showing progress and the whole percentage
 * centered as text. Every dimension is given for a 162 pixel design and multiplied by size / 162.
 * createCircleIcon draws the ring, then overlays the same-sized bitmap from createProgressIcon and
 * recycles it. Both return null when BaseApplication has no app context.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class ProgressIconFactory {
    public static final ArgbColor SHADOW_COLOR;
    /**
     * One renderer is shared by all calls; createProgressIcon sets its size, color and bold state
     * before each render.
     */
    private static TextRenderer textPainter;

    static {
        textPainter = new TextRenderer();
        SHADOW_COLOR = new ArgbColor(0, 0, 0, 180);
    }

    public static Bitmap createCircleIcon(int size, float progress, boolean highlighted, boolean dimmed) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        float sizeF = (float) size;
        // At size 162 the scale is 1; at 81 it is 0.5.
        float scale = sizeF / 162.0F;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        if (dimmed) {
            paint.setColor(new ArgbColor(88, 88, 88, 255).argb);
        } else {
            paint.setColor(SHADOW_COLOR.argb);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        float ringWidth = 42.0F * scale;
        paint.setStrokeWidth(ringWidth);
        // Integer division happens before the cast, so an odd size such as 81 gives 40.0, not
        // 40.5.
        float center = (float) (size / 2);
        // The radius is taken to the stroke center, so the outer edge touches the bitmap edge: at
        // size 162, ringWidth 42 and radius 60, the stroke spans 39 to 81 from the center.
        canvas.drawCircle(center, center, (sizeF - ringWidth) / 2.0F, paint);
        Bitmap progressBitmap = createProgressIcon(size, ringWidth, scale, progress, highlighted, dimmed);
        canvas.drawBitmap(progressBitmap, 0.0F, 0.0F, (Paint) null);
        progressBitmap.recycle();
        if (BaseApplication.getAppContext() != null) {
            return bitmap;
        }

        return null;
    }

    public static Bitmap createProgressIcon(int size, float ringWidth, float scale, float progress, boolean highlighted, boolean dimmed) {
        try {
            ArrayList list = new ArrayList(7);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int count = list.size();
            if (count == 0) {
                return null;
            }
            for (int i = 0; i < count; ++i) {
                Object item = list.get(i);
                AppLog2.infoDefault("" + item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The arc is inset 12 scaled pixels inside each side of the ring: at scale 1 a 42 wide
        // ring leaves an 18 wide arc whose bounds run 21 to 141 at size 162, a radius of 60,
        // matching the ring's center line.
        float inset = 12.0F * scale;
        float arcWidth = ringWidth - inset * 2.0F;
        float halfArcWidth = arcWidth / 2.0F;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(ArcSpinnerView.pickColor(progress, dimmed).argb);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(arcWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        RectF arcBounds = new RectF();
        float start = inset + halfArcWidth;
        float end = (float) size - inset - halfArcWidth;
        arcBounds.set(start, start, end, end);
        // Starts at 12 o'clock and sweeps counterclockwise; full progress covers 340 degrees,
        // leaving a gap, and 0.5 gives -170.
        canvas.drawArc(arcBounds, -90.0F, progress * -340.0F, false, paint);
        textPainter.setTextSize(40.0F * scale);
        int textColor;
        // The dimmed color wins over highlighted.
        if (dimmed) {
            textColor = -13421773;
        } else {
            textColor = highlighted ? -14540254 : -3355444;
        }

        textPainter.setTextColor(textColor);
        textPainter.setBold(true);
        // The percentage is truncated, not rounded: progress 0.756 shows 75.
        Bitmap textBitmap = textPainter.render(Integer.toString((int) (progress * 100.0F)));
        // Centers the text bitmap on the badge.
        canvas.drawBitmap(textBitmap, (size - textBitmap.getWidth()) / 2.0F, (size - textBitmap.getHeight()) / 2.0F, (Paint) null);
        textBitmap.recycle();
        if (BaseApplication.getAppContext() == null) {
            return null;
        }

        return bitmap;
    }
}
