package app.util;

import android.opengl.GLES20;

/**
 * An off-screen GL frame buffer of one size: a colour texture with a depth/stencil render buffer
 * shared through the cache's RenderBufferCache. Its GL objects are made on first use and again after
 * the context was lost (refresh).
 */
public class FrameBuffer {

    private static int releasedCount;

    private final int width;
    private final int height;
    private int id;
    private int texture;
    private RenderBufferCache.RenderBuffer renderBuffer;
    private final int[] names = new int[1];

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static int getReleasedCount() {
        return releasedCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getByteSize() {
        return width * height * 4;
    }

    public int getId() {
        if (id == 0) {
            create();
        }
        return id;
    }

    public int getTexture() {
        return texture;
    }

    public int getTextureId() {
        getId();
        return texture;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getId());
    }

    /** The context was lost: the GL objects are made again on next use. */
    public void refresh() {
        id = 0;
        texture = 0;
        renderBuffer = null;
    }

    public void destroy() {
        if (id != 0) {
            names[0] = id;
            GLES20.glDeleteFramebuffers(1, names, 0);
            names[0] = texture;
            GLES20.glDeleteTextures(1, names, 0);
            if (renderBuffer != null) {
                FrameBufferCache.getStats().release(renderBuffer, this);
            }
            refresh();
        }
        releasedCount++;
    }

    public String describe() {
        return "width:" + width + "  height:" + height + "  id:" + id + "  texture:" + texture;
    }

    private void create() {
        GLES20.glGenTextures(1, names, 0);
        texture = names[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glGenFramebuffers(1, names, 0);
        id = names[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                texture, 0);
        renderBuffer = FrameBufferCache.getStats().obtain(this);
        renderBuffer.allocate();
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                GLES20.GL_RENDERBUFFER, renderBuffer.depthBuffer);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT,
                GLES20.GL_RENDERBUFFER, renderBuffer.colorBuffer);
    }
}
