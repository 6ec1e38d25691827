/*
 * Per-node render hooks: onEventDetailed decides whether a node is in view, refreshes its
 * transform when stale and records in visible whether face culling should be off, and
 * applyCullState later turns that flag into GL state. beginLayer and endLayer act on Page only for
 * nodes marked dirty.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class NodeRenderer implements ThemeEventListener {
    public void prepareNode(Node node) {
        node.pivot.reset();
        node.pivot.apply(node);
    }

    // visibility recording
    @Override
    public void onEventDetailed(int event, BasePoolItem origin, RenderState2 state) {
        Node node = (Node) origin;
        node.hitBounds = VisibilityChecker.check(node, state);
        if (node.hitBounds) {
            // enabled marks a stale matrix: it is set while the node is out of view, so a node
            // coming back recomputes its transform even if the parent did not change.
            if (state.parentChanged || node.enabled) {
                // multiply the parent's matrix by this item's matrix to get the current transform
                Matrix.multiplyMM(node.matrix, 0, state.parentMatrix, 0, node.inverseMatrix, 0);
                Counters.countVMatrix();
                node.enabled = false;
            }
            node.dispatchEvent(event);
            if (state.cullPass) {
                node.visible = true;
            } else {
                node.visible = false;
            }
        } else {
            node.enabled = true;
        }
    }

    @Override
    public void onEvent(int event, BasePoolItem origin) {
    }

    public void applyCullState(Node node) {
        // A visible node is drawn with culling disabled so both faces render.
        if (node.visible) {
            Counters.countTwoSide();
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }

    public void endLayer(Node node) {
        if (node.dirty) {
            Page.clearLayers();
        }
    }

    public void beginLayer(Node node) {
        if (node.dirty) {
            Page.removeLayer(node);
        }
    }

}
