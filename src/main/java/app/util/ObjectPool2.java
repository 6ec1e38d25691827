package app.util;

/**
 * A bounded pool of reusable render objects: acquire() hands out a pooled instance, or a new one
 * from create() when the pool is empty; release() keeps an instance for reuse and answers false
 * when the pool is full (the caller then drops it).
 */
public abstract class ObjectPool2<T> {
    private static final int POOL_LIMIT = 25;
    private final ObjectPools.SynchronizedPool<T> pool = new ObjectPools.SynchronizedPool<T>(POOL_LIMIT);

    public abstract T create();

    public T acquire() {
        T instance = pool.acquire();
        return instance != null ? instance : create();
    }

    public boolean release(T instance) {
        return pool.release(instance);
    }
}
