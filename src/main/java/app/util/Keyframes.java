/*
 * Stores an animation keyframe as a fraction plus an optional value and interpolator. Keyframe2 is
 * the float-valued implementation, built through the static factories, and both copy and clone
 * produce a fresh Keyframe2.
 */
package app.util;

import android.view.animation.Interpolator;

public abstract class Keyframes implements Cloneable {

    private Interpolator interpolator = null;

    Class valueType;

    float fraction;

    /**
     * True once a value has been given, either through the two-argument constructor or through
     * setValue with a Float. hasInterpolator returns this flag.
     */
    boolean hasValue = false;

    /**
     * Delegates to copy rather than super.clone, so each subclass decides how it is duplicated.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public static Keyframes ofFloatPair(float p1, float p2) {
        return new Keyframe2(p1, p2);
    }

    /**
     * The single argument becomes the fraction. The keyframe has no value and hasValue stays
     * false.
     */
    public static Keyframes ofFloatValue(float a) {
        return new Keyframe2(a);
    }

    public boolean hasInterpolator() {
        return hasValue;
    }

    /**
     * Gets the fraction of this keyframe.
     */
    public float getFraction() {
        return fraction;
    }

    /**
     * Gets the interpolator associated with this keyframe.
     */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Sets the interpolator associated with this keyframe.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public abstract void setValue(Object value);


    public abstract Keyframes copy();

    public abstract Object getValue();

    static class Keyframe2 extends Keyframes {
        float floatValue;

        @Override
        public Keyframes copy() {
            return copyFloatKeyframe();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyFloatKeyframe();
        }

        Keyframe2(float fraction, float value) {
            this.fraction = fraction;
            this.floatValue = value;
            this.valueType = float.class;
            hasValue = true;
        }

        Keyframe2(float fraction) {
            this.fraction = fraction;
            this.valueType = float.class;
        }

        public float getFloatValue() {
            return floatValue;
        }

        @Override
        public Object getValue() {
            return floatValue;
        }

        @Override
        public void setValue(Object value) {
            // Only an exact Float is accepted. Null or any other type is ignored and leaves both
            // the value and the flag unchanged.
            if (value != null && value.getClass() == Float.class) {
                floatValue = (Float)value;
                hasValue = true;
            }
        }

        /**
         * Creates a copy of this keyframe.
         */
        public Keyframe2 copyFloatKeyframe() {
            // Built with the two-argument constructor, so the copy reports a value even if the
            // source had none. The interpolator object is shared with the source, not duplicated.
            Keyframe2 keyframe = new Keyframe2(getFraction(), floatValue);
            keyframe.setInterpolator(getInterpolator());
            return keyframe;
        }
    }
}
