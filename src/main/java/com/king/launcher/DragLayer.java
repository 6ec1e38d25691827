package com.king.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * The launcher's root view: holds the workspace and the hotseat, and above them what is dragged.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The home screen's gestures (GestureHandler) watch every touch before the pages take it. */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return ((Launcher) getContext()).getGestureHandler().onInterceptTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return ((Launcher) getContext()).getGestureHandler().onTouch(ev) || super.onTouchEvent(ev);
    }

    /** Whether a folder layer is moving in or out: the layers show and go at once here. */
    public boolean isAnimating() {
        return false;
    }

    /** Shows a folder layer, opened from the given point (the folder icon or the centre). */
    public void showFolderAt(com.sys.gl.view.GLView layer, boolean fromCenter, boolean animate, int[] location) {
        layer.setVisibility(com.sys.gl.view.GLView.VISIBLE);
    }

    /** Takes a folder layer away (NONE: at once) and runs the end action. */
    public void animateFolder(com.sys.gl.view.GLView layer, Workspace.AnimStyle style, app.util.TransitionMode.Kind mode,
                              boolean keep, Runnable onEnd) {
        layer.setVisibility(com.sys.gl.view.GLView.GONE);
        if (onEnd != null) {
            onEnd.run();
        }
    }

    // What the drag code asks the drag layer

    private int scrollDirection;

    /** Says what the drop would do (read out by accessibility). */
    public void setDragHint(String hint) {
        setContentDescription(hint);
    }

    /** The drag stopped scrolling the pages at the edge: 0 none, else the direction. */
    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    public void clearTouchState() {
        scrollDirection = 0;
    }

    /** Where the view sits in this layer. */
    public void getRelativeLocation(GLView view, int[] xy) {
        int[] viewOnScreen = view.getLocationOnScreen();
        int[] onScreen = new int[2];
        getLocationOnScreen(onScreen);
        xy[0] = viewOnScreen[0] - onScreen[0];
        xy[1] = viewOnScreen[1] - onScreen[1];
    }

    public void getRelativeRect(GLView view, Rect rect) {
        int[] xy = new int[2];
        getRelativeLocation(view, xy);
        rect.set(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** Turns a point of this layer into a point of the target view. */
    public void mapCoordinatesToTarget(GLView target, int[] xy) {
        int[] targetXY = new int[2];
        getRelativeLocation(target, targetXY);
        xy[0] -= targetXY[0];
        xy[1] -= targetXY[1];
    }

    /**
     * Moves the view from one rect to the other while it scales from the initial to the final scale and fades to
     * the final alpha; then it is taken off its parent (when asked) and onComplete runs.
     */
    public void animateView(final GLView view, final Rect from, final Rect to, final float finalAlpha,
                            final float initScaleX, final float initScaleY, final float finalScaleX,
                            final float finalScaleY, int duration, final TimeInterpolator motionInterpolator,
                            final TimeInterpolator alphaInterpolator, final Runnable onComplete, int animationEndStyle,
                            GLView anchorView, Runnable onStart, final boolean removeWhenDone, int startDelay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float motion = motionInterpolator != null ? motionInterpolator.getInterpolation(fraction) : fraction;
                float fade = alphaInterpolator != null ? alphaInterpolator.getInterpolation(fraction) : fraction;
                view.setTranslationX(from.left + (to.left - from.left) * motion - view.getLeft());
                view.setTranslationY(from.top + (to.top - from.top) * motion - view.getTop());
                view.setScaleX(initScaleX + (finalScaleX - initScaleX) * motion);
                view.setScaleY(initScaleY + (finalScaleY - initScaleY) * motion);
                view.setAlpha(1f + (finalAlpha - 1f) * fade);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (removeWhenDone && view.getParent() instanceof GLViewGroup) {
                    ((GLViewGroup) view.getParent()).removeView(view);
                }
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        if (onStart != null) {
            onStart.run();
        }
        animator.start();
    }

    /** A view whose own touch handling (e.g. a long press) stops when a drag starts. */
    public interface DragCancelListener {
        void cancelDrag();
    }

    private DragCancelListener dragCancelListener;

    public void setDragCancelListener(DragCancelListener listener) {
        dragCancelListener = listener;
    }

    /** Fills the rect with where the view sits in this layer and gives its scale against the layer. */
    public float getScaleToRect(GLView view, Rect rect) {
        getRelativeRect(view, rect);
        return view.getScaleX();
    }
}
