package app.util;

import java.util.List;

/**
 * An animatable property as read from the json: its keyframes, whether it holds one still value,
 * and the animation that plays it.
 */
public interface AnimatableValue<K, A> {
    List<Keyframe5<K>> getKeyframes();

    boolean isStatic();

    ObservableValue<K, A> createAnimation();
}
