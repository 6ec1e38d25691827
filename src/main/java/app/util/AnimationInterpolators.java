/*
 * Shared interpolation helpers: two lerp overloads that blend between endpoints by a fraction,
 * plus static TimeInterpolator instances so animations can reuse one object per curve.
 */
package app.util;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimationInterpolators {
    /**
     * The scaled difference is rounded, so lerp(0, 10, 0.25f) gives 0 + round(2.5) = 3. A t
     * outside 0..1 extrapolates past the endpoints.
     */
    public static int lerp(int a, int b, float t) {
        return a + Math.round((float) (b - a) * t);
    }

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator;

    static {
        decelerateInterpolator = new DecelerateInterpolator();
    }
}
