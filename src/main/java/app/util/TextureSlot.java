/*
 * A sized slot whose frame buffer is obtained lazily from FrameBufferCache. load creates and
 * registers the buffer on first use, binds it on every call and then trims the cache.
 * detachContent unregisters the slot, notifies the listener and hands the buffer to the caller;
 * release destroys that detached buffer.
 */
package app.util;

/**
 * 纹理槽
 */
public class TextureSlot {
    private int width;
    private int height;
    private FrameBuffer content;
    private int byteSize;

    public int textureId;
    public long timestamp;

    private ReleaseListener releaseListener;

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        // Four bytes per pixel; for example, 256 by 128 gives 131072.
        this.byteSize = width * height * 4;
    }

    public FrameBuffer getContent() {
        return content;
    }

    public void setReleaseListener(ReleaseListener listener) {
        this.releaseListener = listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void refreshTexture() {
        this.textureId = ActivityHolder.getFrameIndex();
        this.timestamp = ActivityHolder.getFrameTime();
    }

    public void load() {
        if (content == null) {
            // The size is read only here, so calling setSize after loading has no effect until the
            // content is released.
            content = FrameBufferCache.obtain(width, height);
            FrameBufferCache.addBuffer(this);
        }
        content.bind();
        FrameBufferCache.trimToLimit();
    }

    public void release() {
        if (content != null) {
            FrameBufferCache.destroyBuffer(detachContent());
        }
    }

    /**
     * Leaves the returned buffer alive; the caller becomes responsible for it.
     */
    public FrameBuffer detachContent() {
        FrameBuffer buffer = content;
        content = null;
        FrameBufferCache.removeBuffer(this);
        if (releaseListener != null) {
            releaseListener.onReleased();
        }
        return buffer;
    }

    public interface ReleaseListener {
        void onReleased();
    }
}
