package app.util;

import com.sys.gl.view.GLView;

/** What a page layer draws in: the GL view that shows it, the matrix of the current draw and its arguments. */
public class RenderContext {
    public float[] matrix = new float[16];
    public Object data;
    private final GLView renderer;

    public RenderContext(GLView renderer) {
        this.renderer = renderer;
    }

    public GLView getRenderer() {
        return renderer;
    }
}
