/*
 * Renders the frame buffer of a texture slot into a viewport reduced by the frame-rate value times
 * Dimens.scale, and keeps a RenderState2 snapshot of what was configured. It rebuilds the viewport
 * only when the buffer's width, height or scale change. Instances come only from the shared
 * Factory pool: obtain hands one out, and recycle resets it and returns it. Call setSource before
 * the first onProgress, because onProgress and onCancel read the slot's content. The first
 * onProgress after onStart or a reset builds the viewport, and onCancel later reconfigures that
 * same viewport in place.
 */
package app.util;

/**
 * Pooled renderer; instances are obtained from and returned to an object pool.
 * <p>
 * 尺寸与缩放未变化时复用已有视口，避免重复创建。
 */
public class PooledRenderer extends ListenerStub
        implements TextureSlot.ReleaseListener {

    /**
     * Shared by all instances, so obtain and recycle draw from a single pool.
     */
    private static Factory factory = new Factory();

    private TextureSlot source;
    private GlViewport renderer;

    // 当前渲染进度
    private float progress;

    /**
     * Passed to prepare as the scale value and never reassigned in this class, so it differs from
     * the cleared lastScale of 0 and forces a rebuild after each reset.
     */
    private int frameRate = 11;

    // 上次创建视口时的状态
    private int lastWidth;
    private int lastHeight;
    private float lastScale;

    // 首帧标记
    private boolean firstFrame;

    // 渲染状态缓存
    private RenderState2 state;

    private PooledRenderer() {
        lastWidth = 0;
        lastHeight = 0;
        lastScale = 0;
        firstFrame = true;
        state = new RenderState2();
    }

    @Override
    public void onResult(RenderState2 result) {
        this.state.copyFrom(result);
    }

    @Override
    public void onStart() {
        this.firstFrame = true;
    }

    @Override
    public void onReleased() {
        reset();
    }

    @Override
    public void setSource(TextureSlot result) {
        // Registering as the release listener lets the slot trigger reset through onReleased.
        this.source = result;
        this.source.setReleaseListener(this);
    }

    @Override
    public void onProgress(float progress) {
        // A repeated value returns early, including 0 right after reset, in which case no viewport
        // is prepared yet.
        if (this.progress == progress) {
            return;
        }
        if (firstFrame) {
            prepare(source.getContent(), frameRate);
            state.setSize(source.getContent().getWidth(),
                    source.getContent().getHeight());
            firstFrame = false;
        }
        this.progress = progress;
    }

    /**
     * 取消时按当前内容重新配置渲染器
     */
    @Override
    public void onCancel() {
        // Needs a viewport built by prepare; this reuses it and leaves the last-size fields
        // untouched.
        if (!firstFrame) {
            float scale = this.frameRate;
            FrameBuffer data = this.source.getContent();

            scale = scale * Dimens.scale;

            // With Dimens.scale at 2, the divisor is 22 and a 1080x1920 buffer gives a 49x87
            // viewport, the casts truncating.
            int viewW = (int) ((float) data.getWidth() / scale);
            int viewH = (int) ((float) data.getHeight() / scale);

            this.renderer.configure(Services.primary,
                    Services.primary, data.getTextureId(),
                    data.getWidth(), data.getHeight(), viewW, viewH);

            syncState();
        }
    }

    private void syncState() {
         state.itemCount = renderer.getItemCount();
         state.textureId = source.getContent().getTextureId();
    }

    private void prepare(FrameBuffer data, float scale) {
        // Any one of width, height or scale differing from the stored values triggers a rebuild;
        // equal values keep the existing viewport.
        if (lastWidth != data.getWidth() || lastHeight != data.getHeight()
                || lastScale != scale) {
            // The old viewport's buffers are freed before it is replaced.
            releaseRenderer();
            lastWidth = data.getWidth();
            lastHeight = data.getHeight();
            lastScale = scale;

            scale = scale * Dimens.scale;

            int viewW = (int) ((float) data.getWidth() / scale);
            int viewH = (int) ((float) data.getHeight() / scale);

            renderer = new GlViewport();
            renderer.configure(Services.primary,
                    Services.primary, data.getTextureId(), data.getWidth(), data.getHeight(),
                    viewW, viewH);

            syncState();
        }
    }

    private void releaseRenderer() {
        if (renderer != null) {
            renderer.releaseBuffers();
            renderer = null;
        }
    }

    /**
     * Clearing the stored size and scale guarantees that the next prepare builds a new viewport.
     */
    private void reset() {
        releaseRenderer();
        progress = 0.0f;
        firstFrame = true;
        lastWidth = 0;
        lastHeight = 0;
        lastScale = 0.0f;
    }

    @Override
    public void onFinish() {
        // Returns this object to the pool, so the caller must not use it afterwards.
        recycle(this);
    }

    public static PooledRenderer obtain() {
        return (PooledRenderer) factory.acquire();
    }

    public static void recycle(PooledRenderer renderer) {
        // Resetting before release means a pooled instance never keeps a viewport or stale
        // progress.
        renderer.reset();
        factory.release(renderer);
    }

    static class Factory extends ObjectPool2 {
        @Override
        public Object create() {
            return newRenderer();
        }

        public PooledRenderer newRenderer() {
            return new PooledRenderer();
        }
    }

}
