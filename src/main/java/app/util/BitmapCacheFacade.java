/*
 * Thin wrapper that forwards creating, updating and recycling a TextureConfig for a Bitmap to the
 * matching static TextureHelper calls.
 */
package app.util;

import android.graphics.Bitmap;

public class BitmapCacheFacade {
    public TextureConfig createEntry(Bitmap bm) {
        return TextureHelper.createTexture(bm);
    }

    public void saveEntry(TextureConfig entry, Bitmap bm) {
        TextureHelper.updateTexture(entry, bm);
    }

    public void deleteEntry(TextureConfig entry) {
        TextureHelper.recycleTexture(entry);
    }
}
