/*
 * Custom view that draws one bitmap scaled to fit inside its bounds, keeping its aspect ratio and
 * centering it over a black fill. setBitmap stores the bitmap and requests a redraw. onDraw logs a
 * few messages first, and if that step throws, it skips drawing for that pass. It rebuilds the
 * shared matrix on each pass before drawing.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BitmapView extends View {

    private Bitmap bitmap;
    private Paint paint;
    /**
     * Reused across draws and reset at the start of each scaled draw, so scale and translation
     * never build up from earlier frames.
     */
    private Matrix matrix = new Matrix();

    public BitmapView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        // Requests a redraw so onDraw picks up the new bitmap; with null, onDraw skips the black
        // fill and the bitmap draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean shouldDraw;
        try {
            List<String> msgList = new ArrayList<>(9);
            msgList.add(StringDecoder.decode(""));
            msgList.add(StringDecoder.decode(""));
            msgList.add(StringDecoder.decode(""));

            // Three entries were just added, so this is true unless decoding or adding threw, and
            // in that case the catch turns drawing off for this pass.
            shouldDraw = !msgList.isEmpty();
            for (String s : msgList) {
                AppLog2.infoDefault("" + s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            shouldDraw = false;
        }
        if (shouldDraw) {
            super.onDraw(canvas);
            if (bitmap != null) {
                canvas.drawColor(Color.BLACK);
                matrix.reset();
                int tw = bitmap.getWidth();
                int th = bitmap.getHeight();
                float bb = 1.0f * getWidth() / tw * 1.0f;
                float ss = 1.0f * getHeight() / th * 1.0f;
                // The smaller ratio keeps the whole bitmap visible: a 200x100 bitmap in a 400x400
                // view gives ratios 2.0 and 4.0, so scale 2.0 draws it at 400x200.
                float scale = Math.min(bb, ss);

                // scale to fit and center the bitmap inside the view
                canvas.save();
                matrix.postScale(scale, scale);
                // Offsets center the scaled image; for the 400x200 example, (400-400)/2 = 0
                // horizontally and (400-200)/2 = 100 vertically.
                matrix.postTranslate((getWidth() - scale * tw) / 2, (getHeight() - scale * th) / 2);
                canvas.drawBitmap(bitmap, matrix, paint);
                canvas.restore();
            }
        }

        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }
}
