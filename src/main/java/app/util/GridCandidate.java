package app.util;

import android.graphics.PointF;

/**
 * A preset screen size in dp (GridProfile.resolveGridSize) and the column count it weighs in with.
 */
public class GridCandidate {

    public final PointF point;

    public final float weight;

    public GridCandidate(float widthDp, float heightDp, float weight) {
        this.point = new PointF(widthDp, heightDp);
        this.weight = weight;
    }
}
