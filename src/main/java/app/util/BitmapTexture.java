/*
 * Uploads a bitmap into a GL texture on demand, either from a bitmap set directly or from a
 * BitmapCreator that produces one. onRelease picks the path: the creator runs when marked dirty or
 * when no texture exists yet. A bitmap that was set directly is uploaded once and then re-uploaded
 * only when its generation id changes.
 */
package app.util;

import android.graphics.Bitmap;

public class BitmapTexture extends CachedTexture {
    private Bitmap bitmap;
    private BitmapCreator creator;
    /**
     * Set only by markDirty when a creator exists; it makes the creator run again on the next
     * onRelease.
     */
    private boolean dirty = false;
    /**
     * Generation id of the last uploaded bitmap; Bitmap changes this id when its pixels are
     * modified, so a mismatch means the texture is stale.
     */
    private int generationId;

    public BitmapTexture() {
        super(2);
    }

    public BitmapTexture(BitmapCreator creator) {
        super(2);
        setCreator(creator);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onRelease() {
        if (this.bitmap == null || this.dirty) {
            if (this.dirty || (getTextureInfo().getId() == 0 && this.creator != null)) {
                Bitmap created = this.creator.create();
                this.dirty = false;
                if (created != null) {
                    onBitmapLoaded(created);
                    TextureHelper.updateTexture(texture, created, this.creator.autoRecycle());
                    this.creator.onPrepareTextureComplete();
                }
            }
        } else if (getTextureInfo().getId() != 0) {
            if (!this.bitmap.isRecycled() && this.bitmap.getGenerationId() != this.generationId) {
                this.generationId = this.bitmap.getGenerationId();
                TextureHelper.updateTexture(texture, this.bitmap);
            }
        } else if (!this.bitmap.isRecycled() && this.bitmap.getWidth() != 0 && this.bitmap.getHeight() != 0) {
            onBitmapLoaded(this.bitmap);
            TextureHelper.updateTexture(texture, this.bitmap);
            this.generationId = this.bitmap.getGenerationId();
        }
    }

    public void setCreator(BitmapCreator creator) {
        this.creator = creator;
        markDirty();
    }

    public void markDirty() {
        if (this.creator != null) {
            this.dirty = true;
        }
    }

    /**
     * Recycles the bitmap but keeps the reference; later onRelease calls skip the upload because
     * of their isRecycled checks.
     */
    public void release() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.creator = null;
        this.dirty = false;
    }

    /**
     * autoRecycle is passed to the texture upload of each created bitmap; onPrepareTextureComplete
     * runs after each successful upload.
     */
    public static abstract class BitmapCreator {
        private boolean mAutoRecycle = true;

        public abstract Bitmap create();

        public boolean autoRecycle() {
            return this.mAutoRecycle;
        }

        public void autoRecycle(boolean enabled) {
            this.mAutoRecycle = enabled;
        }

        public void onPrepareTextureComplete() {
        }
    }
}
