/*
 * Provides a single animator that fades a view from startAlpha to fully opaque, linearly over 300
 * ms. The no-argument constructor goes through the default-argument constructor with mask 1, so
 * the fade then starts from 0. Defaults exists only as the static Companion instance and holds no
 * state.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FadeAnimation implements AnimatorProvider {
  public static final Defaults Companion = new Defaults(null);
  private final float startAlpha;

  public FadeAnimation() {
    // Mask 1 sets bit 0, so the 0.0f passed here is replaced by the default 0.0f.
    this(0.0f, 1, null);
  }

  public FadeAnimation(float startAlpha) {
    this.startAlpha = startAlpha;
  }

  // Default-argument constructor: bit 0 of the mask selects the default start alpha.
  public FadeAnimation(float startAlpha, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 0.0f : startAlpha);
  }

  public static final class Defaults {

    private Defaults() { }

    public Defaults(DefaultConstructorMarker marker) {
      this();
    }
  }

  @Override
  public Animator[] createAnimators(View view) {
    // The view must be non-null; it is the target of the alpha property animation.
    Preconditions3.checkNotNull(view, "view");
    // The end value is fixed at 1.0. A startAlpha of 1.0 therefore gives an animator that changes
    // nothing.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{this.startAlpha, 1.0F});
    animator.setDuration(300L);
    animator.setInterpolator((TimeInterpolator)(new LinearInterpolator()));
    Animator[] animators = new Animator[1];
    Preconditions3.checkExpressionNotNull(animator, "animator");
    animators[0] = (Animator) animator;
    return animators;
  }
}
