package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps count of the GL textures alive and the memory they hold, and of the GL resources made, which
 * are told when the context (and their ids with it) is gone.
 */
public class GcMetrics {
    private static final ArrayList<WeakReference<GLResource>> sResources = new ArrayList<>();
    private static final Map<Integer, Integer> sTextureBytes = new HashMap<>();
    private static long sTotalBytes;

    public static synchronized void recordTexture(int textureId, int width, int height) {
        Integer old = sTextureBytes.put(textureId, width * height * 4);
        sTotalBytes += width * height * 4 - (old != null ? old : 0);
    }

    public static synchronized void releaseTexture(int textureId, int width, int height) {
        Integer old = sTextureBytes.remove(textureId);
        if (old != null) sTotalBytes -= old;
    }

    public static synchronized void register(GLResource resource) {
        sResources.add(new WeakReference<>(resource));
    }

    /** The context is gone and its textures with it: nothing recorded is alive any more. */
    public static synchronized void flushPending() {
        clearRecords();
        for (int i = sResources.size() - 1; i >= 0; i--) {
            GLResource resource = sResources.get(i).get();
            if (resource != null) resource.onEGLContextRecycle();
            else sResources.remove(i);
        }
    }

    public static synchronized void clearRecords() {
        sTextureBytes.clear();
        sTotalBytes = 0;
    }
}
