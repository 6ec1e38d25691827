/*
 * An abstract view that paints its background, a filled rounded rectangle or a circle, into an
 * off-screen bitmap and copies that bitmap onto the view on each draw. updateLayout derives the
 * shape's geometry from the current size, and setBackgroundAlpha sets the fill's opacity.
 * setCacheEnabled creates or frees the bitmap and the canvas that draws into it. onDraw first
 * repaints the bitmap through drawRoundBackground and then draws it at the origin. Subclasses
 * decide through isRoundShape whether a shape is painted, and currentRadius compared with
 * cornerRadiusLimit picks between the circle and the rounded rectangle.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.king.theme.R;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public abstract class SearchBarView3 extends GLView
{
    protected int bigRadius;

    /**
     * A canvas with no backing bitmap, used as the drawing target while no cache canvas exists so
     * drawRoundBackground always has something to draw on.
     */
    private Canvas emptyCanvas;

    protected boolean isDrawing = false;

    protected int alpha;

    protected int halfSize;

    public int innerRadius;

    public int outerRadius;

    public int currentRadius;

    protected float sizeFactor;

    protected int circleRadius;    

    private float centerX, centerY;

    private float cornerRadius;

    /**
     * Zero means no themed color was found, and the constructor then falls back to white.
     */
    private int backgroundColor = 0;

    private final Paint paint;
    
    /**
     * Set only by updateLayout. drawRoundBackground clips to it when isRoundShape is true, so
     * updateLayout must run before such a draw.
     */
    private RectF bounds;

    protected int cornerRadiusLimit;

    private Bitmap cacheBitmap;
    private Canvas bgCanvas;
    
    public void enableCache()
    {
        setCacheEnabled(true);
    }

    protected void setCacheEnabled(boolean enable)
    {
        HashSet<String> set = new HashSet<String>(3);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty())
        {            
            set.add(StringDecoder.decode(""));
            if (enable)
            {
                if (cacheBitmap == null)
                {
                    Context context = getContext();
                    SearchBarView3 v = this;
                    // The bitmap takes the view's size at the moment the runnable runs. The null
                    // check is repeated inside because a deferred run can happen after another
                    // call has already made the bitmap.
                    Runnable r = new Runnable()
                    {
                        public void run()
                        {
                            if (cacheBitmap == null)
                            {
                                cacheBitmap = DeviceCompat.createBitmapCompat(context.getResources().getDisplayMetrics(),
                                        v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                        }
                    };
                    if (this.getWidth() > 0 && this.getHeight() > 0)
                    {
                        r.run();
                    }
                    else
                    {
                        // The view has no size yet, so create the bitmap once it is laid out
                        AnimatorUtils2.postWhenLaidOut(this, new Runnable()
                        {
                            public void run()
                            {
                                r.run();
                            }
                        });
                    }
                }
                // A real canvas replaces the placeholder only if the bitmap already exists at this
                // point; when creation was deferred, bgCanvas is left as it is.
                if (bgCanvas == null || bgCanvas == emptyCanvas)
                {
                    if (cacheBitmap != null)
                    {
                        bgCanvas = new Canvas(cacheBitmap);
                    }
                }
            }
            else
            {
                releaseCache();
            }
            this.invalidate();
        }
        BaseApplication.getAppContext();
    }

    public SearchBarView3(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The style's kind selects the fill color: kind 0 holds a color resource whose
        // default-state color is used, kind 2 holds the color value itself, and any other kind
        // leaves the color at zero.
        ThemeManager.ThemeValue style = ThemeManager.getInstance().getStyle(16);
        if (style != null)
        {
            if (style.kind == 0)
            {
                backgroundColor = getResources().getColorStateList(style.data).getDefaultColor();
            }
            else if (style.kind == 2)
            {
                backgroundColor = style.data;
            }            
        }
        paint.setColor(backgroundColor == 0 ? getResources().getColor(R.color.white) : backgroundColor);
        emptyCanvas = new Canvas();
    }

    protected void releaseCache()
    {
        // The canvas is dropped before the bitmap it draws into is recycled, so no canvas is left
        // pointing at a recycled bitmap. On the next draw bgCanvas falls back to emptyCanvas.
        if (bgCanvas != null)
        {
            bgCanvas = null;
        }
        if (cacheBitmap != null)
        {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawRoundBackground();
        // After releaseCache the bitmap is null, so only the superclass drawing remains.
        if (cacheBitmap != null)
        {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }        
    }

    protected abstract boolean isRoundShape();

    private void drawRoundBackground()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            if (bgCanvas == null)
            {
                bgCanvas = emptyCanvas;
            }
            // Clearing first removes the previous frame's shape, since the same bitmap is reused
            // across draws.
            bgCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (isRoundShape())
            {
                // Save and restore keep the clip from carrying over to later draws on the same
                // canvas.
                bgCanvas.save();
                bgCanvas.clipRect(bounds);
                // For example, with cornerRadiusLimit 40, a currentRadius of 30 draws a circle of
                // radius 30 at the center. A currentRadius of 40 or more draws the full rounded
                // rectangle with the dimension's corner radius.
                if (currentRadius >= cornerRadiusLimit)
                {
                    bgCanvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                }
                else
                {
                    bgCanvas.drawCircle(centerX, centerY, currentRadius, paint);
                }
                
                bgCanvas.restore();
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
        {
        }
    }

    protected void updateLayout()
    {
        Context context = BaseApplication.getAppContext();
        if (context != null)
        {
            int width = getWidth();
            int height = getHeight();
            cornerRadius = getResources().getDimensionPixelSize(R.dimen.search_bar_bg_cornor_radius);
            circleRadius = getResources().getDimensionPixelSize(R.dimen.search_bar_circle_redius_assit);
            // Example: a 600 x 120 view with circleRadius 20 gives halfSize 300, bigRadius 320,
            // innerRadius 124 (from 124.8) and outerRadius 195 (from 195.2), centered at (300,
            // 60).
            halfSize = Math.max(width, height) / 2;
            bigRadius = halfSize + circleRadius;
            innerRadius = (int)(bigRadius * 0.39f);
            outerRadius = (int)(bigRadius * 0.61f);
            centerX = width / 2.0f;
            centerY = height / 2.0f;            
            bounds = new RectF(0, 0, width, height);
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }
    public void setBackgroundAlpha(int alpha) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Clamps to the paint's 0..255 alpha range, so 300 becomes 255 and -5 becomes 0.
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        this.alpha = alpha;
        paint.setAlpha(alpha);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
}
