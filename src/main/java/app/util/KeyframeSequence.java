/*
 * Interpolates a float value across a list of keyframes for a given animation fraction. With
 * exactly two keyframes it takes a cached fast path. Otherwise, fractions outside 0..1 are
 * extrapolated from the first or last pair, and fractions inside that range are matched to their
 * enclosing pair by a linear scan. Values blend linearly unless the inherited evaluator is set,
 * and each copy rebuilds the sequence from copies of the individual keyframes.
 */
package app.util;

import android.view.animation.Interpolator;

import java.util.ArrayList;

class KeyframeSequence extends KeyframeSet {
    /**
     * started is true only until the first two-keyframe valueAt call, which caches start, end and
     * delta. Later edits to those keyframe values are not seen by this instance, but a copy starts
     * fresh.
     */
    private boolean started;
    private float startValue, endValue, delta;

    public KeyframeSequence(Keyframes.Keyframe2... keyframes) {
        super(keyframes);
        started = true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy2();
    }

    @Override
    public Object getValue(float fraction) {
        return valueAt(fraction);
    }

    /**
     * Every keyframe must be a Keyframes.Keyframe2 or the cast throws ClassCastException; copy
     * below builds the same deep copy but returns it typed as KeyframeSet.
     */
    public KeyframeSequence copy2(){
        ArrayList<Keyframes> keyframes = this.keyframes;
        int keyframeCount = this.keyframes.size();
        Keyframes.Keyframe2[] newKeyframes = new Keyframes.Keyframe2[keyframeCount];
        for (int i = 0; i < keyframeCount; ++i) {
            newKeyframes[i] = (Keyframes.Keyframe2) keyframes.get(i).copy();
        }

        return new KeyframeSequence(newKeyframes);
    }

    @Override
    public KeyframeSet copy() {
        ArrayList<Keyframes> keyframes = this.keyframes;
        int keyframeCount = this.keyframes.size();
        Keyframes.Keyframe2[] newKeyframes = new Keyframes.Keyframe2[keyframeCount];
        for (int i = 0; i < keyframeCount; ++i) {
            newKeyframes[i] = (Keyframes.Keyframe2) keyframes.get(i).copy();
        }

        return new KeyframeSequence(newKeyframes);
    }

    /**
     * Reads keyframeCount, interpolator and evaluator inherited from KeyframeSet. In the
     * two-keyframe case, values 10 and 30 give a delta of 20, so fraction 0.25 yields 15 when
     * there is no interpolator and no evaluator.
     */
    public float valueAt(float fraction) {
        // special case optimization for the common two-keyframe case
        if (keyframeCount == 2) {
            if (started == true) {
                started = false;
                startValue = ((Keyframes.Keyframe2) keyframes.get(0)).getFloatValue();
                endValue = ((Keyframes.Keyframe2) keyframes.get(1)).getFloatValue();
                delta = endValue - startValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                return startValue + (fraction * delta);
            } else {
                return ((Number) evaluator.evaluate(fraction, startValue, endValue)).floatValue();
            }
        }
        // Below 0 the first pair is extrapolated, and the next keyframe's interpolator acts on the
        // raw fraction before the interval is computed. For example, keyframes at 0 and 0.5 with
        // values 0 and 100 turn -0.1 into interval -0.2 and value -20. This branch needs at least
        // two keyframes.
        if (fraction <= 0f) {
            final Keyframes.Keyframe2 prevKeyframe = (Keyframes.Keyframe2) keyframes.get(0);
            final Keyframes.Keyframe2 nextKeyframe = (Keyframes.Keyframe2) keyframes.get(1);
            float prevValue = prevKeyframe.getFloatValue();
            float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            // The two fractions must differ; equal fractions make this a division by zero, giving
            // an infinite or NaN result.
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            return evaluator == null ?
                    prevValue + intervalFraction * (nextValue - prevValue) :
                    ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        } else if (fraction >= 1f) {
            // From 1 upward the last pair is extrapolated in the same way as the first pair is
            // below 0.
            final Keyframes.Keyframe2 prevKeyframe = (Keyframes.Keyframe2) keyframes.get(keyframeCount - 2);
            final Keyframes.Keyframe2 nextKeyframe = (Keyframes.Keyframe2) keyframes.get(keyframeCount - 1);
            float prevValue = prevKeyframe.getFloatValue();
            float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            return evaluator == null ?
                    prevValue + intervalFraction * (nextValue - prevValue) :
                    ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
        // Scans for the first keyframe whose fraction exceeds the input. With fractions 0, 0.5 and
        // 1, values 0, 100 and 40, and input 0.75, the interval is 0.5 and the value is 100 + 0.5
        // × -60 = 70. If no keyframe qualifies, as with a NaN input, the last keyframe's value is
        // returned.
        Keyframes.Keyframe2 prevKeyframe = (Keyframes.Keyframe2) keyframes.get(0);
        for (int i = 1; i < keyframeCount; ++i) {
            Keyframes.Keyframe2 nextKeyframe = (Keyframes.Keyframe2) keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                final float prevFraction = prevKeyframe.getFraction();
                float intervalFraction = (fraction - prevFraction) /
                        (nextKeyframe.getFraction() - prevFraction);
                // Here the interpolator reshapes the fraction within the interval, unlike the two
                // out-of-range branches, which reshape the raw fraction.
                if (interpolator != null) {
                    intervalFraction = interpolator.getInterpolation(intervalFraction);
                }
                float prevValue = prevKeyframe.getFloatValue();
                float nextValue = nextKeyframe.getFloatValue();
                return evaluator == null ?
                        prevValue + intervalFraction * (nextValue - prevValue) :
                        ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
            prevKeyframe = nextKeyframe;
        }
        // shouldn't reach here
        return ((Number) keyframes.get(keyframeCount - 1).getValue()).floatValue();
    }
}
