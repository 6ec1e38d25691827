package app.util;

import com.sys.gl.view.GLView;

/**
 * One cell of a grid that an AbstractGridLayer animates: its view and where it sits.
 */
public class ItemInfo2 {
    public GLView view;
    public int column;
    public int row;
}
