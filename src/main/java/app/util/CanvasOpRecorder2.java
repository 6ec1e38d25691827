/*
 * Wraps a draw-op payload in an OpHolder and a DrawElement and appends that element to a recording
 * canvas. Every element gets a shared listener whose callbacks do nothing.
 */
package app.util;

import com.sys.gl.view.GLES20RecordingCanvas;

public class CanvasOpRecorder2 {

    /**
     * One shared instance serves every recorded element, so no listener is created per op.
     */
    private static EmptyCanvasListener noopCallback = new EmptyCanvasListener();

    /**
     * Obtains a holder and an element for each call, links payload to holder and holder to
     * element, then hands the element to the canvas.
     */
    public static void recordDrawOp(GLES20RecordingCanvas canvas, DrawOpData opData) {
        OpHolder holder = OpHolder.obtain();
        holder.drawOp = opData;
        DrawElement drawElement = DrawElement.obtain();
        drawElement.holder = holder;
        drawElement.callback = noopCallback;
        canvas.addOp(drawElement);
    }

    static class EmptyCanvasListener extends NodeRenderer {
        @Override
        public void prepareNode(Node node) {
        }

        @Override
        public void onEvent(int event, BasePoolItem data) {
        }

        @Override
        public void onEventDetailed(int event, BasePoolItem data, RenderState state) {
        }
    }

}
