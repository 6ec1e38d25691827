/*
 * Abstract GLRelativeLayout base whose subclasses must handle an int array of points, either whole
 * or within a from/to range, while handling text is optional because onText does nothing by
 * default.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLRelativeLayout;

public abstract class AbstractGLWidget extends GLRelativeLayout {
    public abstract void onPoints(int[] points);

    public abstract void onPointsRange(int[] points, int from, int to);

    public AbstractGLWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbstractGLWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void onText(String text) {
    }
}
