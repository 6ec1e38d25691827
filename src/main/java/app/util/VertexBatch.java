/*
 * Holds a float vertex array mirrored into a direct native-order buffer, with a static pool that
 * reuses batches by capacity. obtain takes the smallest pooled batch that is large enough or
 * creates a new one, and release resets a batch and puts it back in the pool.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class VertexBatch extends DrawState {

    private static BatchPool pool = new BatchPool();

    public int capacity = 0;
    public float offset;
    public boolean visible2 = true;

    public float[] vertices;
    public int count;

    public FloatBuffer vertexBuffer;

    public VertexBatch(int capacity) {
        this.capacity = capacity;

        // 54 floats per unit of capacity: capacity 10 gives 540 floats and a 2160-byte direct
        // buffer.
        int v_size = 2 * 3 * 9;
        vertices = new float[capacity * v_size];
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertices)).position(0);
    }

    public static VertexBatch obtain(int capacity) {
        return pool.acquire(capacity);
    }

    /**
     * Copies the whole vertices array, not only count entries, and rewinds the buffer to 0 for
     * reading; the Buffer casts call the base-class position method.
     */
    public void flush() {
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) vertexBuffer.put(vertices)).position(0);
    }

    @Override
    public void release() {
        release(this);
    }

    @Override
    public void reset() {
        offset = 0;
        visible2 = true;
        super.reset();
    }

    /**
     * reset runs before the batch re-enters the pool, so the next obtain gets offset 0 and
     * visible2 true.
     */
    public static void release(VertexBatch batch) {
        batch.reset();
        pool.returnToPool(batch);
    }

    static class BatchPool {

        protected ArrayList<VertexBatch> pool = new ArrayList<VertexBatch>();

        public BatchPool() {
        }

        public static int createdCount = 0;

        public VertexBatch create(int capacity) {
            Counters.npContext++;
            VertexBatch mb = new VertexBatch(capacity);
            ++createdCount;
            return mb;
        }

        /**
         * The pool is kept in ascending capacity, so the first match is the smallest fit: with
         * capacities 4, 8, 16 a request for 6 takes the 8, and a request for 20 creates a new
         * batch. A reused batch can be larger than asked.
         */
        public VertexBatch acquire(int capacity) {
            int pos = -1;
            int size = pool.size();
            for (int i = 0; i < size; i++) {
                VertexBatch element = pool.get(i);
                if (element.capacity >= capacity) {
                    pos = i;
                    break;
                }
            }
            VertexBatch element;
            if (pos >= 0) {
                element = pool.remove(pos);
            } else {
                element = create(capacity);
            }
            return element;
        }


        public boolean returnToPool(VertexBatch element) {
            boolean result = false;
            VertexBatch prev;
            if (element != null) {
                // keep the pool sorted by ascending capacity
                int offset = pool.size();
                // Inserts before the first larger capacity, so equal capacities go after existing
                // ones; a null element raises an Error.
                for (int i = 0; i < pool.size(); ++i) {
                    prev = pool.get(i);
                    if (element.capacity < prev.capacity) {
                        offset = i;
                        break;
                    }
                }

                pool.add(offset, element);
                result = true;
            } else {
                throw new Error("elementPool release error");
            }

            return result;
        }


    }

}
