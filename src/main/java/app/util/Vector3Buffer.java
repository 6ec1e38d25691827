/*
 * Stores 3D vectors as consecutive x, y, z floats in a direct, native-order FloatBuffer, with
 * vector i in floats 3i to 3i+2. Every accessor first moves the buffer's shared position, so calls
 * leave the position changed and must not overlap across threads. count tracks only appended
 * vectors: add writes at slot count, then increments it.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 3D向量缓冲区
 */
public class Vector3Buffer {
    /**
     * 为每个浮点数分配字节长度
     */
    private static final int BYTES_IN_FLOAT = 4;
    /**
     * 定义每个3维向量所需要的浮点数数量
     */
    private static final int FLOATS_IN_VEC = 3;
    /**
     * 向量的数量
     */
    protected int count = 0;
    /**
     * 缓冲区对象
     */
    private FloatBuffer buffer;

    public Vector3Buffer
            (int maxCount) {
        ByteBuffer b =
                ByteBuffer.allocateDirect(maxCount * FLOATS_IN_VEC * BYTES_IN_FLOAT);
        // Uses the platform's byte order instead of the default big-endian.
        b.order(ByteOrder.nativeOrder());
        buffer = b.asFloatBuffer();
    }

    public Vector3Buffer(FloatBuffer from, int fromCount) {
        ByteBuffer b =
                ByteBuffer.allocateDirect(from.limit() * BYTES_IN_FLOAT);
        b.order(ByteOrder.nativeOrder());
        buffer = b.asFloatBuffer();
        // Copies from the source's current position to its limit and advances both positions.
        buffer.put(from);
        count = fromCount;
    }

    /**
     * 向量的数量
     *
     * @return 向量的数量
     */
    public int getCount() {
        // Only the add methods change this; set and clear leave it as it is.
        return count;
    }

    /**
     * 清除缓冲区
     */
    public void clear() {
        ((Buffer) buffer).clear();
    }

    /**
     * 获取向量
     *
     * @param index 向量下标
     * @return 向量对象
     */
    public Vector3 get(int index) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index);
        // The three gets read x, y and z in order from the position set just above.
        return new Vector3(buffer.get(), buffer.get(), buffer.get());
    }

    public float getX(int index) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index + 0);
        return buffer.get();
    }

    public float getY(int index) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index + 1);
        return buffer.get();
    }

    public float getZ(int index) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index + 2);
        return buffer.get();
    }

    public void setX(int index, float x) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index + 0);
        buffer.put(x);
    }

    public void setY(int index, float y) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index + 1);
        buffer.put(y);
    }

    public void setZ(int index, float z) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index + 2);
        buffer.put(z);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a copy with its own buffer instead of a shallow Object.clone.
        return this.copy();
    }

    /**
     * 添加向量
     *
     * @param vec 向量对象
     */
    public void add(Vector3 vec) {
        set(count, vec);
        // When count reaches the capacity given to the constructor, put throws before count is
        // incremented.
        count++;
    }

    /**
     * 添加向量
     *
     * @param a x值
     * @param b y值
     * @param c z值
     */
    public void add(float a, float b, float c) {
        set(count, a, b, c);
        count++;
    }

    /**
     * 设置向量
     *
     * @param index 向量对应下标
     * @param v     向量对象
     */
    public void set(int index, Vector3 v) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index);
        // Written in x, y, z order, matching the order get reads them back.
        buffer.put(v.x);
        buffer.put(v.y);
        buffer.put(v.z);
    }

    /**
     * 设置向量
     *
     * @param index 向量对应下标
     * @param a     x值
     * @param b     y值
     * @param c     z值
     */
    public void set(int index, float a, float b, float c) {
        ((Buffer) buffer).position(FLOATS_IN_VEC * index);
        buffer.put(a);
        buffer.put(b);
        buffer.put(c);
    }

    public FloatBuffer getBuffer() {
        return buffer;
    }

    public Vector3Buffer copy() {
        ((Buffer) buffer).position(0);
        // Rewinds so the constructor copies from the first float; this buffer's position ends at
        // its limit.
        return new Vector3Buffer(buffer, this.getCount());
    }



    /** Puts the vector at the index (the slot of a particle's vertex). */
    public void add(int index, Vector3 v) {
        set(index, v);
    }
}
