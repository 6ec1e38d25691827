package app.util;

/**
 * The effect ClipTester runs on a node's layer while the node moves along its path (pathProgress): it draws the
 * layer's texture where the node's state places it. Instances come from a pool (obtain) and go back to it when
 * finished.
 */
public class PathAnimator2 extends ListenerStub {
    private static final Factory factory = new Factory();

    private TextureSlot source;

    private PathAnimator2() {
    }

    @Override
    public void setSource(TextureSlot slot) {
        source = slot;
    }

    @Override
    public void onResult(RenderState2 state) {
        FrameBuffer content = source == null ? null : source.getContent();
        if (content != null) {
            GlConstants.draw(state, content.getTextureId(), content.getWidth(), content.getHeight());
        }
    }

    @Override
    public void onFinish() {
        source = null;
        factory.release(this);
    }

    public static PathAnimator2 obtain() {
        return (PathAnimator2) factory.acquire();
    }

    static class Factory extends ObjectPool2 {
        @Override
        public Object create() {
            return new PathAnimator2();
        }
    }
}
