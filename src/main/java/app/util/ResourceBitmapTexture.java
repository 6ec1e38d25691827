/*
 * Texture backed by an Android drawable resource, with at most one live instance per resource id.
 * Instances are shared through a map of weak references, and the entries of collected instances
 * are purged by draining a ReferenceQueue on each getInstance call. The bitmap is decoded and
 * uploaded lazily in onRelease and is reloaded whenever the loaded id differs from the current id.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ResourceBitmapTexture extends CachedTexture {
    private static String TAG = "ResourceTexture";
    /**
     * Keys are resource ids. Values are weak references registered with sRefQueue, so a collected
     * texture's reference appears in the queue for purging.
     */
    private static HashMap<Integer, WeakReference<ResourceBitmapTexture>> sCache =
            new HashMap<Integer, WeakReference<ResourceBitmapTexture>>();
    private static ReferenceQueue<ResourceBitmapTexture> sRefQueue =
            new ReferenceQueue<ResourceBitmapTexture>();

    private final Context mContext;
    private int mResId = 0;
    private int mLoadedId = 0;

    /**
     * A cached live instance is returned as is, so context and autoPrepare only matter when a new
     * instance is created.
     */
    public static ResourceBitmapTexture getInstance(Context context, int resId, boolean autoPrepare) {
        WeakReference<ResourceBitmapTexture> ref = sCache.get(resId);
        ResourceBitmapTexture texture = ref != null ? ref.get() : null;
        if (texture == null) {
            texture = new ResourceBitmapTexture(context, resId, autoPrepare);
            sCache.put(resId, new WeakReference<ResourceBitmapTexture>(texture, sRefQueue));
        }
        Reference<? extends ResourceBitmapTexture> refe;
        while (true) {
            refe = sRefQueue.poll();
            if (refe == null) {
                break;
            }
            // Removal uses the reference object's identity. A stale reference therefore cannot
            // remove a newer entry stored under the same id.
            sCache.values().remove(refe);
        }
        return texture;
    }

    public static ResourceBitmapTexture getInstance(Context context, int resId) {
        return getInstance(context, resId, false);
    }

    public ResourceBitmapTexture(Context context, int resId) {
        this(context, resId, false);
    }

    public ResourceBitmapTexture(Context context, int resId, boolean autoPrepare) {
        super(2);

        mResId = resId;
        mContext = context;

        // With resId 0 nothing is loaded and no size is set.
        if (mResId != 0) {
            if (autoPrepare) {
                prepareTextureNow();
            } else {
                // Without autoPrepare, only the dimensions from the bitmap options are recorded,
                // so the size is known before any pixels are loaded.
                BitmapFactory.Options options = BitmapUtils.getBitmapOptions(context, mResId);
                setHeight(options.outHeight);
                setWidth(options.outWidth);
            }
        }
    }

    @Override
    public void onRelease() {
        // Reloads when nothing is loaded yet or the loaded bitmap came from another id. The bitmap
        // is recycled after the upload and the size is taken from the texture.
        if (!texture.isLoaded() || mLoadedId != mResId) {
            Bitmap bitmap = BitmapUtils.loadBitmap(mContext, mResId);
            TextureHelper.updateTexture(texture, bitmap);
            if (bitmap != null)
                bitmap.recycle();
            mLoadedId = mResId;
            setHeight(texture.getHeight());
            setWidth(texture.getWidth());
        }
    }
}
