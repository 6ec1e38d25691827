/*
 * Draws a RenderState2 either straight from one owned TextureSlot or through a ListenerStub effect
 * chosen by which progress value is nonzero. setTextureSize must run before draw, and setQueue
 * before stop and destroy, since those dereference the slot and the queue. pause sets the resumed
 * flag, stop clears it, and canDraw reports true while it is set.
 */
package app.util;

public class ClipTester {

    private TextureSlot texture;
    private ListenerStub effect;
    private Page queue;
    private boolean resumed = false;
    private GLRenderNode spriteState;

    public ClipTester(GLRenderNode ps) {
        spriteState = ps;
    }

    public void release() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
        releaseEffect();
        spriteState = null;
    }

    private void releaseEffect() {
        if (effect != null) {
            effect.onFinish();
            effect = null;
        }
    }

    public void setQueue(Page queue) {
        this.queue = queue;
    }

    public static boolean hasEffect(RenderState2 state) {
        return state.mode == 2 || state.pathProgress != 0 || state.effectProgress != 0;
    }

    public void stopEffectIfIdle(RenderState2 state) {
        if (effect != null && state.pathProgress == 0 && state.effectProgress == 0) {
            releaseEffect();
        }
    }

    public void flush() {
        if (texture != null) {
            texture.refreshTexture();
        }
    }

    /**
     * The first call creates the slot; later calls keep it when the size is unchanged and
     * otherwise release its content before resizing. Every call hands the slot to Page.addHeader,
     * even with an unchanged size.
     */
    public void setTextureSize(int w, int h, RenderState2 state) {
        if (texture == null) {
            texture = new TextureSlot();
            texture.setSize(w, h);
        } else if (texture.getWidth() != w || texture.getHeight() != h) {
            texture.release();
            texture.setSize(w, h);
        }
        Page.addHeader(texture);
    }

    /**
     * Type 0 yields a PathAnimator2 and type 1 a PooledRenderer, both given the current texture
     * and started before being returned.
     */
    private ListenerStub createEffect(int type) {
        ListenerStub r = null;
        if (type == 0) {
            r = PathAnimator2.obtain();
        } else if (type == 1) {
            r = PooledRenderer.obtain();
        }
        r.setSource(texture);
        r.onStart();

        return r;
    }

    /**
     * A nonzero effectProgress needs a PooledRenderer, otherwise a PathAnimator2; a held effect of
     * the other kind is finished and replaced. When both progress values are nonzero,
     * effectProgress decides both the kind and the value passed to onProgress.
     */
    public void draw(RenderState2 state, boolean cancelEffect) {
        if (state.effectProgress == 0 && state.pathProgress == 0) {
            GlConstants.draw(state, getTextureHandle(), texture.getWidth(), texture.getHeight());
        } else {
            if (effect == null) {
                if (state.effectProgress != 0) {
                    effect = createEffect(1);
                } else {
                    effect = createEffect(0);
                }
            } else {
                if (state.effectProgress != 0) {
                    if (effect instanceof PathAnimator2) {
                        effect.onFinish();
                        effect = createEffect(1);
                    }
                } else if (state.pathProgress != 0) {
                    if (effect instanceof PooledRenderer) {
                        effect.onFinish();
                        effect = createEffect(0);
                    }
                }
            }
            if (cancelEffect) {
                effect.onCancel();
            }
            if (state.effectProgress != 0) {
                effect.onProgress(state.effectProgress);
            } else {
                effect.onProgress(state.pathProgress);
            }
            effect.onResult(state);
        }
    }

    public void pause() {
        resumed = true;
    }

    public int getTextureHandle() {
        return texture == null || texture.getContent() == null ? 0 :
                texture.getContent().getTextureId();
    }

    /**
     * True when resumed, when there is nothing drawable (no slot, no content or texture id 0), or
     * when the sprite's base properties report progress but no effect has been created yet.
     */
    public boolean canDraw() {
        return resumed || texture == null || texture.getContent() == null || isEffectIdle()
                || texture.getContent().getTextureId() == 0;
    }

    private boolean isEffectIdle() {
        return effect == null && (spriteState.getBaseProperties().pathProgress != 0 ||
                spriteState.getBaseProperties().effectProgress != 0);
    }

    public void stop() {
        unbindTexture();
        resumed = false;
        queue.enter();
    }

    /**
     * Leaves the queue, unbinds the frame buffer and then drops the queue, so it can run only once
     * after each setQueue.
     */
    public void destroy() {
        queue.back();
        releaseBuffer();
        queue = null;
    }

    private void unbindTexture() {
        FrameBufferCache.bindAndClear(texture.getContent());
    }

    private void releaseBuffer() {
        FrameBufferCache.unbind();
    }
}
