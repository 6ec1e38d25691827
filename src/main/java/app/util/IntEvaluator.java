/*
 * Interpolates Integer animation values linearly, truncating toward zero; from 10 to 20 at
 * fraction 0.25 gives 12.
 */
package app.util;

import android.animation.TypeEvaluator;

public class IntEvaluator implements TypeEvaluator<Integer> {
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int)(startInt + fraction * (endValue - startInt));
    }
}
