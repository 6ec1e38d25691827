/*
 * Reuses up to 20 idle objects: acquire takes a queued one or calls create, and release discards
 * objects once 20 are queued.
 */
package app.util;

import java.util.Queue;

abstract class ObjectPool3<T extends Poolable> {

    private final Queue<T> pool;

    public ObjectPool3() {
        pool = CollectionUtil.createQueue(20);
    }

    protected T acquire() {
        T dft = pool.poll();
        return dft == null ? create() : dft;
    }

    public void release(T obj) {
        if (pool.size() < 20) {
            pool.offer(obj);
        }
    }

    protected abstract T create();
}
