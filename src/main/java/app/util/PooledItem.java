/*
 * Pooled holder of a position, a velocity and a GLRenderNode target, obtained from and returned to
 * one static pool shared by all instances.
 */
package app.util;

public class PooledItem extends BasePoolItem {
    public float posX;
    public float posY;
    public float velocityX;
    public float velocityY;

    public GLRenderNode target;

    @Override
    public void release() {
        recycle(this);
    }

    public void clearTarget() {
        target = null;
    }

    private static PoolFactory sFactory = new PoolFactory();

    public static PooledItem obtain() {
        return (PooledItem) sFactory.acquire();
    }

    /**
     * Clears target before pooling, so an idle item keeps no GLRenderNode reachable.
     */
    public static void recycle(PooledItem obj) {
        obj.clearTarget();
        sFactory.release(obj);
    }

    @Override
    public void setType(int type) {
        // nothing to do
    }

    static class PoolFactory extends ObjectPool2 {
        @Override
        public Object create() {
            return newItem();
        }

        public PooledItem newItem() {
            // Counts only fresh allocations; items reused from the pool do not increment it.
            Counters.rnContext++;
            return new PooledItem();
        }
    }
}
