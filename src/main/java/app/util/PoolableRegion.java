/*
 * Pools clip-region nodes. obtain() takes one from a shared ObjectPool2 subclass whose create()
 * builds new instances. recycle() resets the clip fields before handing the node back to that
 * pool.
 */
package app.util;

import android.graphics.RectF;
import android.graphics.Region;

/**
 * 可回收的裁剪区域
 */
public class PoolableRegion extends Node {
    public final ArgbColor color = new ArgbColor();

    public RectF bounds2 = new RectF();
    public Region.Op clipOp;
    public ShaderProgram clipPath;

    /**
     * Routes Node-driven recycling through recycle(), so those nodes are reset before they return
     * to the pool.
     */
    @Override
    public void onRecycle() {
        recycle(this);
    }

    @Override
    public void update(int value) {

    }

    /**
     * Clears only the clip settings and re-enables the node; bounds2 and color keep their previous
     * values.
     */
    public void reset() {
        clipOp = null;
        clipPath = null;
        enabled = true;
    }

    private static PoolFactory pool = new PoolFactory();

    public static PoolableRegion obtain() {
        return (PoolableRegion) pool.acquire();
    }

    public static void recycle(PoolableRegion region) {
        region.reset();
        pool.release(region);
    }

    static class PoolFactory extends ObjectPool2 {
        @Override
        public Object create() {
            return newInstance();
        }

        public PoolableRegion newInstance() {
            // Counts only new allocations, not reuse from the pool.
            Counters.clipContext += 1;
            return new PoolableRegion();
        }
    }
}
