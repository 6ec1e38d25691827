/*
 * Animates a Path between keyframes. Each frame blends two Coordinates, runs the result through
 * optional PathModifiers, and writes it into one reused Path.
 */
package app.util;

import android.graphics.Path;

import java.util.List;

public class PathAnimation extends ObservableValue {
    private List<PathModifier> modifiers;
    /**
     * This point is reused on every frame, as is outputPath. computePath therefore returns the
     * same Path object on each call, and callers must use it before the next frame overwrites it.
     */
    private final Coordinate scratchPoint = new Coordinate();
    private final Path outputPath = new Path();

    @Override // app.util.ObservableValue
    public Object interpolate(Keyframe5 frame, float f) {
        return computePath(frame, f);
    }

    public PathAnimation(List values) {
        super(values);
    }

    public Path computePath(Keyframe5<Coordinate> keyframe, float f) {
        Coordinate startValue = keyframe.startValue;
        Coordinate endValue = keyframe.endValue;
        this.scratchPoint.setInterpolated(startValue, endValue, f);
        Coordinate out = this.scratchPoint;
        List<PathModifier> list = this.modifiers;
        if (list != null) {
            // Modifiers run from last to first, each getting the previous one's output: with [A,
            // B], B modifies the blend and A then modifies B's result.
            for (int i = list.size() - 1; i >= 0; i--) {

                out = list.get(i).modify(out);
            }
        }
        PathUtils.toPath(out, this.outputPath);
        return this.outputPath;
    }

    public void setModifiers(List<PathModifier> list) {
        this.modifiers = list;
    }
}
