package app.util;

import android.graphics.Bitmap;

/**
 * The renderer of a script-driven 3D theme as its widgets see it: where the theme's files come
 * from, the values the theme's script reads (sizes, touch) and the dispatcher of its input events
 * and scheduled tasks.
 */
public interface ThemeEngine {

    Configurator getConfigurator();

    VariableStore getVariableStore();

    GestureDispatcher getEventDispatcher();

    /** The theme's files: its images (by name or address), json settings and shader sources. */
    interface Configurator {
        Bitmap fetchBitmap(String url);

        Bitmap getBitmap(String name);

        String getJsonConfig(String key);

        String loadShaderSource(String name);
    }

    /** The values the theme reads: dp sizes, the surface height and the touch position. */
    interface VariableStore {
        float dp(float dp);

        float getHeight();

        float getValue();

        float getTouchY();

        float getTouchStartY();
    }
}
