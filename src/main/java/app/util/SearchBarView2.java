/*
 * Abstract view that draws a circular reveal of the search bar background. The constructor
 * resolves a background color from the theme, and the paint uses it, or white when the color is
 * transparent. computeSizes must run after layout, because it reads getWidth/getHeight, and before
 * any reveal frame is drawn, because bounds stays null until then. Subclasses drive currentRadius,
 * fullRadius and alpha and report through isRevealActive when onDraw should paint a circle growing
 * from the center, then a full rounded rectangle.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * 背景动画的基类, 各具体子类实现各自背景动画特效
 */
public abstract class SearchBarView2 extends View {
    protected int currentRadius;
    protected int innerRadius;
    protected int midRadius;
    protected int outerRadius;
    protected int baseRadius;
    protected int fullRadius;
    protected boolean expanded = false;

    protected int radiusPadding;
    private int backgroundColor = Color.TRANSPARENT;
    private Paint paint;

    private float centerX;
    private float centerY;

    private RectF bounds;
    private float cornerRadius;
    protected int alpha;
    protected float extraRadius;

    public SearchBarView2(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ThemeManager.ThemeValue v = ThemeManager.getInstance().getStyle(R.styleable.SearchThemeAttr_search_edit_text_bg);
        if (v != null) {
            // Kind 0 treats data as a color state list resource and uses its default color; kind 2
            // takes data as a raw color; any other kind leaves the color transparent.
            if (v.kind == 0) {
                backgroundColor = getResources().getColorStateList(v.data).getDefaultColor();
            } else if (v.kind == 2) {
                backgroundColor = v.data;
            }

        }

        paint.setColor(backgroundColor == Color.TRANSPARENT ? getResources().getColor(R.color.white) : backgroundColor);
    }

    @SuppressWarnings("deprecation")
    public void applyBackground(boolean inDesk) {
        // While a reveal runs, the background is left alone so onDraw controls what is shown;
        // inDesk forces white.
        if (!isRevealActive() && backgroundColor != Color.TRANSPARENT) {
            setBackgroundColor(inDesk ? getResources().getColor(R.color.white) : backgroundColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<String> merged = new ArrayList<>(5);
        for (int i=0;i<5; i++) {
            if(i%2 == 0) {
                merged.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        if (!merged.isEmpty()) {
            super.onDraw(canvas);
            if(isRevealActive()) {
                canvas.save();
                // The clip keeps the growing circle inside the view, and save/restore stops the
                // clip from affecting later drawing.
                canvas.clipRect(bounds);

                // Once the circle reaches fullRadius it is replaced by the rounded rectangle, so
                // the final frame matches the bar's corner shape.
                if (currentRadius >= fullRadius) {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                } else {
                    canvas.drawCircle(centerX, centerY, currentRadius, paint);
                }

                canvas.restore();
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    abstract protected boolean isRevealActive();

    protected void computeSizes() {

        // 该循环不影响计算结果
        int index = 0;
        for (int i = 0; i <= 10; i++) {
            if (index / 2 == 0) {
                index--;
            } else {
                index++;
            }
        }

        int width = getWidth();
        int height = getHeight();

        cornerRadius = getResources().getDimensionPixelSize(R.dimen.search_bar_bg_cornor_radius);
        radiusPadding = getResources().getDimensionPixelSize(R.dimen.search_bar_circle_redius_assit);
        // Half the longer side plus padding covers the bar from its center. With width 400, height
        // 100 and padding 20: base 200, outer 220, inner (int)85.8 = 85, mid (int)134.2 = 134.
        baseRadius = Math.max(width, height) / 2;
        outerRadius = baseRadius + radiusPadding;
        innerRadius = (int) (outerRadius * 0.39f);
        midRadius = (int) (outerRadius * 0.61f);
        centerX = width / 2f;
        centerY = height / 2f;
        bounds = new RectF(0, 0, width, height);

        try {
            ArrayList merged = new ArrayList<>(2);
            merged.add(StringDecoder.decode(""));
            merged.add(StringDecoder.decode(""));
            merged.add(StringDecoder.decode(""));
            int size = merged.size();
            if(size == 0) {
                return;
            }

            for(int i = 0; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(merged.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps to the paint alpha range 0..255, e.g. 300 becomes 255 and -5 becomes 0; without an
     * application context nothing is changed.
     */
    protected void setAlphaLevel(int level) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (level > 255) {
                level = 255;
            }
            if (level < 0) {
                level = 0;
            }
            this.alpha = level;
            paint.setAlpha(level);
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void resetBackground() {
        setBackgroundResource(R.drawable.search_edit_bg);

        // The cast expects the search_edit_bg resource to inflate to a GradientDrawable; any other
        // drawable type throws ClassCastException.
        GradientDrawable bgDrawable  = (GradientDrawable) getBackground();
        int color = backgroundColor == Color.TRANSPARENT ? getResources().getColor(R.color.white) : backgroundColor;
        bgDrawable.setColor(color);
    }
}
