/*
 * Draws up to twenty small textured quads that spiral inward toward the centre, as a GlRenderer
 * layer. The constructor fills direct vertex and texture-coordinate buffers, prepares the shader
 * and textures, and seeds each Flake with a quarter-turn base angle. Every draw call raises or
 * lowers spawnCount, which sets both how many flakes are drawn and how fast each one moves, so the
 * flakes ramp in while showing and thin out while fading. A Flake whose radius shrinks below a
 * threshold is reset to a new random state.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.example.administrator.thereallockernd.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SnowRenderer extends GlRenderer
{
    static final float[] QUAD_VERTICES;
    static final float[] QUAD_TEX_COORDS;
    private static final int[] TEXTURE_IDS;
    private static final String PRIMARY_TEXT;
    private static final String SECONDARY_TEXT;
    private final ShaderProgram2 shader;
    private final Flake[] flakes;
    static final int VERTEX_COUNT;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    /**
     * Fractional count of active flakes, so it ramps by steps smaller than one per frame; draw
     * clamps it to 20 and Flake.update scales its motion by it.
     */
    private float spawnCount;

    protected SnowRenderer(final RenderContext renderContext) {
        super(renderContext);
        this.shader = new ShaderProgram2();
        int i = 0;
        this.flakes = new Flake[20];
        this.spawnCount = 5.0f;
        // GL vertex pointers need direct buffers in native byte order, 4 bytes per float; position
        // is reset to 0 so GL reads from the first element.
        final ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(SnowRenderer.QUAD_VERTICES.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexByteBuffer.asFloatBuffer();
        this.vertexBuffer.put(SnowRenderer.QUAD_VERTICES);
        this.vertexBuffer.position(0);
        final ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(SnowRenderer.QUAD_TEX_COORDS.length * 4);
        texCoordByteBuffer.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
        this.texCoordBuffer.put(SnowRenderer.QUAD_TEX_COORDS);
        this.texCoordBuffer.position(0);
        // A shader setup failure is only printed; construction goes on and textures and flakes are
        // still created.
        try {
            this.shader.init(StringLookup.decode(""), StringLookup.decode(""));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.loadTextures();
        // Base angles step by a quarter turn modulo a full turn, so the twenty flakes cycle
        // through 0, π/2, π, 3π/2 and spread over all four quadrants.
        for (float baseAngle = 0.0f; i < this.flakes.length; ++i, baseAngle += 1.5707964f) {
            this.flakes[i] = new Flake(baseAngle % 6.2831855f);
        }
    }

    private void loadTextures() {
        this.bindTextures(SnowRenderer.TEXTURE_IDS);
    }

    /**
     * x is negated, so angle 0 points along -x; radius 0.5 at angle 0 gives (-0.5, 0, 0).
     */
    private Vector3 polarToVector(final float radius, final float angle) {
        final Vector3 vector3 = new Vector3();
        vector3.x = -radius * (float)Math.cos(angle);
        vector3.y = radius * (float)Math.sin(angle);
        vector3.z = 0.0f;
        return vector3;
    }

    @Override
    public void draw(final float[] mvpMatrix) {
        // While fading, the count drops 0.25 per frame and nothing is drawn once it is below 1;
        // while showing it grows 0.38 per frame, so from 5 it reaches the cap of 20 after about 40
        // frames.
        if (this.isFadingOut()) {
            this.spawnCount -= 0.25f;
            if (this.spawnCount < 1.0f) {
                return;
            }
        }
        else {
            this.spawnCount += 0.38f;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.shader.use();
        final int matrixHandle = this.shader.getLocation(StringLookup.decode(""));
        final int positionHandle = this.shader.getLocation(StringLookup.decode(""));
        final int texCoordHandle = this.shader.getLocation(StringLookup.decode(""));
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, (Buffer)this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, (Buffer)this.texCoordBuffer);
        final float[] modelMatrix = new float[16];
        final float[] rotationMatrix = new float[16];
        // The clamp keeps the loop index inside the 20-element flakes array.
        this.spawnCount = ((this.spawnCount > 20.0f) ? 20.0f : this.spawnCount);
        for (int i = 0; i < (int)this.spawnCount; ++i) {
            this.flakes[i].update();
            Matrix.setIdentityM(modelMatrix, 0);
            // With the multiplications below, each vertex is rotated, then scaled with z flattened
            // to 0, then translated to the flake's polar position, then transformed by mvpMatrix.
            Matrix.scaleM(modelMatrix, 0, this.flakes[i].scaleX, this.flakes[i].scaleY, 0.0f);
            final Flake flake = this.flakes[i];
            flake.spinAngle += (float)Math.random();
            Matrix.setIdentityM(rotationMatrix, 0);
            // spinAngle is in degrees and grows by a random amount under 1 per frame; the axis is
            // drawn anew each frame, so the flake tumbles irregularly.
            Matrix.setRotateM(rotationMatrix, 0, this.flakes[i].spinAngle, (float)Math.random(), (float)Math.random(), (float)Math.random());
            Matrix.multiplyMM(modelMatrix, 0, modelMatrix, 0, rotationMatrix, 0);
            final Vector3 offset = this.polarToVector(this.flakes[i].getRadius(), this.flakes[i].getPolarAngle());
            final float[] translationMatrix = new float[16];
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, offset.x, offset.y, offset.z);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(modelMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, modelMatrix, 0);
            // 33984 is GL_TEXTURE0, 3553 is GL_TEXTURE_2D and 6 is GL_TRIANGLE_FAN, so the four
            // corners draw as two triangles with the first texture.
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.textures[0]);
            GLES20.glDrawArrays(6, 0, SnowRenderer.VERTEX_COUNT);
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    static {
        PRIMARY_TEXT = StringLookup.decode("");
        SECONDARY_TEXT = StringLookup.decode("");
        // A square of half-size 0.025 centred on the origin, corners clockwise from top-left; the
        // texture coordinates map that corner to (0, 1).
        QUAD_VERTICES = new float[] { -0.025f, 0.025f, 0.0f, 0.025f, 0.025f, 0.0f, 0.025f, -0.025f, 0.0f, -0.025f, -0.025f, 0.0f };
        QUAD_TEX_COORDS = new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f };
        TEXTURE_IDS = new int[] { R.drawable.nc_notification_management_clean_polygon };
        // Three floats per vertex, so 12 / 3 = 4 vertices.
        VERTEX_COUNT = SnowRenderer.QUAD_VERTICES.length / 3;
    }

    /**
     * Per-flake polar state: angle and phase set the direction, radius the distance from the
     * centre, and scaleX and scaleY the quad size.
     */
    class Flake
    {
        float angle;
        float radius;
        float fadeSpeed;
        float wobbleSpeed;
        float swaySpeed;
        float spinAngle;
        float lifespan;
        float scaleX;
        float scaleY;
        final float baseAngle;
        float phase;

        Flake(final float baseAngle) {
            this.baseAngle = baseAngle;
            this.reset();
        }

        void reset() {
            this.scaleX = (float)Math.random() + 0.2f;
            this.scaleY = (float)Math.random() + 0.2f;
            this.wobbleSpeed = (float)Math.random() * 5.0f;
            // Radius lost per frame at full spawnCount, from 0.01 to just under 0.02.
            this.fadeSpeed = (float)Math.random() * 0.01f + 0.01f;
            this.swaySpeed = (float)Math.random() * 0.25f;
            this.lifespan = 10.0f;
            this.angle = (float)Math.random() * 100.0f;
            this.phase = (float)Math.random() * 1.5707964f + this.baseAngle;
            // Starts between 0.25 and 0.75 from the centre; at fadeSpeed 0.015 and full speed, a
            // flake starting at 0.75 takes 40 frames to reach 0.15.
            this.radius = (float)Math.random() * 0.5f + 0.25f;
        }

        void update() {
            // Motion scales with spawnCount / 20, so at a count of 10 flakes turn and fall at half
            // speed.
            this.angle += this.swaySpeed * (SnowRenderer.this.spawnCount / 20.0f);
            this.radius -= this.fadeSpeed * (SnowRenderer.this.spawnCount / 20.0f);
            // Resetting below 0.15 keeps flakes from reaching the centre and recycles each slot.
            if (this.radius < 0.15f) {
                this.reset();
            }
        }

        float getRadius() {
            return this.radius;
        }

        float getPolarAngle() {
            // The angle is wrapped to one turn before the phase is added, then negated; with the
            // negated x in polarToVector this sets the screen direction of the spiral.
            return -(this.angle % 6.2831855f + this.phase);
        }
    }
}
