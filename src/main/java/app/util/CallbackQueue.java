/*
 * A static queue of Recyclable callbacks that runCallbacks drains under the list's lock, after an
 * optional deferred reset requested by requestReset. initialize must run first, because the list
 * is null until then.
 */
package app.util;

import java.util.ArrayList;

public class CallbackQueue {

    private static boolean pendingReset = false;
    private static ArrayList<Recyclable> callbacks;

    public static void runCallbacks() {
        if (pendingReset) {
            ShaderRegistry.release();
            FrameBufferCache.tick();
            pendingReset = false;
        }

        FrameBufferCache.releaseIdleBuffers();
        TextureHelper.clearTextures();

        // The lock matches addCallback, so callbacks added from other threads are not lost between
        // the loop and clear(). Each callback is recycled once.
        synchronized (callbacks) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).recycle();
            }
            callbacks.clear();
        }
    }

    public static void initialize() {
        callbacks = new ArrayList<Recyclable>();
    }

    public static void addCallback(Recyclable callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static void requestReset() {
        pendingReset = true;
    }
}
