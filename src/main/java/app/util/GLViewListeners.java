/*
 * Declares one callback that passes a dragged GLView to a listener as the current drop view.
 */
package app.util;

import com.sys.gl.view.GLView;

public class GLViewListeners {
    public static interface GLViewListener {
        void setCurrentDropView(GLView draggedView);
    }
}
