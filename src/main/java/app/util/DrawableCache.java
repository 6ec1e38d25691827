package app.util;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

class DrawableCache {

    private final HashMap<String, Drawable> drawables = new HashMap<>();

    public Drawable getCachedDrawable(String key) {
        return drawables.get(key);
    }

    public void cacheDrawable(String key, Drawable drawable) {
        if (drawable != null) {
            drawables.put(key, drawable);
        }
    }
}
