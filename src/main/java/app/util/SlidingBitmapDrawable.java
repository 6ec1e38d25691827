/*
 * Draws its bitmap enlarged to more than cover its bounds, clipped to those bounds, and shifted by
 * an amount that grows with the inherited animatedFraction in a direction chosen by mode.
 * onBoundsChange computes the scale, the overflow beyond the bounds and the centering offsets.
 * draw combines these into the inherited matrix on every frame. Bounds must therefore be set
 * before drawing, or the scale stays 0.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

/**
 * An AnimatedBitmapDrawable that draws its bitmap enlarged and slides it
 * according to its mode and the current animation fraction.
 */
public class SlidingBitmapDrawable extends AnimatedBitmapDrawable {

    /**
     * Offsets, scale and overflows are recomputed only on bounds changes and read by each draw.
     */
    private float offsetX;
    private float offsetY;
    private float scale;
    private float horizontalOverflow;
    private float verticalOverflow;

    /**
     *
     * @param res The resources used by the drawable.
     * @param bitmap The bitmap to display.
     * @param mode The slide mode to draw.
     */
    public SlidingBitmapDrawable(Resources res, Bitmap bitmap, int mode) {
        super(res, bitmap, mode);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onBoundsChange(bounds);
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        // Cover scale plus 0.3 of headroom; for 1000x500 bounds and a 500x500 bitmap, the scale is
        // max(2,1)+0.3 = 2.3, making the bitmap 1150x1150.
        scale = Math.max(boundsWidth / (float) getIntrinsicWidth(), boundsHeight / (float) getIntrinsicHeight()) + 0.3f;
        // Half the extra size beyond the bounds; in that example the horizontal overflow is
        // (1150-1000)/2 = 75 and the vertical overflow is (1150-500)/2 = 325.
        horizontalOverflow = ((getIntrinsicWidth() * scale) - boundsWidth) / 2;
        verticalOverflow = ((getIntrinsicHeight() * scale) - boundsHeight) / 2;
        // Derived from the bounds rather than the bitmap; in the example offsetX = 1000*1.3/2 =
        // 650 and offsetY = 500*1.3/2 = 325.
        offsetX = (boundsWidth * (scale - 1)) / 2;
        offsetY = (boundsHeight * (scale - 1)) / 2;

        Log.i(StringDecoder.decode(""), StringDecoder.decode("")+offsetX+StringDecoder.decode("")+offsetY+StringDecoder.decode("")+scale+StringDecoder.decode("")+horizontalOverflow+StringDecoder.decode("")+
                verticalOverflow+StringDecoder.decode("")+boundsWidth+StringDecoder.decode("")+boundsHeight+StringDecoder.decode("")+ getIntrinsicWidth()+StringDecoder.decode("")+getIntrinsicHeight()+StringDecoder.decode("")+scale* getIntrinsicWidth()+StringDecoder.decode("")+scale* getIntrinsicHeight());
        // has no effect
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Context context = BaseApplication.getAppContext();
        if(context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // Saving first lets restoreToCount undo both the clip and the matrix concat after drawing.
        int restoreCount = canvas.save();

        canvas.clipRect(getBounds());

        // setScale replaces the whole matrix, so translations from earlier frames do not
        // accumulate.
        matrix.setScale(scale, scale);

        // the mode selects the direction in which the enlarged bitmap slides
        switch (mode) {
            // Modes 0 and 1 slide horizontally in opposite directions; in mode 0 at fraction 0.5
            // in the example, x = 75*0.5-650 = -612.5.
            case 0:
                matrix.postTranslate(horizontalOverflow * animatedFraction - offsetX, -offsetY);

                break;
            case 1:
                matrix.postTranslate(horizontalOverflow * (1 - animatedFraction) - offsetX, -offsetY);
                break;
            // Modes 2 and 3 slide only vertically, by up to the vertical overflow, up and down
            // respectively.
            case 2:
                matrix.postTranslate(-offsetX, -offsetY - verticalOverflow * animatedFraction);
                break;
            case 3:
                matrix.postTranslate(-offsetX, -offsetY + verticalOverflow * animatedFraction);
                break;
            // Modes 4 to 7 combine the horizontal and vertical shifts into diagonal slides.
            case 4:
                matrix.postTranslate(horizontalOverflow * animatedFraction - offsetX, -offsetY + verticalOverflow * animatedFraction);
                break;
            case 5:
                matrix.postTranslate(horizontalOverflow * animatedFraction - offsetX, -offsetY - verticalOverflow * animatedFraction);
                break;
            case 6:
                matrix.postTranslate(horizontalOverflow * (1 - animatedFraction) - offsetX, -offsetY + verticalOverflow * animatedFraction);
                break;
            case 7:
                matrix.postTranslate(horizontalOverflow * (1 - animatedFraction) - offsetX, -offsetY - verticalOverflow * animatedFraction);
                break;
            // Any other mode applies only the scale and the fixed offsets are not added.
            default:
                break;
        }
        // Concatenating keeps any transform already on the canvas, so the slide is relative to it.
        canvas.concat(matrix);
        super.draw(canvas);
        canvas.restoreToCount(restoreCount);
        String code = StringDecoder.decode("");
        int length = code.length();
        StringBuilder someStr = new StringBuilder(new StringBuffer().append(code)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            someStr.append(code.charAt(i));
        }
        someStr.toString().isEmpty();
    }
}
