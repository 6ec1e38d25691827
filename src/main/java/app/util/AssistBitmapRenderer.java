/*
 * Draws a bitmap stretched along a line segment through a recording GL canvas. drawAssistBitmap
 * takes a pooled DrawState and moves and rotates the canvas so the bitmap's height runs from the
 * start point toward the end point. It then queues a DrawElement whose op is the shared
 * AssistBitmapOp. When that op runs, onEventDetailed fills in the combined MVP matrix, the
 * effective opacity and the visibility. onEvent reads those values to pick a shader and issue the
 * indexed GLES20 draw.
 */
package app.util;

import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.sys.gl.view.GLES20RecordingCanvas;

public class AssistBitmapRenderer {

    /**
     * Label passed to Counters.recordDraw together with each draw's texture id and bitmap size.
     */
    public static String assistBitmapName = "AssistBitmap";

    /**
     * One op instance is shared by every queued element; it has no fields, so all per-draw data
     * travels in the element's DrawState.
     */
    private static AssistBitmapOp assistBitmapOp = new AssistBitmapOp();

    static class AssistBitmapOp extends NodeTraverser {

        private AssistBitmapOp() {
        }

        /**
         * Draws one DrawState's bitmap quad; it only reads mvpMatrix and opacity, so those must
         * already hold the values onEventDetailed computes.
         */
        @Override
        public void onEvent(int event, BasePoolItem cellInfo) {
            DrawState drawState = (DrawState) cellInfo;
            prepareNode(drawState);

            ArgbColor strokeColor = drawState.transform;

            // Fully transparent: returns after prepareNode but before any shader is bound or any
            // draw is issued.
            if (drawState.opacity == 0f) {
                return;
            }
            // pick the shader program.
            if (strokeColor.hasColor()) {
                // Tinted case: opacity is folded into the colour before upload, so the colour
                // programs get no separate alpha uniform.
                strokeColor.applyAlpha(drawState.opacity);
                if (drawState.antiAlias) {
                    drawState.shader = ShaderRegistry.alphaTextureProgram;
                } else {
                    drawState.shader = ShaderRegistry.colorTextureProgram;
                }
                drawState.shader.bind();
                drawState.shader.uniformColor(drawState.transform.color);
            } else if (drawState.opacity == 1f) {
                // Exact 1f check: untinted and opaque, so neither a colour nor an alpha uniform is
                // set.
                drawState.shader = ShaderRegistry.textureProgram;
                drawState.shader.bind();
            } else {
                // Untinted and partly transparent, e.g. an inherited opacity of 0.5 with alpha 1f
                // uploads alpha 0.5 to alphaColorProgram.
                drawState.shader = ShaderRegistry.alphaColorProgram;
                drawState.shader.bind();
                drawState.shader.uniformAlpha(drawState.opacity);
            }
            prepareDraw(drawState);

            // pass in the MVP matrix
            GLES20.glUniformMatrix4fv(drawState.shader.muMVPMatrixHandle, 1, false,
                    drawState.mvpMatrix, 0);

            // draw bitmap.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // Texture unit 0 gets the stroke bitmap's texture.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, drawState.stroke.getTextureId());
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, drawState.corners.getVertexBuffer());
            GLES20.glEnableVertexAttribArray(drawState.shader.maPositionHandle);
            GLES20.glVertexAttribPointer(drawState.shader.maPositionHandle, 3, GLES20.GL_FLOAT,
                    false, 0, 0);
            // Unbinding here does not detach the attribute, because glVertexAttribPointer captured
            // the buffer that was bound when it was called; positions are 3 floats per vertex,
            // texture coordinates below are 2.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, drawState.corners.getTextureBuffer());
            GLES20.glVertexAttribPointer(drawState.shader.maTextureHandle, 2, GLES20.GL_FLOAT,
                    false, 0, 0);
            GLES20.glEnableVertexAttribArray(drawState.shader.maTextureHandle);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            // Indices are unsigned shorts read from offset 0 of the element buffer, and each index
            // triple forms one triangle.
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, drawState.corners.getIndexBuffer());
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawState.corners.getIndexCount(),
                    GLES20.GL_UNSIGNED_SHORT, 0);   // from 0

            Counters.recordDraw(assistBitmapName, drawState.stroke.getTextureId(), drawState.stroke.getWidth(), drawState.stroke.getHeight());

            // Bindings are reset and both attributes disabled so a later draw with another program
            // does not read these arrays.
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
            GLES20.glDisableVertexAttribArray(drawState.shader.maPositionHandle);
            GLES20.glDisableVertexAttribArray(drawState.shader.maTextureHandle);
        }

        /**
         * Computes per-frame values: mvpMatrix = state.viewMatrix × modelMatrix (multiplyMM takes
         * the left operand first), opacity = inherited opacity × own alpha (e.g. 0.5 × 1f = 0.5),
         * and visible copied from state after the children are traversed.
         */
        @Override
        public void onEventDetailed(int event, BasePoolItem cellInfo, RenderState state) {

            DrawState drawState = (DrawState) cellInfo;

            Matrix.multiplyMM(drawState.mvpMatrix, 0, state.viewMatrix, 0,
                    drawState.modelMatrix, 0);

            drawState.opacity = state.opacity * drawState.alpha;

            // traverse to child.
            cellInfo.traverse(event);

            // update attribute.
            if (state.visible) {
                drawState.visible = true;
            } else {
                drawState.visible = false;
            }
        }
    }

    /**
     * Queues a bitmap that keeps its own width and whose height stretches to the length of segment
     * (x1,y1)-(x2,y2). Example: a 20-wide bitmap from (0,0) to (0,100) gives translate(-10, 0) and
     * a node rectangle 20 wide and 100 high.
     */
    public static void drawAssistBitmap(GLES20RecordingCanvas canvas, float x1, float y1, float x2,
            float y2, Paint strokePaint) {

        ImageInit.BitmapEntry bitmap = ImageInit.getStrokeBitmap(strokePaint);

        // save/restore keeps the translate and rotate from reaching later ops on the same canvas;
        // the matrices are read before restore.
        canvas.save();

        float angle = GeometryUtils.angleBetween(x1, y1, x2, y2);
        float distance = GeometryUtils.distance(x1, y1, x2, y2);
        canvas.translate(x1 - bitmap.getWidth() / 2, y1);

        canvas.rotate(angle - 90); // angle with axis Y.
        DrawState drawState = DrawState.obtain();
        // Without a paint, neither colour nor alpha is set here, so both keep whatever
        // DrawState.obtain returned.
        if (strokePaint != null) {
            drawState.transform.setColor(strokePaint.getColor());
            drawState.alpha = 1f;
        }
        drawState.stroke = bitmap;

        // The node rectangle spans 0 to the bitmap width and 0 to the segment length in the
        // rotated frame.
        GlMatrixUtils.applyMatrixForNode(canvas.getCanvasMatrix().modelView, canvas
                .getCanvasMatrix().projection, drawState, 0, 0, bitmap.getWidth(), distance);

        DrawElement element = DrawElement.obtain();
        element.state = drawState;
        element.assistOp = assistBitmapOp;
        canvas.addOp(element);
        canvas.restore();
    }
}
