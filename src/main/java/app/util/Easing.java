package app.util;

/** The easing curves the GL scene's tweens and path animations choose from. */
public final class Easing {
    public static final Interpolator2 LINEAR_EASE_NONE = new Interpolator2() {
        public float interpolate(float t) { return t; }
    };
    public static final Interpolator2 LINEAR_EASE_IN = LINEAR_EASE_NONE;
    public static final Interpolator2 LINEAR_EASE_OUT = LINEAR_EASE_NONE;
    public static final Interpolator2 LINEAR_EASE_IN_OUT = LINEAR_EASE_NONE;
    public static final Interpolator2 DEFAULT = LINEAR_EASE_NONE;
    public static final Interpolator2 PROGRESS = LINEAR_EASE_NONE;
    public static final Interpolator2 easeIn = new Interpolator2() {
        public float interpolate(float t) { return t * t; }
    };
    public static final Interpolator2 STANDARD = new Interpolator2() {
        public float interpolate(float t) { return 1 - (1 - t) * (1 - t) * (1 - t); }
    };
    public static final Interpolator2 EASE_IN_OUT = new Interpolator2() {
        public float interpolate(float t) { return (float) (1 - Math.cos(t * Math.PI)) / 2; }
    };
    public static final Interpolator2 SMOOTH = new Interpolator2() {
        public float interpolate(float t) { return t * t * (3 - 2 * t); }
    };
    public static final Interpolator2 SCALE_BACK = new Interpolator2() {
        public float interpolate(float t) { t -= 1; return t * t * (2.70158f * t + 1.70158f) + 1; }
    };
    public static final Interpolator2 CIRC_EASE_IN = new Interpolator2() {
        public float interpolate(float t) { return (float) (1 - Math.sqrt(1 - t * t)); }
    };
    public static final Interpolator2 CIRC_EASE_OUT = new Interpolator2() {
        public float interpolate(float t) { return (float) Math.sqrt(1 - (t - 1) * (t - 1)); }
    };
    public static final Interpolator2 CIRC_EASE_IN_OUT = new Interpolator2() {
        public float interpolate(float t) {
            return t < 0.5f ? CIRC_EASE_IN.interpolate(t * 2) / 2 : 0.5f + CIRC_EASE_OUT.interpolate(t * 2 - 1) / 2;
        }
    };

    private Easing() {
    }
}
