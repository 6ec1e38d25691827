/*
 * Records deferred drawing operations on a GLES20RecordingCanvas. Each add method fills a pooled
 * PooledItem, wraps it in a pooled DrawElement and attaches one of two shared, field-less
 * handlers. Those handlers later draw or release a render node's current list, or re-apply the
 * recorded canvas translation to a RenderState2.
 */
package app.util;

import android.graphics.Rect;

import com.sys.gl.view.GLES20RecordingCanvas;

public class CanvasOpRecorder {
    private static PropertyOpHandler propertyHandler = new PropertyOpHandler();
    private static TranslateOpHandler translateHandler = new TranslateOpHandler();

    public static void addPropertyOp(GLES20RecordingCanvas canvas, GLRenderNode node, Rect rect, int matchedIndex) {
        PooledItem data = PooledItem.obtain();
        data.target = node;
        DrawElement op = DrawElement.obtain();
        op.data = data;
        op.handler = propertyHandler;
        canvas.addOp(op);
    }

    public static void addTranslateOp(GLES20RecordingCanvas canvas) {
        PooledItem data = PooledItem.obtain();
        int mIndex = canvas.getCanvasMatrix().offset;
        float[] values = canvas.getCanvasMatrix().values;
        // Translation (m[12], m[13]) and scale (m[0], m[5]) of the current canvas matrix
        data.posX = values[mIndex + 12];
        data.posY = values[mIndex + 13];
        // velocityY receives the x scale m[0] and velocityX the y scale m[5]. TranslateOpHandler
        // passes them to MatrixUtil.scale in that order.
        data.velocityY = values[mIndex + 0];
        data.velocityX = values[mIndex + 5];
        DrawElement op = DrawElement.obtain();
        op.data = data;
        op.handler = translateHandler;
        canvas.addOp(op);
    }

    static class PropertyOpHandler implements ThemeEventListener {

        PropertyOpHandler() {
        }

        @Override
        public void onEvent(int opType, BasePoolItem opData) {
            PooledItem data = (PooledItem) opData;
            // The node's current list is released only when it exists, and opType is ignored.
            if (data.target.getCurrentList() != null) {
                data.target.getCurrentList().release();
            }
        }

        @Override
        public void onEventDetailed(int opType, BasePoolItem opData, RenderState2 GLES20Canvas) {
            ((PooledItem) opData).target.drawCurrent(GLES20Canvas);
        }
    }

    static class TranslateOpHandler implements ThemeEventListener {
        TranslateOpHandler() {
        }

        @Override
        public void onEvent(int opType, BasePoolItem opData) {
        }

        @Override
        public void onEventDetailed(int opType, BasePoolItem opData, RenderState2 GLES20Canvas) {
            PooledItem data = (PooledItem) opData;
            // Matrix work is skipped only while the state is untranslated and already at the
            // recorded position. A first translation undoes the state's offset before applying the
            // new one: from (10, 20) to a recorded (30, 40), it translates by (-10, -20) and then
            // by (30, 40). Once the state is translated, each op applies the recorded scale,
            // unless both factors are 1, and then applies the translation again.
            if (GLES20Canvas.translated || GLES20Canvas.translateX != data.posX || GLES20Canvas.translateY != data.posY) {
                if (!GLES20Canvas.translated) {
                    MatrixUtil.translate(GLES20Canvas.matrix, -GLES20Canvas.translateX, -GLES20Canvas.translateY, 0.0f);
                } else if (!(data.velocityY == 1.0f && data.velocityX == 1.0f)) {
                    MatrixUtil.scale(GLES20Canvas.matrix, data.velocityY, data.velocityX, data.velocityX);
                }
                MatrixUtil.translate(GLES20Canvas.matrix, data.posX, data.posY, 0.0f);
                GLES20Canvas.translateX = data.posX;
                GLES20Canvas.translateY = data.posY;
                GLES20Canvas.translated = true;
            }
            // The callback is notified on every op, whether or not the matrix changed.
            GLES20Canvas.callback.onTranslate(data.posX, data.posY, GLES20Canvas);
        }
    }
}
