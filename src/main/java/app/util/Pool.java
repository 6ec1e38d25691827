package app.util;

/**
 * A pool of reusable objects of one kind. It is filled from a prototype (its newObject / newInstance
 * makes fresh ones); when it runs dry it makes a share of its capacity anew (the growth factor), and when
 * it is full it grows to twice its size. The pooling calls go by two names each: acquire / get,
 * release / put, setGrowthFactor / setReplenishPercentage.
 */
public class Pool<T extends Pool.Poolable> {

    /** An object that a pool can hold: it makes fresh objects of its own kind under either name. */
    public abstract static class Poolable {
        protected Poolable newObject() {
            return newInstance();
        }

        protected Poolable newInstance() {
            return newObject();
        }
    }

    private Object[] objects;
    private int top = -1;
    private final T prototype;
    private float growthFactor = 1f;

    private Pool(int capacity, T prototype) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("Pool capacity must be greater than 0");
        }
        this.objects = new Object[capacity];
        this.prototype = prototype;
        refill(growthFactor);
    }

    public static synchronized <T extends Poolable> Pool<T> create(int capacity, T prototype) {
        return new Pool<T>(capacity, prototype);
    }

    public void setGrowthFactor(float factor) {
        growthFactor = Math.max(0f, Math.min(1f, factor));
    }

    public void setReplenishPercentage(float percentage) {
        setGrowthFactor(percentage);
    }

    @SuppressWarnings("unchecked")
    private void refill(float factor) {
        int count = Math.max(1, Math.min((int) (objects.length * factor), objects.length));
        for (int i = 0; i < count; i++) {
            objects[i] = prototype.newObject();
        }
        top = count - 1;
    }

    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (top == -1 && growthFactor > 0f) {
            refill(growthFactor);
        } else if (top == -1) {
            return (T) prototype.newObject();
        }
        T result = (T) objects[top];
        objects[top--] = null;
        return result;
    }

    public T get() {
        return acquire();
    }

    public synchronized void release(T object) {
        if (top + 1 >= objects.length) {
            Object[] grown = new Object[objects.length * 2];
            System.arraycopy(objects, 0, grown, 0, objects.length);
            objects = grown;
        }
        objects[++top] = object;
    }

    public void put(T object) {
        release(object);
    }
}
