package app.util;

/**
 * A scaled-down offscreen copy of a texture (what a GlTextureDrawable shows behind its tint): drawGrid draws the
 * source texture into a frame buffer 1/scale its size; getItemCount is the copy's texture (0 before the first draw).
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
}
