/*
 * Abstract GL view that carries a layout rectangle, an owning view and optional entrance and exit
 * animators for its subclasses. Subclasses provide layout, refresh, move, show and hide behaviour,
 * while this base only stores what the setters hand it.
 */
package app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;

import com.sys.gl.view.GLView;

import java.util.HashSet;

/**
 * 带动画（显示，和隐藏）的视图
 */
public abstract class AnimatedGLView extends GLView {
    private GLView owner;
    private Rect bounds;

    //For entrance animation
    private ValueAnimator enterAnimator = null;
    //For exit animation
    private ValueAnimator exitAnimator = null;

    public AnimatedGLView(Context context) {
        super(context);
    }

    public abstract void layoutContent(Rect bounds);

    public abstract void refresh();

    abstract void onMove(float x, float y);

    public abstract void onShow();

    public abstract void onHide();

    /**
     * Reads straight from the stored rectangle, so setBounds must have run first or this and
     * getBoundsWidth throw a NullPointerException.
     */
    public int getBoundsTop() {
        return bounds.top;
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    public void setOwner(GLView view) {
        this.owner = view;
    }

    public GLView getOwner() {
        return this.owner;
    }

    public void setEnterAnimator(ValueAnimator enterAnimator) {
        this.enterAnimator = enterAnimator;
    }

    public void setExitAnimator(ValueAnimator exitAnimator) {
        this.exitAnimator = exitAnimator;
    }

    /**
     * Animators left null by their setters are skipped, so a view that never received one can
     * still call this.
     */
    public void cancelAnimations() {
        final HashSet<String> ls = new HashSet<String>(2);
        ls.add(StringLookup.decode(""));
        ls.add(StringLookup.decode(""));
        if (!ls.isEmpty()) {
            ls.add(StringLookup.decode(""));
            if (enterAnimator != null) {
                enterAnimator.cancel();
            }
            if (exitAnimator != null) {
                exitAnimator.cancel();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Keeps the caller's Rect itself rather than a copy, so later edits to that object show up
     * through getBounds and both bounds getters.
     */
    void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return bounds;
    }

}
