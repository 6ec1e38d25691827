package app.util;

/**
 * A scaled-down offscreen copy of a texture (what a GlTextureDrawable shows behind its tint, what a layer's effect
 * draws from): drawGrid and configure draw the source texture into a smaller frame buffer; getItemCount is the copy's
 * texture (0 before the first draw). The passes' programs are not run: the renderer is a stand-in.
 */
public class GlViewport {
    private FrameBuffer buffer;

    public int getItemCount() {
        return buffer == null ? 0 : buffer.getTextureId();
    }

    public void drawGrid(int sourceTexture, int width, int height, int scale) {
        int w = Math.max(1, width / scale);
        int h = Math.max(1, height / scale);
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            if (buffer != null) {
                FrameBufferCache.destroyBuffer(buffer);
            }
            buffer = FrameBufferCache.createBuffer(w, h);
        }
        FrameBufferCache.bindAndClear(buffer);
        RectDrawer.draw(sourceTexture, 0xffffffff, 0, 0, w, h);
        FrameBufferCache.unbind();
    }

    /** Draws the width x height source texture into a viewWidth x viewHeight copy (the two passes' programs). */
    public void configure(Cache firstPass, Cache secondPass, int sourceTexture, int width, int height,
            int viewWidth, int viewHeight) {
        drawGrid(sourceTexture, viewWidth, viewHeight, 1);
    }

    public void releaseBuffers() {
        if (buffer != null) {
            FrameBufferCache.destroyBuffer(buffer);
            buffer = null;
        }
    }
}
