/*
 * Shows a single line of text as a textured GridMesh. setText measures the text, resizes the mesh
 * to that pixel size and hands the BitmapTexture a creator that calls renderText, so the bitmap is
 * drawn only when that creator is invoked. Null or empty text just hides the mesh. renderText
 * repeats the same paint setup so that its bitmap matches the measured size.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.sys.launcher.app.BaseApplication;

@SuppressWarnings("ObjectAllocationInLoop")
public class TextSprite extends GridMesh {

    private BitmapTexture bitmapSource = new BitmapTexture();

    public TextSprite() {
        super(1.0f, 1.0f);
        texture(bitmapSource);
    }

    public void setText(final String text, final Typeface typeFaceName) {
        //noinspection ConstantConditions
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int width = 0;
        int height = 0;
        // The measuring paint mirrors renderText's size, typeface, stroke and shadow. Only the
        // color differs, and color changes neither measureText nor the font metrics, so any edit
        // to the other settings must be made in both places.
        if ((text != null) && !text.equals("")) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(Dimens.dpToPx(40.0f));
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, 0x33000000);
            if (typeFaceName != null) {
                textPaint.setTypeface(typeFaceName);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            width = Math.round(textPaint.measureText(text));
            // The height spans top to bottom of the font metrics: with top -38 and bottom 10 it is
            // 48 pixels.
            height = Math.round(fontMetrics.bottom - fontMetrics.top);
            // Each call builds a new creator that captures this text and typeface and replaces the
            // previous one.
            bitmapSource.setCreator(new BitmapTexture.BitmapCreator() {
                @Override
                public Bitmap create() {
                    return renderText(text, typeFaceName);
                }
            });
            resize(width, height);
            visible(Boolean.TRUE);
        } else {
            visible(Boolean.FALSE);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Returns null when there is no app context or the text is null or empty. The fill color is
     * WallpaperUtils2.titleShadowColor, read at render time.
     */
    public Bitmap renderText(final String text, final Typeface typeFaceName) {
        final Context context = BaseApplication.getAppContext();
        Bitmap _bitmap = null;
        if (context == null) {
            //noinspection ConstantConditions
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if ((text != null) && !text.equals("")) {
                final int shadowColor = WallpaperUtils2.titleShadowColor;
                // set the paint for that text as per your requirement
                Paint textPaint = new Paint();
                textPaint.setTextSize(Dimens.dpToPx(40.0f));
                textPaint.setColor(shadowColor);
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setStrokeCap(Paint.Cap.ROUND);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, 0x33000000);
                if (typeFaceName != null) {
                    textPaint.setTypeface(typeFaceName);
                }
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                int width = Math.round(textPaint.measureText(text));
                int height = Math.round(fontMetrics.bottom - fontMetrics.top);
                _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(_bitmap);
                // Center alignment puts x at the middle, and the baseline sits bottom pixels above
                // the bitmap's lower edge: with height 48 and bottom 10 it lies at y 38.
                canvas.drawText(text, width / 2.0f, height - fontMetrics.bottom, textPaint);
            }
        }
        //noinspection ConstantConditions
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return _bitmap;
    }
}
