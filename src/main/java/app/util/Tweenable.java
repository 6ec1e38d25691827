package app.util;

/** A scene object that a {@link Tween} can run on; it holds its running tween. */
public interface Tweenable {
    Tween getTweenChild();

    void setTweenChild(Tween tweenChild);
}
