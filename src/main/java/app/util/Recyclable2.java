package app.util;

/** A scene object kept in {@link DrawableRegistry}: its tween stops on purge and runs again on refresh. */
public interface Recyclable2 extends Tweenable {
}
