package app.util;

import android.animation.ValueAnimator;

import com.sys.gl.view.GLView;

/**
 * Ties an animator to the GL view it moves: each frame of the animator redraws the view.
 */
public class AnimatorBinder implements ValueAnimator.AnimatorUpdateListener {
    private final GLView view;

    public AnimatorBinder(ValueAnimator animator, GLView view) {
        this.view = view;
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view != null) {
            view.invalidate();
        }
    }
}
