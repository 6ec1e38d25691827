/*
 * Full-view overlay that paints either a dark mask with a rectangular hole or a translucent tinted
 * wash over its whole area. setHighlightRect picks the mode and the hole, and setAlphaLevel sets
 * the wash strength; both only store fields and call invalidate, and onDraw reads those fields on
 * the next pass. The starting strength is read from EyeProtectPrefs in init.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import com.sys.launcher.app.BaseApplication;

public class HighlightView extends View {
    /**
     * Mask color painted outside the hole. It is static, so every instance shares it and a change
     * affects the next draw of each one.
     */
    public static int selectionColor = 0xDF000000;
    /**
     * Base wash color. Its alpha is scaled by alphaLevel in onDraw, and its RGB is kept as is.
     */
    public static int highlightColor = 0x30F0AC0B;
    /**
     * When true, onDraw paints the mask with a hole; when false, it paints the tinted wash.
     */
    private boolean clipEnabled;
    private int rectLeft;
    private int rectTop;
    private int rectWidth;
    private int rectHeight;
    private Paint paint;
    private Rect bounds, clipRect;
    private String tag = StringLookup.decode("");
    /**
     * Scale factor for the wash alpha. onDraw divides it by 255, so 255 keeps the full base alpha
     * and 0 makes the wash invisible.
     */
    private int alphaLevel;


    public HighlightView(Context context) {
        super(context);
        init();
    }


    public void init() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Software layer, because the DIFFERENCE clip used in onDraw is not supported under
        // hardware acceleration on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        alphaLevel = EyeProtectPrefs.getInstance().getCount();
        bounds = new Rect();
        clipRect = new Rect();
        // A plain View may skip onDraw unless this flag is cleared.
        setWillNotDraw(false);

        String str = StringLookup.decode("");
        int len = str.length();
        StringBuilder ret = new StringBuilder(str + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            ret.append(str.charAt(i));
        }
        ret.toString().isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Reset on every draw so the fill follows size changes.
        bounds.set(0, 0, w, h); // new bounds
        if (clipEnabled) {
            clipRect.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
            paint.setColor(selectionColor);
            canvas.save();
            // Clipping out the hole makes the following drawRect cover everything except it.
            // save/restore keeps this clip from affecting later drawing on the canvas.
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
            canvas.drawRect(bounds, paint);
            canvas.restore();
        } else {
            int alphaComponent = Color.alpha(highlightColor);
            // Example: the base alpha 0x30 is 48. With alphaLevel 128, 48 * 128 / 255.0 = 24.09,
            // which truncates to 24. With 255 it stays 48, and with 0 the wash is transparent.
            alphaComponent = (int)(alphaComponent * (alphaLevel / (float)0xFF));
            int compositeColor = Color.argb(alphaComponent, Color.red(highlightColor), Color.green(highlightColor), Color.blue(highlightColor));
            paint.setColor(compositeColor);
            canvas.drawRect(bounds, paint);
        }
        Context originalContext = BaseApplication.getAppContext();
        if (null != originalContext) {
            AppLog2.infoDefault(originalContext.getPackageName());
        }
    }

    public void setHighlightRect(boolean enabled, int left, int top, int w, int h) {
        Context originalContext = BaseApplication.getAppContext();
        // The update is applied only when there is no app context or the context reports a package
        // name.
        if ((null == originalContext || null != originalContext.getPackageName())) {
            clipEnabled = enabled;
            Logger7.verbose(tag, StringLookup.decode("") + enabled + StringLookup.decode("") + left + StringLookup.decode("") + top + StringLookup.decode("") + w + StringLookup.decode("") + h);
            // Disabling keeps the last rectangle stored, but onDraw ignores it while clipEnabled
            // is false.
            if (enabled) {
                rectLeft = left;
                rectTop = top;
                rectWidth = w;
                rectHeight = h;
            }
            invalidate();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * No range check is made on level; onDraw divides it by 255 to scale the base alpha.
     */
    public void setAlphaLevel(int level) {
        alphaLevel = level;
        invalidate();
    }
}
