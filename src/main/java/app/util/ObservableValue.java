package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated property: its keyframes, the progress (0..1 over the composition) it is at, and the
 * value there, interpolated within the keyframe that holds the progress. Listeners hear of each
 * change of progress.
 */
public abstract class ObservableValue<K, A> {

    public interface Listener {
        void onValueChanged();
    }

    private final List<Listener> listeners = new ArrayList<>(1);
    private final List<? extends Keyframe5<K>> keyframes;
    private float progress = 0f;
    private Keyframe5<K> cachedKeyframe;

    public ObservableValue(List<? extends Keyframe5<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (keyframes.isEmpty()) {
            return;
        }
        if (progress < getStartDelayProgress()) {
            progress = getStartDelayProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    protected void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public A getValue() {
        return interpolate(getCurrentKeyframe(), getInterpolatedProgress());
    }

    /** The value within one keyframe at the given (eased) progress through it. */
    public abstract A interpolate(Keyframe5<K> keyframe, float keyframeProgress);

    private Keyframe5<K> getCurrentKeyframe() {
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }
        Keyframe5<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    private float getInterpolatedProgress() {
        Keyframe5<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float linearProgress = (progress - keyframe.getStartProgress())
                / (keyframe.getEndProgress() - keyframe.getStartProgress());
        return keyframe.interpolator.getInterpolation(linearProgress);
    }

    private float getStartDelayProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    private float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }
}
