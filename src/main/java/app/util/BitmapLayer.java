/*
 * A texture source backed by one Bitmap, whose size becomes the layer's width and height and whose
 * pixels are pushed to the texture through TextureHelper in onRelease. The first pass uploads when
 * the texture id is 0 and the bitmap is usable and non-empty; later passes upload again only when
 * the bitmap's generation id differs from the one recorded at the last upload.
 */
package app.util;

import android.graphics.Bitmap;

public class BitmapLayer extends CachedTexture implements BitmapProvider {
    private Bitmap bitmap;

    /**
     * Generation id of the bitmap as last uploaded; compared in onRelease to skip uploading
     * unchanged pixels.
     */
    private int generationId;

    public BitmapLayer(Bitmap b) {
        super(2);
        setBitmap(b);
    }

    /**
     * The bitmap must be non-null here, since updateSize reads its width and height at once.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateSize(bitmap);
    }

    @Override
    public Bitmap registerTexture() {
        return bitmap;
    }

    private void updateSize(Bitmap bitmap) {
        setWidth(bitmap.getWidth());
        setHeight(bitmap.getHeight());
    }

    @Override
    public void onRelease() {
        Bitmap bitmap = this.bitmap;
        int textureId = texture.getId();
        // A non-zero id means a texture already exists, so only a changed bitmap is uploaded
        // again, followed by onBitmapChanged.
        if (textureId != 0) {
            if (bitmap != null && !bitmap.isRecycled()) {
                // 比较bitmap是否已经更新
                // 只更新上次绘制以来bitmap发生了变化
                if (bitmap.getGenerationId() != generationId) {
                    generationId = bitmap.getGenerationId();
                    TextureHelper.updateTexture(texture, bitmap);
                    onBitmapChanged();
                }
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // Bitmap may be empty, nothing is drawn
            if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                return;
            }
            // First upload: onBitmapLoaded, the upload, recording the generation id, then
            // onBitmapUpdated; recording the id keeps the next pass from uploading the same pixels
            // again.
            onBitmapLoaded(bitmap);
            TextureHelper.updateTexture(texture, bitmap);
            generationId = bitmap.getGenerationId();
            onBitmapUpdated();
        }
    }

    /**
     * Empty hook for subclasses; runs after a changed bitmap has been uploaded again.
     */
    public void onBitmapChanged() {

    }

    public void onBitmapUpdated() {

    }

    @Override
    public boolean isAnimated() {
        return false;
    }
}
