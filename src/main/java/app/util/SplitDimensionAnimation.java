package app.util;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Plays a position whose x and y are animated separately, each by its own keyframes.
 */
public class SplitDimensionAnimation extends ObservableValue<PointF, PointF> {
    private final PointF point = new PointF();
    private final ObservableValue<Float, Float> xAnimation;
    private final ObservableValue<Float, Float> yAnimation;

    public SplitDimensionAnimation(ObservableValue<Float, Float> xAnimation, ObservableValue<Float, Float> yAnimation) {
        super(Collections.<Keyframe5<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        notifyListeners();
    }

    @Override
    public PointF getValue() {
        return point;
    }

    @Override
    public PointF interpolate(Keyframe5<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}
