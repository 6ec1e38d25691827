package app.util;

import java.util.Collections;

/**
 * An animated property whose value comes from a value set from outside (AnimatedHolder) instead
 * of keyframes.
 */
public class ValueColorFilter<K, A> extends ObservableValue<K, A> {
    private final AnimatedHolder<A> holder;

    public ValueColorFilter(AnimatedHolder<A> holder) {
        super(Collections.<Keyframe5<K>>emptyList());
        this.holder = holder;
    }

    @Override
    public A getValue() {
        return holder.computeValue(0f, 0f, null, null, getProgress(), getProgress(), getProgress());
    }

    @Override
    public A interpolate(Keyframe5<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
