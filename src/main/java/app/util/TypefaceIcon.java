package app.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A texture whose bitmap a subclass draws (with the widget's typeface); refresh() has it drawn again.
 */
public abstract class TypefaceIcon extends BitmapTexture {
    protected final Typeface typeface;

    public TypefaceIcon(Context context, Typeface typeface) {
        this.typeface = typeface;
    }

    protected void setBitmapCreator(BitmapCreator creator) {
        setCreator(creator);
    }

    public void refresh() {
        onRefresh();
    }

    protected abstract void onRefresh();

    protected void rebuildBitmap() {
        markDirty();
    }
}
