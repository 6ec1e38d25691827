package app.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a shape path: its start point, its cubic segments and whether it is closed.
 */
public class Coordinate {
    private final List<CurveSegment> segments;
    private PointF start;
    private boolean closed;

    public Coordinate() {
        segments = new ArrayList<>();
    }

    public PointF getStart() {
        return start;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<CurveSegment> getSegments() {
        return segments;
    }

    /** Sets this path to the one at fraction f between two paths, segment by segment. */
    public void setInterpolated(Coordinate from, Coordinate to, float f) {
        if (start == null) {
            start = new PointF();
        }
        closed = from.isClosed() || to.isClosed();
        int count = Math.min(from.getSegments().size(), to.getSegments().size());
        if (segments.size() < count) {
            for (int i = segments.size(); i < count; i++) {
                segments.add(new CurveSegment());
            }
        } else if (segments.size() > count) {
            for (int i = segments.size() - 1; i >= count; i--) {
                segments.remove(i);
            }
        }
        PointF fromStart = from.getStart();
        PointF toStart = to.getStart();
        start.set(PathUtils.lerp(fromStart.x, toStart.x, f), PathUtils.lerp(fromStart.y, toStart.y, f));
        for (int i = 0; i < count; i++) {
            CurveSegment a = from.getSegments().get(i);
            CurveSegment b = to.getSegments().get(i);
            lerp(segments.get(i).getControlPoint1(), a.getControlPoint1(), b.getControlPoint1(), f);
            lerp(segments.get(i).getControlPoint2(), a.getControlPoint2(), b.getControlPoint2(), f);
            lerp(segments.get(i).getVertex(), a.getVertex(), b.getVertex(), f);
        }
    }

    private static void lerp(PointF out, PointF a, PointF b, float f) {
        out.set(PathUtils.lerp(a.x, b.x, f), PathUtils.lerp(a.y, b.y, f));
    }
}
