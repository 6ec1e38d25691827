package app.util;

import java.util.HashMap;
import java.util.Map;

/** Keeps count of the GL textures alive and the memory they hold. */
public class GcMetrics {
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

    /** The context is gone and its textures with it: nothing recorded is alive any more. */
    public static synchronized void flushPending() {
        clearRecords();
    }

    public static synchronized void clearRecords() {
        sTextureBytes.clear();
        sTotalBytes = 0;
    }
}
