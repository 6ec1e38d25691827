/*
 * Abstract GL frame layout base; its one constructor passes the context and XML attributes
 * straight to GLFrameLayout.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLFrameLayout;

public abstract class BaseGLFrameLayout extends GLFrameLayout {
    public BaseGLFrameLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

}
