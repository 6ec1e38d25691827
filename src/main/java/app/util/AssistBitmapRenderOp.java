package app.util;

/** One recorded draw operation of a DrawList: the renderer (drawOp) and its pooled data (state). */
public class AssistBitmapRenderOp {
    public ThemeEventListener drawOp;
    public BasePoolItem state;

    private static OpPool pool = new OpPool();

    public static AssistBitmapRenderOp obtain() {
        return (AssistBitmapRenderOp) pool.acquire();
    }

    public static void recycle(AssistBitmapRenderOp op) {
        op.drawOp = null;
        op.state = null;
        pool.release(op);
    }

    static class OpPool extends ObjectPool2 {
        @Override
        public Object create() {
            return new AssistBitmapRenderOp();
        }
    }
}
