/*
 * Keeps a pooled list of bitmap draw operations for one render node and runs one frame of
 * rendering for that node. Each frame a caller first runs updateLayout with the parent's render
 * state. That call passes the force-draw and clip flags down, rebuilds the combined matrix when
 * needed, and decides visibility and whether an offscreen canvas pass is needed. draw then replays
 * the stored operations and finishes that pass. Instances come from a static pool through obtain
 * and go back through release, which onComplete calls after returnToPool queues the list on
 * CallbackQueue.
 */
package app.util;

import android.opengl.Matrix;

import java.util.ArrayList;

public class DrawList extends ArrayList<AssistBitmapRenderOp> implements Completion {

    // 对象池
    private static InstancePool pool = new InstancePool();
    private static ArrayList<Object> recycled = new ArrayList<>();
    // acquireNode 复用的临时节点
    private static RenderState2 scratchNode = new RenderState2();

    /**
     * Static counter used as each new list's z-index and incremented on every obtain, so lists get
     * increasing z values in the order they are obtained.
     */
    private static int nextId = 0;

    private int zIndex;
    private GLRenderNode owner;
    /**
     * Passed to every operation's onEvent in draw; the only write is in clearItems, which resets
     * it to 0.
     */
    private int drawIndex = 0;

    private int offsetX;
    private int offsetY;
    private boolean visible;
    private boolean ready;
    private boolean redrawNeeded;
    private boolean released = false;

    /**
     * Private, so InstancePool.create is the only way to build one; each construction bumps the
     * global display-list counter, while reuse from the pool does not.
     */
    private DrawList() {
        Counters.displayListCount++;
    }

    public void setZIndex(int index) {
        zIndex = index;
    }

    public int getDrawIndex() {
        return drawIndex;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    private void setOwner(GLRenderNode owner) {
        this.owner = owner;
    }


    public void addItem(AssistBitmapRenderOp item) {
        add(item);
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }


    /**
     * The owner's frame dispatches against the parent and this list's offset, and its consumed
     * flag is returned; updateLayout uses it as the visibility test when no forced draw is
     * pending.
     */
    public boolean drawNode(RenderState2 parent) {
        RenderState2 local = owner.baseProperties;
        local.frame.dispatch(local, parent, offsetX, offsetY);
        return local.frame.consumed;
    }

    /**
     * Rebuilds local.matrix as parent.matrix times local.parentMatrix only when either side is
     * dirty or the parent differs from the one used last time; matrixDirty stays true after a
     * rebuild so children in the same pass rebuild too.
     */
    private void applyTransform(RenderState2 parent) {
        RenderState2 local = owner.baseProperties;
        if (parent != null) {
            //如果自身和父视图其中有一个的Transform发生了变化，或者引用了不同的parent
            if (parent.matrixDirty || local.matrixDirty || local.previous != parent) {
                local.matrixDirty = true;
                local.previous = parent;
                Matrix.multiplyMM(local.matrix, 0, parent.matrix, 0, local.parentMatrix, 0);

                // translateX and translateY are zeroed whenever the matrix is rebuilt from a
                // parent.
                local.translateX = 0f;
                local.translateY = 0f;
                Counters.countMatrix();
            } else {
                local.matrixDirty = false;
            }
        } else {

            // A root has no parent to compare with, so it multiplies against the global MVP matrix
            // on every call and marks itself not dirty.
            local.matrixDirty = false;
            Matrix.multiplyMM(local.matrix, 0, MatrixStack.mvpMatrix, 0, local.parentMatrix, 0);
            Counters.countMatrix();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRedrawNeeded() {
        return redrawNeeded;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 根据父属性及自身属性更新渲染参数
     */
    public boolean updateLayout(RenderState2 parent) {
        RenderState2 local = owner.baseProperties;
        // Both flags carry down the tree: once a parent forces a draw or has a changed clip, every
        // descendant inherits it, while a root uses only its own state.
        local.forceDraw = parent == null ? local.needsDraw() : parent.forceDraw || local.needsDraw();
        local.clipChanged = parent == null ? local.hasClip() : parent.clipChanged || local.hasClip();

        // Runs before the visibility test, so drawNode dispatches with this frame's matrix already
        // computed.
        applyTransform(parent);

        // A forced draw short-circuits, so drawNode is not called at all in that case.
        visible = local.forceDraw || drawNode(parent);
        if (visible) {
            ready = true;

            // When the clip tester reports an effect, drawing goes through the owner's canvas
            // state, ready then depends on whether that canvas can draw, and the texture size is
            // set from the offsets.
            redrawNeeded = ClipTester.hasEffect(local);
            if (redrawNeeded) {
                ready = owner.canvasState.canDraw();
                owner.canvasState.setTextureSize(offsetX, offsetY, local);
            }

            // Alpha multiplies down the tree, and only for visible nodes: a parent at 0.5 and an
            // own parentAlpha of 0.8 give 0.4, while a root is always 1.
            if (parent != null) {
                local.alpha = parent.alpha * local.parentAlpha;
            } else {
                local.alpha = 1;
            }
        }

        return visible;
    }

    public void draw() {
        draw(null);
    }

    /**
     * Relies on visible, ready and redrawNeeded as set by the last updateLayout, so it must follow
     * that call in the same frame.
     */
    public void draw(DrawListener listener) {
        // Runs on every call, even when the node is not visible.
        owner.canvasState.stopEffectIfIdle(owner.baseProperties);

        if (visible) {
            // onStart fires only when the offscreen pass can actually begin.
            if (redrawNeeded && ready) {
                owner.canvasState.stop();

                if (listener != null) listener.onStart(offsetX, offsetY);
            }

            if (ready) {
                // Each operation receives the shared drawIndex together with its own state.
                for (int i = 0; i < size(); i++) {
                    AssistBitmapRenderOp s = get(i);
                    s.drawOp.onEvent(drawIndex, s.state);
                }

                if (redrawNeeded) {
                    // 当listener不为null时，即使没有子节点，也需要执行end函数
                    if (listener != null) {
                        listener.onUpdate(offsetX, offsetY);
                        owner.canvasState.destroy();
                        listener.onEnd(offsetX, offsetY);
                    } else {
                        owner.canvasState.destroy();
                    }
                }
            }

            // A node that needs a redraw is still presented even when not ready: a hardware
            // callback gets the texture handle, or, with no listener, the canvas state draws
            // itself with the ready flag.
            if (redrawNeeded) {
                if (owner.baseProperties.hardwareCallback != null) {
                    int fboHandle = owner.canvasState.getTextureHandle();

                    owner.baseProperties.hardwareCallback.onHardwareDraw(owner.baseProperties, fboHandle, offsetX, offsetY);
                    Counters.countView(IconDrawer.LAYER, fboHandle, offsetX, offsetY);
                } else if (listener == null) {
                    owner.canvasState.draw(owner.baseProperties, ready);
                }
            }
        }
    }

    /**
     * 返回按指定区域尺寸设置好变换矩阵与区域的共享节点
     */
    public static RenderState2 acquireNode(int width, int height) {
        float[] matrix = scratchNode.matrix;
        Matrix.setIdentityM(matrix, 0);
        // Places the region at the bottom of the screen: with screenHeight 1920 and height 600 the
        // offset is 1320, the matrix is translated by -1320 and the rect spans y 1320 to 1920.
        int offset = Dimens.screenHeight - height;
        MatrixUtil.translate(matrix, 0, -offset, 0);

        Matrix.multiplyMM(matrix, 0, MatrixStack.mvpMatrix, 0, matrix, 0);

        scratchNode.frame.setRect(0, offset, width, height + offset);

        scratchNode.frame.origin[0] = 0;
        scratchNode.frame.origin[1] = offset;
        scratchNode.frame.scaleX = 1;
        scratchNode.frame.scaleY = 1;

        // The same static node is returned to every caller, so each call overwrites the previous
        // caller's result.
        return scratchNode;
    }

    /**
     * Releases each operation's state and recycles the operation before emptying the list, then
     * resets drawIndex.
     */
    public void clearItems() {
        for (int i = 0; i < size(); i++) {
            AssistBitmapRenderOp s = get(i);
            s.state.release();
            AssistBitmapRenderOp.recycle(s);
        }
        clear();
        drawIndex = 0;
    }

    public void release() {
        // Guards against a second release, for example from onComplete after a direct call, which
        // would otherwise recycle items and return the list to the pool twice; obtain clears the
        // flag.
        if (released) return;
        released = true;

        owner = null;

        clearItems();

        // Hands the list back to the pool; the boolean result is not used here.
        shouldDiscard(this);
    }

    @Override
    public void onComplete() {
        release();
    }

    /**
     * Defers the release: the list is queued as a Completion, and its onComplete releases it.
     */
    public void returnToPool() {
        CallbackQueue.addCallback(this);
    }

    /**
     * Lists released to the pool were already emptied, so only released, owner and the z-index are
     * reset here.
     */
    public static DrawList obtain(GLRenderNode owner) {
        DrawList o = pool.acquire();
        o.released = false;
        o.setOwner(owner);
        o.setZIndex(nextId);
        nextId++;
        return o;
    }

    private static boolean shouldDiscard(DrawList o) {
        return !pool.release(o);
    }

    /**
     * Tests bit 1 (value 2): flags 6 gives true, flags 5 gives false.
     */
    public static boolean hasFlag(int flags) {
        return (flags & 2) == 2;
    }

    /**
     * Hooks with empty default bodies, so subclasses override only what they need; draw calls
     * onStart, then onUpdate and onEnd around an offscreen pass.
     */
    public static class DrawListener {

        public void onStart(int offsetX, int offsetY) {
        }

        public void onUpdate(int offsetX, int offsetY) {
        }

        public void onEnd(int offsetX, int offsetY) {
        }

    }

    /**
     * Tells the generic pool how to build a new DrawList, since the private constructor allows no
     * other creator.
     */
    static class InstancePool extends ObjectPool2<DrawList> {

        @Override
        public DrawList create() {
            return new DrawList();
        }
    }
}
