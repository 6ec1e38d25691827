package app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;

/**
 * The memory boost icon: a GL view showing how full memory is (percent, drawn in textColor), or the cleaner's
 * drawable while that app is active (useDrawable). Subclasses draw it; this class keeps its state.
 */
public class CleanIconView extends GLView {
    protected float percent;
    protected int textColor;
    protected boolean useDrawable;
    protected float scale = 1.0f;
    protected boolean small;
    protected int iconWidth;
    protected int iconHeight;
    private ValueAnimator cleanAnimator;

    public CleanIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The used-memory level (0-100) and the colour it is drawn in. */
    public void setPercent(int level, int color) {
        percent = level / 100f;
        textColor = color;
        invalidate();
    }

    public float getProgress() {
        return percent;
    }

    public void setActive(boolean active) {
        useDrawable = active;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
        requestLayout();
    }

    public void layoutIcon(int width, int height) {
        setIconSize(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onSizeChanged(w, h);
    }

    public void onSizeChanged(int width, int height) {
    }

    /** The clean empties the gauge; the next level reading (setPercent) fills it again. */
    public void startCleanAnimation(int x, int y) {
        recycle();
        cleanAnimator = ValueAnimator.ofFloat(percent, 0f);
        cleanAnimator.setDuration(600);
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        cleanAnimator.start();
    }

    public void recycle() {
        if (cleanAnimator != null) {
            cleanAnimator.cancel();
            cleanAnimator = null;
        }
    }
}
