/*
 * Draws a keyframe element and, over it, a thin vertical line whose ends fade to transparent. The
 * constructor builds an eight-vertex line mesh with per-vertex colours, and updateGeometry places
 * those vertices relative to the masked top. draw renders the element with the vertex-colour or
 * textured program, then draws the line with the same model matrix. setAlpha scales the line's
 * opacity.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TickMarkSprite extends Keyframe2 {
    private Vector3 tempPoint = new Vector3();
    private GridMesh line = null;
    private float depth;
    public TickMarkSprite() {
        super(true);
        line = (new GridMesh(0.0F, 0.0F, 1, 3, new ArgbColor(255, 255, 255, 255), false, false, true));
        // Vertices 0-1 and 6-7 get colour 0,0,0,0 and vertices 2-5 get 1,1,1,1, so the line is
        // opaque in the middle and fades to transparent at both ends.
        line.vertices().getIndices().set(0, 0.0F, 0.0F, 0.0F, 0.0F);
        line.vertices().getIndices().set(1, 0.0F, 0.0F, 0.0F, 0.0F);
        line.vertices().getIndices().set(2, 1.0F, 1.0F, 1.0F, 1.0F);
        line.vertices().getIndices().set(3, 1.0F, 1.0F, 1.0F, 1.0F);
        line.vertices().getIndices().set(4, 1.0F, 1.0F, 1.0F, 1.0F);
        line.vertices().getIndices().set(5, 1.0F, 1.0F, 1.0F, 1.0F);
        line.vertices().getIndices().set(6, 0.0F, 0.0F, 0.0F, 0.0F);
        line.vertices().getIndices().set(7, 0.0F, 0.0F, 0.0F, 0.0F);
        line.useVBO(false);
    }
    @Override
        public void updateGeometry(int unmaskedTop, int maskedTop) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Take overDiff 10, underDiff 100 and maskedTop 400. The four rows sit at y -410, -300,
        // -100 and 10, giving a fade from -410 to -300, a solid stretch to -100 and a fade to 10.
        // Each row is two points at x ±2.5, so the line is 5 units wide.
        float overDiff = Dimens.dp(5.0F);
        float underDiff = Dimens.dp(50.0F);
        tempPoint.set(2.5F, -maskedTop-overDiff, 0.0F);
        // Every vertex takes its z from depth, overriding the 0 passed to set.
        tempPoint.setZ(depth);
        line.points().set(0, tempPoint);
        tempPoint.set(-2.5F, -maskedTop-overDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(1, tempPoint);
        tempPoint.set(2.5F, -maskedTop+underDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(2, tempPoint);
        tempPoint.set(-2.5F, -maskedTop+underDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(3, tempPoint);
        tempPoint.set(2.5F, 0-underDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(4, tempPoint);
        tempPoint.set(-2.5F, 0-underDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(5, tempPoint);
        tempPoint.set(2.5F, overDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(6, tempPoint);
        tempPoint.set(-2.5F, overDiff, 0.0F);
        tempPoint.setZ(depth);
        line.points().set(7, tempPoint);
        // New positions are pushed once, after all eight vertices are written.
        line.updatePointsVBO();
        Set<String> configFields = new HashSet<String>(6);
        configFields.add(StringDecoder.decode(""));
        configFields.add(StringDecoder.decode(""));
        if (!configFields.isEmpty()) {
            configFields.add(StringDecoder.decode(""));
        }
    }
    public void setAlpha(float uiAlpha) {
        float alpha = 255.0F;
        // uiAlpha scales the 0-255 range; for example, 0.5 gives 127.5, which is passed on
        // unrounded.
        alpha = alpha * uiAlpha;
        line.alpha((float) alpha);
    }
    @Override
    public void draw(int mode, float stateX, float stateY, float[] localMatrix) {
        drawing:
        {
            try {
                List<String> testList = new ArrayList<>(7);
                testList.add(StringDecoder.decode(""));
                testList.add(StringDecoder.decode(""));
                testList.add(StringDecoder.decode(""));
                int length = testList.size();
                if (length == 0) {
                    break drawing;
                }
                for (int versionCode = 0; versionCode < length; versionCode++) {
                    AppLog2.infoDefault("" + testList.get(versionCode));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // a failure here skips drawing for this frame
                break drawing;
            }
            MatrixStack.prepare(mode);
            apply(mode, stateX, stateY, startFrame, endFrame);
            // Mode 0 uses the vertex-colour program, and any other mode uses the textured one.
            ShaderProgram shader = mode == 0 ?
                    ShaderRegistry.vertexColorProgram :
                    ShaderRegistry.texturedProgram;

            setCustomShader(shader);
            MatrixStack.resetColor();
            // When drawShader reports false, nothing is drawn and the colour array is never
            // enabled, so enable and disable stay paired.
            boolean ready = drawShader();
            if (ready) {
                // The colour attribute reads this sprite's four-float colour buffer. Rewinding it
                // to position 0 makes the pointer start at the first vertex, and the Buffer cast
                // keeps the call bound to Buffer.position.
                GLES20.glEnableVertexAttribArray(shader.maColorHandle);
                ((Buffer) vertices().getIndices().getBuffer()).position(0);
                // The alpha attribute is held at a constant 1.0 for every vertex.
                GLES20.glVertexAttrib1f(shader.muAlphaHandle, 1.0F);
                GLES20.glVertexAttribPointer(shader.maColorHandle, 4, GLES20.GL_FLOAT, false,
                        0, vertices().getIndices().getBuffer());
                // The model matrix translates to the position, moves to the pivot, rotates, scales
                // x and y, then moves back, so rotation and scaling happen about the pivot. All y
                // values are negated throughout.
                Matrix.setIdentityM(matrix, 0);

                MatrixUtil.translate(matrix, position().x, -position().y, position().z);
                MatrixUtil.translate(matrix, pivotX, -pivotY, pivotZ);
                MatrixUtil.rotateByEuler(matrix, rotation());
                MatrixUtil.scale(matrix, scale().x, scale().y, 1.0F);
                MatrixUtil.translate(matrix, -pivotX, pivotY, -pivotZ);
                // Premultiplying gives localMatrix × model, placing the sprite inside the caller's
                // transform.
                Matrix.multiplyMM(matrix, 0, localMatrix, 0, matrix, 0);
                GLES20.glUniformMatrix4fv(getShader().muMVPMatrixHandle, 1, false, matrix, 0);
                drawElement();

                // The line is drawn only in mode 0 with a positive stateX, and it reuses the same
                // matrix so it follows the sprite's transform.
                if (stateX > 0.0f && mode == 0) {
                    ready = line.drawShader();
                    if (ready) {
                        GLES20.glUniformMatrix4fv(line.getShader().muMVPMatrixHandle,
                                1, false, matrix, 0);
                        line.drawElement();
                    }
                }
                // The colour array enabled above is disabled again before leaving the ready
                // branch.
                GLES20.glDisableVertexAttribArray(shader.maColorHandle);
            }
        }

        List<String> testList2 = new ArrayList<>(5);
        for (int id = 0; id < 5; id++) {
            if (id % 2 == 0) {
                testList2.add(StringDecoder.decode("") + id);
            }
        }
        testList2.isEmpty();
    }

    @Override
    public boolean hasTexture() {
        return true;
    }
}
