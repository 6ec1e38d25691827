package app.util;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import com.king.launcher.Launcher;
import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of the dragged item that follows the finger; the other selected items ride along as its children.
 */
public class DragBitmapView extends AnimatedGLView {

    /** How a dropped view goes away. */
    public enum DropMode {
        DEFAULT,
        HIDE
    }

    protected final Launcher launcher;
    protected Bitmap bitmap;
    protected final GLView container;
    protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    protected final Rect clipRect = new Rect();
    protected float fadeAmount;
    protected boolean drawn;

    private final int registrationX;
    private final int registrationY;
    private final float scale;
    private Point offset;
    private List<DragChildView> children = new ArrayList<>();
    private ValueAnimator animator;
    private int tint = Color.TRANSPARENT;

    public DragBitmapView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY, int left, int top,
                          int width, int height, float scale, GLView container) {
        super(launcher);
        this.launcher = launcher;
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        this.scale = scale;
        this.container = container;
        clipRect.set(left, top, left + width, top + height);
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setOffset(Point offset) {
        this.offset = offset;
    }

    public void setChildren(List<DragChildView> children) {
        this.children = children;
    }

    /** Puts the view where the finger is, less the point of the item that was touched. */
    public void setPosition(int touchX, int touchY) {
        setTranslationX(touchX - registrationX + (offset != null ? offset.x : 0));
        setTranslationY(touchY - registrationY + (offset != null ? offset.y : 0));
    }

    public GLView getContentView() {
        return container;
    }

    public GLView getItemView() {
        return container;
    }

    private DropMode dropMode = DropMode.DEFAULT;

    public void setDragObject(DropMode dropMode) {
        this.dropMode = dropMode;
    }

    /** Takes the view off the layer it floats on. */
    public void removeFromParent() {
        if (getParent() instanceof com.sys.gl.view.GLViewGroup) {
            ((com.sys.gl.view.GLViewGroup) getParent()).removeView(this);
        }
    }

    /** Whether the drop should animate the view to its place (it was drawn and is still shown). */
    public boolean shouldAnimate() {
        return drawn && getVisibility() == VISIBLE;
    }

    /** Shrinks the view away (drop on a target). */
    public void start() {
        cancel();
        animator = ValueAnimator.ofFloat(scale, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        cancelAnimations();
    }

    public void setTint(int color) {
        tint = color;
        paint.setColorFilter(color == Color.TRANSPARENT ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void resetState() {
        cancel();
        setTint(Color.TRANSPARENT);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void layoutContent(Rect bounds) {
        setBounds(bounds);
    }

    @Override
    public void refresh() {
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
    }

    @Override
    void onMove(float x, float y) {
        setPosition((int) x, (int) y);
        for (DragChildView child : children) {
            child.onMove(x, y);
        }
    }

    @Override
    public void onShow() {
        setVisibility(VISIBLE);
        if (container != null) {
            container.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onHide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawn = true;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
