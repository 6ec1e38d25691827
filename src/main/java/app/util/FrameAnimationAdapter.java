/*
 * Wraps a ByteBufferRequest as an animation adapter: it reports the target's duration, stops and
 * then releases the target, and prepares its bitmap for drawing on invoke.
 */
package app.util;

public class FrameAnimationAdapter extends AbstractAdapter<ByteBufferRequest> implements ActionCallback2 {
    public FrameAnimationAdapter(ByteBufferRequest target) {
        super(target);
    }

    @Override
    public Class<ByteBufferRequest> getWrappedClass() {
        return ByteBufferRequest.class;
    }

    @Override
    public int getDuration() {
        return target.getDuration();
    }

    @Override
    public void stopAnimation() {
        target.stop();
        target.release();
    }

    @Override
    public void invoke() {
        target.getBitmap().prepareToDraw();
    }
}
