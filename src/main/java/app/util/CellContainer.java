package app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.king.launcher.CellLayout;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * The layer of a cell layout that holds its item views (shortcuts, folders, widgets): each sits at its cell.
 */
public class CellContainer extends GLViewGroup {

    public CellContainer(Context context) {
        super(context);
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            layoutChild(getChildAt(i));
        }
    }

    /** Lays the item out at its cell of the page this layer belongs to. */
    public void layoutChild(GLView child) {
        if (getParent() instanceof CellLayout) {
            ((CellLayout) getParent()).layoutChild(child);
        } else {
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
