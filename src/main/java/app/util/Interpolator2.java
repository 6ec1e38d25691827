package app.util;

/** An easing curve of the GL scene's tweens: maps linear progress 0..1 to eased progress. */
public interface Interpolator2 {
    float interpolate(float input);
}
