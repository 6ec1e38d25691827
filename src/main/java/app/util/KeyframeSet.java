package app.util;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ordered set of keyframes for a value animation.
 *
 */
class KeyframeSet {
    int keyframeCount;
    Keyframes firstKeyframe;
    Keyframes lastKeyframe;
    Interpolator interpolator;
    ArrayList<Keyframes> keyframes;
    TypeEvaluator evaluator;

    public KeyframeSet(Keyframes... keyframes) {
        this.keyframeCount = keyframes.length;
        this.keyframes = new ArrayList<Keyframes>();
        this.keyframes.addAll(Arrays.asList(keyframes));
        this.firstKeyframe = this.keyframes.get(0);
        this.lastKeyframe = this.keyframes.get(this.keyframeCount - 1);
        this.interpolator = this.lastKeyframe.getInterpolator();
    }

    public static KeyframeSet ofFloat(float... values) {
        int numKeyframes = values.length;
        Keyframes.Keyframe2 keyframes[] = new Keyframes.Keyframe2[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframes.Keyframe2) Keyframes.ofFloatValue(0.0f);
            keyframes[1] = (Keyframes.Keyframe2) Keyframes.ofFloatPair(1f, values[0]);
        } else {
            keyframes[0] = (Keyframes.Keyframe2) Keyframes.ofFloatPair(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframes.Keyframe2) Keyframes.ofFloatPair((float) i / (numKeyframes - 1), values[i]);

            }
        }
        return new KeyframeSequence(keyframes);
    }

    /**
     * Sets the TypeEvaluator to be used when calculating animated values.
     *
     * @param evaluator The TypeEvaluator to be used to calculate animated values.
     */
    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public KeyframeSet copy(){
        ArrayList<Keyframes> keyframes = this.keyframes;
        int numKeyframes = keyframes.size();
        Keyframes[] newKeyframes = new Keyframes[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = keyframes.get(i).copy();
        }
        return new KeyframeSet(newKeyframes);
    }

    /**
     * Gets the animated value, given the elapsed fraction of the animation (interpolated by the
     * animation's interpolator) and the evaluator used to calculate in-between values. This
     * function maps the input fraction to the appropriate keyframe interval and a fraction
     * between them and returns the interpolated value. Note that the input fraction may fall
     * outside the [0-1] bounds, if the animation's interpolator made that happen (e.g., a
     * spring interpolation that might send the fraction past 1.0). We handle this situation by
     * just using the two keyframes at the appropriate end when the value is outside those bounds.
     *
     * @param fraction The elapsed fraction of the animation
     * @return The animated value.
     */
    public Object getValue(float fraction) {
        // Special-case optimization for the common case of only two keyframes
        if (keyframeCount == 2) {
            float intervalFraction = interpolator !=null? interpolator.getInterpolation(fraction):fraction;
            return evaluator.evaluate(intervalFraction, firstKeyframe.getValue(),
                    lastKeyframe.getValue());
        }
        if (fraction <= 0f) {
            final Keyframes nextKeyframe = keyframes.get(1);
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            final float intervalFraction = interpolator !=null? interpolator.getInterpolation(fraction):fraction;
            final float prevFraction = firstKeyframe.getFraction();
            float intervalFraction2 = (intervalFraction - prevFraction) /
                    (nextKeyframe.getFraction() - prevFraction);
            return evaluator.evaluate(intervalFraction2, firstKeyframe.getValue(),
                    nextKeyframe.getValue());
         } else if (fraction >= 1f) {
            final Keyframes prevKeyframe = keyframes.get(keyframeCount - 2);
            final Interpolator interpolator = lastKeyframe.getInterpolator();
            final float intervalFraction = interpolator !=null? interpolator.getInterpolation(fraction):fraction;
            final float prevFraction = prevKeyframe.getFraction();
            final float intervalFraction2 = (intervalFraction - prevFraction) /
                    (lastKeyframe.getFraction() - prevFraction);
            return evaluator.evaluate(intervalFraction2, prevKeyframe.getValue(),
                    lastKeyframe.getValue());
        }

        Keyframes prevKeyframe = firstKeyframe;
        for (int i = 1; i < keyframeCount; ++i) {
            Keyframes nextKeyframe = keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                final float prevFraction = prevKeyframe.getFraction();
                final float intervalFraction = (fraction - prevFraction) /
                        (nextKeyframe.getFraction() - prevFraction);
                // Apply interpolator on the proportional duration.
                final float intervalFraction2 = interpolator !=null? interpolator.getInterpolation(intervalFraction):intervalFraction;

                return evaluator.evaluate(intervalFraction2, prevKeyframe.getValue(),
                        nextKeyframe.getValue());
            }
            prevKeyframe = nextKeyframe;
        }
        // shouldn't reach here
        return lastKeyframe.getValue();
    }

    @Override
    public String toString() {
        String returnVal = " ";
        for (int i = 0; i < keyframeCount; ++i) {
            returnVal += keyframes.get(i).getValue() + "  ";
        }
        return returnVal;
    }
}
