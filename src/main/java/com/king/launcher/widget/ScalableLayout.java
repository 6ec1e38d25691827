/*
 * Draws its children scaled about the view's center and clips them to a rounded rectangle. Touches
 * are mapped back so they reach the child that appears under the finger. The constructor reads the
 * corner radius and scale from XML. onSizeChanged builds the clip path and touch offsets from the
 * new size, and dispatchDraw and dispatchTouchEvent then use that shared state. setScale and
 * setCorner change it at runtime; setCorner rebuilds the path only once the view has a size.
 */
package com.king.launcher.widget;

import app.util.Preconditions3;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A layout que aplica transformação de escala no conteúdo filho
 * e realiza recorte com o raio de canto arredondado (canto).
 */
public final class ScalableLayout extends FrameLayout {

    /**
     * Mapa de armazenamento de Views, identificadas por IDs inteiros.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    private float corner;
    private float scale = 1.0F;
    /**
     * How far the scaled content's left edge moves in from the view's left edge, w * (1 - scale) /
     * 2; offsetY is the same for height.
     */
    private float offsetX;
    private float offsetY;
    private final Path clipPath = new Path();
    private final Paint xferPaint = new Paint();

    public ScalableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScalableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Preconditions3.checkNotNull(context, StringLookup.decode(""));

        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Styleable index 0 is read as the corner dimension (default 0) and index 1 as the scale
        // (default 1); recycle must come after both reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScalableLayout);
        this.corner = ta.getDimension(0, 0.0F);
        this.scale = ta.getFloat(1, 1.0F);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onSizeChanged(w, h, oldw, oldh);

        clipPath.reset();
        clipPath.addRoundRect(new RectF(0.0F, 0.0F, w, h), corner, corner, Path.Direction.CW);
        // Example: w = 200 and scale = 0.8 give offsetX = 200 * 0.2 / 2 = 20, the gap left on each
        // side when content shrinks about the center.
        this.offsetX = (float) w * (1.0F - scale) / 2.0F;
        this.offsetY = (float) h * (1.0F - scale) / 2.0F;
        BaseApplication.getAppContext();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Without an application context nothing is dispatched and false is returned.
        if (BaseApplication.getAppContext() != null) {
            Preconditions3.checkNotNull(event, StringLookup.decode(""));
            // A zero scale would divide by zero in the mapping below, so the event is passed on
            // untouched.
            if (this.scale == 0.0F) {
                handled = super.dispatchTouchEvent(event);
            } else {
                // Transformação de coordenadas para compensar o escalonamento
                float x = (event.getX() - this.offsetX) / this.scale;
                float y = (event.getY() - this.offsetY) / this.scale;

                // Example: with offsetX = 20 and scale = 0.8, a touch at x = 120 maps to (120 -
                // 20) / 0.8 = 125, and child point 125 is drawn at 100 + (125 - 100) * 0.8 = 120
                // around center 100. This obtain overload builds a single-pointer event, so only
                // the primary pointer's position reaches the children.
                MotionEvent transformed = MotionEvent.obtain(
                        event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        x, y,
                        event.getMetaState()
                );

                // Garante que o evento obtido não é nulo
                Preconditions3.checkNotNullValue(transformed, StringLookup.decode(""));

                // An IllegalArgumentException from dispatch is printed and the event counts as
                // unhandled, and the recycle below still runs.
                try {
                    handled = super.dispatchTouchEvent(transformed);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Recicla o MotionEvent obtido para liberar recursos
                transformed.recycle();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Preconditions3.checkNotNull(canvas, StringLookup.decode(""));
        // Scaling before clipping puts the clip path in scaled coordinates, so the rounded outline
        // shrinks or grows together with the children.
        canvas.scale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    public final void setScale(float scale) {
        this.scale = scale;
        this.invalidate(); // Chamada a View.invalidate() diretamente
    }

    public final void setCorner(float corner) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            this.corner = corner;
            // Before layout the size is zero, so only the radius is stored and onSizeChanged later
            // builds the path with it.
            if (this.getWidth() > 0 && this.getHeight() > 0) {
                this.clipPath.reset();
                this.clipPath.addRoundRect(new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight()),
                        this.corner, this.corner, Path.Direction.CW);
                this.invalidate();
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }
}
