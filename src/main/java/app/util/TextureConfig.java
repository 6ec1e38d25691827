package app.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A GL texture: its id, size and sampling settings. The pixels last uploaded are kept as a bitmap,
 * which is what the scene draws when it paints onto a Canvas.
 */
public class TextureConfig {
    private int textureId;
    private int width;
    private int height;
    private final boolean mipmap;
    private int minFilter = GLES20.GL_LINEAR;
    private int magFilter = GLES20.GL_LINEAR;
    private int wrapS = GLES20.GL_CLAMP_TO_EDGE;
    private int wrapT = GLES20.GL_CLAMP_TO_EDGE;
    private Bitmap bitmap;

    public TextureConfig(int textureId) {
        this(textureId, false);
    }

    public TextureConfig(int textureId, boolean mipmap) {
        this.textureId = textureId;
        this.mipmap = mipmap;
        if (mipmap) minFilter = GLES20.GL_LINEAR_MIPMAP_LINEAR;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Uploaded: it has pixels to draw. */
    public boolean isLoaded() {
        return textureId != 0 || bitmap != null;
    }

    public boolean isValid() {
        return isLoaded();
    }

    public boolean isMipmapEnabled() {
        return mipmap;
    }

    public int getMinFilter() {
        return minFilter;
    }

    public int getMagFilter() {
        return magFilter;
    }

    public int getWrapS() {
        return wrapS;
    }

    public void setWrapS(int wrapS) {
        this.wrapS = wrapS;
    }

    public int getWrapT() {
        return wrapT;
    }

    public void setWrapT(int wrapT) {
        this.wrapT = wrapT;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
