/*
 * Blends two ARGB colour ints for Android property animations. Each red, green and blue channel is
 * scaled to 0..1 and raised to the power 2.2, mixed linearly by the fraction, then raised to 1/2.2
 * and scaled back to 0..255. Alpha is mixed linearly without the curve. evaluate unboxes the
 * animator's values and delegates to interpolate, and getInstance returns one shared evaluator.
 */
package app.util;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {

    private static final GammaColorEvaluator instance = new GammaColorEvaluator();

    public GammaColorEvaluator() {
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer colour ints; any other type throws ClassCastException here.
        return interpolate(fraction, (Integer) startValue, (Integer) endValue);
    }

    public static GammaColorEvaluator getInstance() {
        return instance;
    }

    public Integer interpolate(float t, Integer fromValue, Integer toValue) {
        float fromA = ((fromValue >> 24) & 0xFF) / 255f;
        // Example: a channel of 128 becomes 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.22 in the linear
        // space.
        float fromR = (float) Math.pow(((fromValue >> 16) & 0xFF) / 255f, 2.2);
        float fromG = (float) Math.pow(((fromValue >> 8) & 0xFF) / 255f, 2.2);
        float fromB = (float) Math.pow((fromValue & 0xFF) / 255f, 2.2);

        float toA = ((toValue >> 24) & 0xFF) / 255f;
        float toR = (float) Math.pow(((toValue >> 16) & 0xFF) / 255f, 2.2);
        float toG = (float) Math.pow(((toValue >> 8) & 0xFF) / 255f, 2.2);
        float toB = (float) Math.pow((toValue & 0xFF) / 255f, 2.2);

        float a = fromA + t * (toA - fromA);
        float r = fromR + t * (toR - fromR);
        float g = fromG + t * (toG - fromG);
        float b = fromB + t * (toB - fromB);
        int returnA = Math.round(255 * a);
        // Example: black to white at t = 0.5 gives r = 0.5, and 0.5^(1/2.2) ≈ 0.73, so the result
        // is ≈ 186 rather than the 128 of a plain average.
        float returnR = (float) Math.pow(r, 1 / 2.2) * 255f;
        float returnG = (float) Math.pow(g, 1 / 2.2) * 255f;
        float returnB = (float) Math.pow(b, 1 / 2.2) * 255f;

        // Alpha above 127 lands in the sign bit, so opaque results are negative ints, which is the
        // normal form of Android colour ints.
        return
                Math.round(returnA) << 24 |
                        Math.round(returnR) << 16 |
                        Math.round(returnG) << 8 |
                        Math.round(returnB);
    }
}
