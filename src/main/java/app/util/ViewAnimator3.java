package app.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sys.gl.view.GLView;

/** Grid item animation of {@link ThemeItemFactory}: the item fades and slides in (enabled) or out from its row's side. */
public class ViewAnimator3 extends AbstractTask {

    protected ValueAnimator animator;
    private GLView targetView;

    public ViewAnimator3(String name, boolean enabled, int rows, int columns) {
        super(name, enabled, rows, columns);
    }

    @Override
    public void execute() {
        targetView = this.getListener().view;
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean enabled = this.isEnabled();
        final float distance = (this.getListener().row < getPriority() / 2 ? -1 : 1) * targetView.getHeight();
        animator = ValueAnimator.ofFloat(enabled ? 1 : 0, enabled ? 0 : 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                targetView.setAlpha(1 - value);
                targetView.setTranslationY(distance * value);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(getObserver().getDurationMs());
        AnimationHelper.startAfterPreDraw(animator, targetView);
    }

    @Override
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        if (targetView != null) {
            targetView.setTranslationY(0);
            targetView.setAlpha(1);
        }
    }
}
