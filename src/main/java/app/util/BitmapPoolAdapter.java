package app.util;

import android.graphics.Bitmap;

/**
 * 位图缓冲池适配器
 *
 * 通过位图缓冲池和数组缓冲池提供位图、字节数组和整数数组的获取与归还。
 */
public final class BitmapPoolAdapter implements FrameDecoder.PixelConverter {
    // 位图缓冲池，用于管理位图资源的复用
    private final BitmapPool bitmapPool;
    // 数组缓冲池，用于管理字节和整数数组的复用
    private final PreferenceStore5 arrayPool;

    /**
     * 构造函数：初始化位图和数组缓冲池
     *
     * @param bitmapPool 位图缓冲池实例
     * @param arrayPool  数组缓冲池实例
     */
    public BitmapPoolAdapter(BitmapPool bitmapPool, PreferenceStore5 arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    /**
     * 从缓冲池中获取指定尺寸和配置的位图
     *
     * @param width        位图宽度
     * @param height       位图高度
     * @param bitmapConfig 位图配置（如ARGB_8888、RGB_565等）
     * @return 位图实例
     */
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config bitmapConfig) {
        return this.bitmapPool.getDirty(width, height, bitmapConfig);
    }

    /**
     * 将位图放回缓冲池，以便后续复用
     *
     * @param bitmap 需要缓存的位图实例
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }

    /**
     * 获取指定大小的字节数组
     * 当数组池不可用时，直接创建新数组；否则从数组池中获取复用
     *
     * @param size 需要的字节数组大小
     * @return 字节数组实例
     */
    @Override
    public byte[] getByteArray(int size) {
        return this.arrayPool == null ? new byte[size] : this.arrayPool.get(size, byte[].class);
    }

    /**
     * 将字节数组放回数组池，以便后续复用
     * 当数组池不可用时，不执行任何操作
     *
     * @param buffer 需要缓存的字节数组
     */
    @Override
    public void writeBytes(byte[] buffer) {
        if (this.arrayPool != null) {
            this.arrayPool.put(buffer, byte[].class);
        }

    }

    /**
     * 获取指定大小的整数数组
     * 当数组池不可用时，直接创建新数组；否则从数组池中获取复用
     *
     * @param size 需要的整数数组大小
     * @return 整数数组实例
     */
    @Override
    public int[] getIntArray(int size) {
        return this.arrayPool == null ? new int[size] : this.arrayPool.get(size, int[].class);
    }

    /**
     * 将整数数组放回数组池，以便后续复用
     * 当数组池不可用时，不执行任何操作
     *
     * @param buffer 需要缓存的整数数组
     */
    @Override
    public void writeInts(int[] buffer) {
        if (this.arrayPool != null) {
            this.arrayPool.put(buffer, int[].class);
        }

    }
}
