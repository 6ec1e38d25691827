package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Runs the script-driven 3D theme that TorchManager shows: holds the theme's options, gets its files through the
 * LoadListener and keeps its sounds. The renderer is a stand-in: the theme's scene is not drawn on a GPU, so it hands
 * no layers (getRequestQueue, getMemoryCache) to the overlay presenter.
 */
public class ImageLoader2 {

    /** Where the theme's pictures come from. */
    public interface LoadListener {
        Bitmap loadBitmap(String path, String key);

        String getCacheKey(String key, String data);

        void onLoaded();
    }

    private final LoadListener listener;
    private final Loader loader = new Loader();
    private HashMap options;
    private boolean enabled;
    private boolean paused;
    private ErrorReport requestQueue;
    private ThemeOverlay memoryCache;

    public ImageLoader2(Context context, LoadListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearCache() {
        options = null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public Loader getLoader() {
        return loader;
    }

    public void setOptions(HashMap options) {
        this.options = options;
    }

    /** The option the key names, as text (the theme's mode, a file path). */
    public String getPath(String key) {
        Object value = options == null ? null : options.get(key);
        return value == null ? null : value.toString();
    }

    /** Turns the theme on for a flash-mode or other session; false while paused. */
    public boolean requestEnable(boolean flashMode) {
        enabled = !paused;
        if (enabled) {
            listener.onLoaded();
        }
        return enabled;
    }

    public ErrorReport getRequestQueue() {
        return requestQueue;
    }

    public ThemeOverlay getMemoryCache() {
        return memoryCache;
    }

    /** Loads the theme's resources; here, its sounds. */
    public static class Loader {
        private final ThemeSoundManager soundManager = new ThemeSoundManager();

        public ThemeSoundManager getSoundManager() {
            return soundManager;
        }
    }
}
