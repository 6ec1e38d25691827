package app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLViewGroup;

/**
 * The layer of a cell layout that holds its item views (shortcuts, folders, widgets).
 */
public class CellContainer extends GLViewGroup {

    public CellContainer(Context context) {
        super(context);
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
