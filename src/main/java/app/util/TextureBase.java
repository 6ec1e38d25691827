package app.util;

import android.graphics.Bitmap;

/**
 * A GL texture filled from a bitmap: setBitmap hands it the next picture, which goes into the texture when the
 * renderer prepares it (onRelease). The subclass then gets the bitmap (onBitmapReady: it owns it from there), is told
 * when its content changes (onInvalidate) and when a draw of it is queued (onEventQueued).
 */
public abstract class TextureBase extends ImageTexture {
    private Bitmap pending;
    private int bitmapWidth;

    public TextureBase() {
        super(new TextureConfig(0));
    }

    public void setBitmap(Bitmap bitmap) {
        pending = bitmap;
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
        }
        onInvalidate();
    }

    /** The width of the last picture set. */
    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public boolean hasTexture() {
        return texture.getTextureId() != 0;
    }

    /** Whether a picture waits to go into the texture. */
    public boolean isTextureReady() {
        return pending != null;
    }

    /** Has the content drawn again. */
    public void refresh() {
        onInvalidate();
        ActivityHolder.getInstance().requestRender();
    }

    @Override
    public void onRelease() {
        if (pending != null) {
            Bitmap bitmap = pending;
            pending = null;
            TextureHelper.updateTexture(texture, bitmap);
            onBitmapReady(bitmap);
        }
    }

    @Override
    public void onItemAdded(BasePoolItem item) {
        onEventQueued(item);
    }

    public void onEventQueued(BasePoolItem event) {
    }

    public void onBitmapReady(Bitmap bitmap) {
    }

    public void onInvalidate() {
    }
}
