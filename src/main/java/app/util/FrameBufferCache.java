package app.util;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * FBO 缓存管理器 — OpenGL FrameBuffer 对象池与状态栈.
 * <p>
 * 管理 FrameBuffer 的创建、复用、释放和绑定状态栈，支持:
 * <ul>
 *   <li><b>FrameBuffer 池化</b> — 按尺寸+帧号复用</li>
 *   <li><b>绑定状态栈</b> — bindAndClear/unbind 支持嵌套绑定</li>
 *   <li><b>内存限制</b> — 总内存超限时按帧号从旧到新释放，保留当前帧使用的 Buffer</li>
 *   <li><b>空闲监控</b> — 15 秒未使用的 Buffer 自动释放</li>
 * </ul>
 *
 */
public class FrameBufferCache {
    /**
     * init() must run before any other method; every list here stays null until then.
     */
    private static RenderBufferCache stats;
    private static ArrayList<TextureSlot> buffers;       // 当前缓存的 TextureSlot 列表
    private static ArrayList<FrameBuffer> framebuffers;   // 所有已创建的 FrameBuffer 实例
    private static ArrayList<TextureSlot> pendingBuffers; // idle-release 暂存 list
    /**
     * The default limit is 8 MB, which is 8,388,608 bytes; setMaxMemory replaces it.
     */
    private static int maxMemory = (1 << 20) * 8;  // 默认最大内存 8 MB
    private static int usedMemory;                        // 当前已用内存 (字节)
    /**
     * This starts at 0, so if the clock's first frame is also 0, a trim in that frame is skipped.
     */
    private static int lastTrimFrame;                     // 上次 trim 时的帧号 (避免同帧重复 trim)
    private static ArrayList<FrameBufferSlot> boundStack;   // 绑定状态栈 (嵌套 FBO)
    private static ArrayList<FrameBufferSlot> slotPool;     // FrameBufferSlot 回收池
    /**
     * The constructor is private, so this shared instance is the only one; trimToLimit sorts with
     * it.
     */
    public static FrameComparator frameComparator = new FrameComparator();      // 按帧号排序的比较器 (trim 时用)

    public static void init() {
        stats = new RenderBufferCache();
        buffers = new ArrayList<>();
        framebuffers = new ArrayList<>();
        pendingBuffers = new ArrayList();
        boundStack = new ArrayList<>();
        slotPool = new ArrayList<>();
    }

    public static RenderBufferCache getStats() {
        return stats;
    }

    public static float toMegabytes(int out) {
        return MemoryUtils.toMegabytes(out);
    }

    /**
     * 设置最大内存限制.
     * <p>
     * 按 4 字节/像素 × 2 计算.
     *
     * @param width  FBO 宽度
     * @param height FBO 高度
     */
    public static void setMaxMemory(int width, int height) {
        // The limit is 4 bytes per pixel, with room for two buffers of this size: 1080x1920 gives
        // 1080*1920*4*2 = 16,588,800 bytes. The int math overflows once width*height exceeds
        // 268,435,455.
        maxMemory = width * height * 4 * 2;
    }

    /**
     * 生成当前缓存状态的人类可读描述 (用于调试/日志).
     *
     * @return 包含内存使用、缓冲区列表和统计信息的格式化字符串
     */
    public static String describe() {
        String out = "";
        out += "\n--framebuffer-- ";
        out += "\n  memory:" + toMegabytes(usedMemory) + "   maximum:" + toMegabytes(maxMemory);
        out += "  fbt:" + buffers.size() + "  fbe:" + framebuffers.size() + "  rfbe:" + FrameBuffer.getReleasedCount() + " ";
        out += "\n";

        TextureSlot item;
        for (int i = 0; i < buffers.size(); i++) {
            item = buffers.get(i);
            // textureId is compared with frame numbers throughout, so idleFrame is the number of
            // frames since the entry was last used.
            out += "     buffer width:" + item.getWidth() + "  height:" + item.getHeight() + "  id:" + item.getContent().getId() + "  idleFrame:" + (ActivityHolder.currentFrame() - item.textureId) + "  idleTime:" + ((ActivityHolder.currentTimeMillis() - item.timestamp) / 1000L) + " ";
            out += "\n";
        }
        out += stats.describe();
        return out;
    }

    /**
     * 重置统计信息并刷新所有 FrameBuffer.
     */
    public static void tick() {
        // This walks framebuffers, which holds every FrameBuffer created by createBuffer, not just
        // the entries listed in buffers.
        stats.invalidateAll();
        int len = framebuffers.size();
        for (int i = 0; i < len; i++) {
            framebuffers.get(i).refresh();
        }
    }

    /**
     * 释放空闲超过 15 秒且距离当前帧间隔 > 1 帧的 Buffer.
     */
    public static void releaseIdleBuffers() {
        // An entry must be more than 15 s old by timestamp and also more than one frame from the
        // current one. Math.abs also covers a frame counter that went backwards.
        int len = buffers.size();
        int currentFrame = ActivityHolder.currentFrame();
        TextureSlot item;
        for (int i = 0; i < len; i++) {
            item = buffers.get(i);
            // 空闲超过 15s 且非当前帧 — 暂存待释放
            if (ActivityHolder.currentTimeMillis() - item.timestamp > 15000 && Math.abs(currentFrame - item.textureId) > 1) {
                pendingBuffers.add(item);
            }
        }
        // Release runs in a second pass so the first loop, which caches len, walks an unchanged
        // list. The list is cleared afterwards so it holds no entries between calls.
        len = pendingBuffers.size();
        for (int i = 0; i < len; i++) {
            pendingBuffers.get(i).release();
        }
        pendingBuffers.clear();
    }

    /**
     * Obtain FRAME BUFFER entry from cache, create empty buffer if the pool not meets the requirement.
     */
    public static FrameBuffer obtain(int width, int height) {
        // obtain never trims. A miss always allocates a new buffer and grows usedMemory.
        int len = buffers.size();
        TextureSlot item;
        for (int i = 0; i < len; i++) {
            item = buffers.get(i);
            // Entries stamped with the current frame are skipped so a buffer is not handed out
            // twice in one frame. Sizes must match exactly.
            if (item.textureId != ActivityHolder.currentFrame() && item.getWidth() == width && item.getHeight() == height) {
                return item.detachContent();
            }
        }
        // 无可用缓存 — 创建新的 FrameBuffer
        return createBuffer(width, height);
    }

    /**
     * 创建新的 FrameBuffer 并注册到 framebuffers 列表.
     */
    public static FrameBuffer createBuffer(int width, int height) {
        FrameBuffer result = new FrameBuffer(width, height);
        framebuffers.add(result);
        // usedMemory counts every FrameBuffer created here. destroyBuffer subtracts the same
        // getByteSize, so each creation needs exactly one destroy.
        usedMemory = usedMemory + result.getByteSize();
        return result;
    }

    /**
     * 销毁 FrameBuffer 并释放内存.
     */
    public static void destroyBuffer(FrameBuffer content) {
        framebuffers.remove(content);
        content.destroy();
        usedMemory = usedMemory - content.getByteSize();
    }

    /** 从缓存列表中移除 TextureSlot (不释放内存) */
    public static void removeBuffer(TextureSlot item) {
        // This only unlists the entry. usedMemory follows FrameBuffer creation and destruction,
        // not entries.
        buffers.remove(item);
    }

    /** 将 TextureSlot 添加到缓存列表 */
    public static void addBuffer(TextureSlot item) {
        buffers.add(item);
    }

    /**
     * 绑定并清屏 FrameBuffer (GL_COLOR_BUFFER_BIT | GL_STENCIL_BUFFER_BIT | GL_DEPTH_BUFFER_BIT).
     *
     * @param content 要绑定的 FrameBuffer
     */
    public static void bindAndClear(FrameBuffer content) {
        bindFramebuffer(content, GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * 绑定 FrameBuffer.
     * <p>
     * 调用 glBindFramebuffer → 检查完整性 → glClear → 压入状态栈.
     * 绑定失败时抛出带完整调试信息的 RuntimeException.
     *
     * @param content FrameBuffer 实例
     * @param out     glClear 的 mask
     */
    public static void bindFramebuffer(FrameBuffer content, int out) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, content.getId());
        int result = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // Status is checked before glClear. On failure nothing is pushed, so the caller must not
        // unbind, and the incomplete FBO stays bound.
        if (result != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            String error = "FrameBuffer create faild :" + result + "  width:" + content.getWidth() + "  height:" + content.getHeight() + " id:" + content.getId() + " texture:" + content.getTexture() + "\n";
            error += "bufferCacheDetail:" + content.describe() + "\n";
            error += "frameBufferDetail:" + describe() + "\n";
            GlUtils.checkGlError(error);
            throw new RuntimeException(error);
        } else {
            GLES20.glClear(out);
            // A slot is pushed only after a complete bind, and each push needs exactly one unbind.
            boundStack.add(obtainSlot(content));
        }

    }

    /**
     * 仅绑定 FrameBuffer (不清屏，不改变状态栈).
     *
     * @param content 要绑定的 FrameBuffer
     */
    public static void bindOnly(FrameBuffer content) {
        // This does not push, so unbind can restore the previous top without growing the stack.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, content.getId());
    }

    /**
     * 解绑当前 FrameBuffer 并恢复上一个绑定状态.
     * <p>
     * 先 glBindFramebuffer(0) 绑定默认帧缓冲，从 boundStack 弹出栈顶，
     * 栈内仍有项时再重新绑定新的栈顶。
     */
    public static void unbind() {
        // The default framebuffer is bound first and stays bound if the stack is empty after the
        // pop. Calling unbind on an empty stack throws IndexOutOfBoundsException.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        recycleSlot(boundStack.remove(boundStack.size() - 1));
        if (boundStack.size() > 0) {
            bindOnly(boundStack.get(boundStack.size() - 1).buffer);
        }
    }

    private static FrameBufferSlot obtainSlot(FrameBuffer content) {
        if (slotPool.isEmpty()) {
            return new FrameBufferSlot(content);
        } else {
            // Pooled slots are reused so a bind does not allocate a new one each time.
            FrameBufferSlot out = slotPool.remove(0);
            out.buffer = content;
            return out;
        }
    }

    private static void recycleSlot(FrameBufferSlot slot) {
        // The FrameBuffer reference is dropped so pooled slots keep nothing reachable.
        slot.clearBuffer();
        slotPool.add(slot);
    }

    /**
     * 按当前内存使用 trim 缓存.
     * <p>
     * 内存超限时，按帧号从旧到新排序，逐个释放非当前帧的 Buffer 直到内存压至限制以下。
     * 同一帧内不会重复执行 (lastTrimFrame 保护)。
     */
    public static void trimToLimit() {
        int currentFrame = ActivityHolder.currentFrame();
        // Trimming starts at >= but the loop below stops once usedMemory is no longer above the
        // limit. It runs at most once per frame.
        if (usedMemory >= maxMemory && lastTrimFrame != currentFrame) {
            // Ascending textureId puts the least recently used entries first, so they are released
            // first.
            Collections.sort(buffers, frameComparator);
            lastTrimFrame = currentFrame;
            TextureSlot item;
            for (int i = 0; i < buffers.size() && usedMemory > maxMemory; ++i) {
                item = buffers.get(i);
                // Entries used this frame are kept even if the limit is still exceeded.
                if (item.textureId != currentFrame) {
                    item.release();
                }
            }
        }
    }

    static class FrameBufferSlot {
        public FrameBuffer buffer;

        public FrameBufferSlot(FrameBuffer value) {
            buffer = value;
        }

        public void clearBuffer() {
            this.buffer = null;
        }
    }

    /**
     * TextureSlot 帧号比较器 -- 用于 trim 时按帧号从小到大排序.
     */
    static class FrameComparator implements Comparator {
        private FrameComparator() {
        }

        @Override
        public int compare(Object brush, Object layer) {
            return compareFrames((TextureSlot) brush, (TextureSlot) layer);
        }

        public int compareFrames(TextureSlot brush, TextureSlot layer) {
            // Null entries count as frame 0 and sort first. Because this is a raw Comparator, any
            // argument that is not a TextureSlot throws ClassCastException.
            return (brush != null ? brush.textureId : 0) - (layer != null ? layer.textureId : 0);
        }
    }
};
