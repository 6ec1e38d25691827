package app.util;

import java.util.List;

/**
 * An animatable property backed by its list of keyframes.
 */
public abstract class BaseKeyframeAnimation<V, O> implements AnimatableValue<V, O> {
    protected final List<Keyframe5<V>> keyframes;

    BaseKeyframeAnimation(List<Keyframe5<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe5<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
