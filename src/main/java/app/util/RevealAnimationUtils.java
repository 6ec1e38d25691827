/*
 * Builds circular reveal animations for Material CircularRevealWidget views. createRevealAnimator
 * animates the widget's RevealInfo toward a circle of maxRadius centered at x and y, and from
 * Lollipop on also plays the platform clip reveal alongside it. createRevealListener builds the
 * widget's reveal cache when an animation starts and destroys it when the animation ends.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimationUtils {

    public static Animator createRevealAnimator(final CircularRevealWidget revealView,
                                                float x, float y, float maxRadius) {
        // The property animator is built before the version check, so older platforms still get
        // the widget-drawn reveal on its own.
        Animator revealViewAnimator = ObjectAnimator.ofObject(revealView, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo(x, y, maxRadius));
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            return revealViewAnimator;
        }
        // Read before either animator starts, so the clip reveal begins at the widget's current
        // radius; a null RevealInfo fails at once instead of producing a broken animation.
        CircularRevealWidget.RevealInfo revealInfo = revealView.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float radius = revealInfo.radius;
        // The widget must also be a View or the cast throws; x and y are truncated to whole
        // pixels, so 10.7 becomes 10, while the property animator keeps the float center.
        Animator clipAnimator = ViewAnimationUtils.createCircularReveal((View) revealView, (int) x, (int) y, radius, maxRadius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealViewAnimator, clipAnimator);
        return animatorSet;
    }

    public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget revealView) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator anim) {
                revealView.buildCircularRevealCache();
            }

            @Override
            public void onAnimationEnd(Animator anim) {
                revealView.destroyCircularRevealCache();
            }
        };
    }
}
