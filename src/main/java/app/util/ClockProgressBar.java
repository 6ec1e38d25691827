/*
 * Draws a clock-driven progress arc in OpenGL ES 2.0 as up to four textured quads that fill with
 * the current minute of the hour. Each frame, dispatchDraw eases currentAngle toward a
 * minute-based target in updateRotation, rebuilds the 24 vertices in buildGeometry, copies them
 * into direct float buffers in fillBuffers, and then hands off to the base view's dispatchDraw.
 * drawMVPMatrix uploads the model transform, and drawElement binds the texture and issues one
 * triangle-list draw. The vertex array, the three buffers and the angle fields are shared state,
 * rebuilt in that order before each draw.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ClockProgressBar extends BaseView {


    /**
     * Supplies the paused flag checked in updateRotation and the uniform startScale applied in
     * drawMVPMatrix before the view's own scale.
     */
    private final ClockSettings settings;
    /**
     * Opaque white; every vertex gets it, so putVertex writes each color as (scale, scale, scale,
     * 1).
     */
    public static final int WHITE = Color.argb(255, 255, 255, 255);

    /**
     * Three floats per vertex (dx, dy, originZ), rewritten by fillBuffers and read through
     * glVertexAttribPointer in drawElement.
     */
    protected FloatBuffer vertexBuffer;

    /**
     * Two floats per vertex (originY then originX), used as texture coordinates in drawTexture.
     */
    protected FloatBuffer textureBuffer;
    /**
     * Four floats per vertex (RGBA), filled alongside the other two buffers.
     */
    protected FloatBuffer colorBuffer;

    /**
     * Four sectors of six vertices (two triangles each): slot 0 holds the partially filled sector,
     * slots 1 up to 3 hold full sectors, and unused slots collapse to the origin.
     */
    protected RotatablePoint[] vertices = new RotatablePoint[24];

    /**
     * Displayed angle, eased toward targetAngle each frame; because easing never exceeds 1 it
     * stays between 0 and the largest target.
     */
    private float currentAngle = 0;
    private float targetAngle = 0;
    /**
     * Fraction of the remaining gap covered per frame: 0.08 while far off, 0.99 once within one
     * unit.
     */
    private float easing = 1;
    /**
     * currentAngle divided by 89.2; its integer part counts complete sectors.
     */
    private double sectorIndex;
    /**
     * Remainder of currentAngle modulo 89.2, the filled span of the partial sector.
     */
    private double sectorOffset;
    /**
     * Geometry size that maps to texture coordinate 1.0.
     */
    private float xScaleBase = 192;
    private float yScaleBase = 192;
    /**
     * Reused by updateRotation each frame to read the current minute.
     */
    Date clockTime = new Date();
    /**
     * While true, updateRotation leaves the angle unchanged.
     */
    boolean animating = false;
    /**
     * Tag passed to every GlUtils.assertGlError call.
     */
    private String logTag = StringLookup.decode("");

    /**
     * Buffers must exist before buildGeometry and fillBuffers write into them, so initBuffers runs
     * first; the first geometry is built with currentAngle 0.
     */
    public ClockProgressBar(ClockSettings settings) {
        super();
        GlUtils.assertGlError(logTag);

        this.settings = settings;
        // The draw path hands the client-side FloatBuffers directly to glVertexAttribPointer.
        super.useVBO(false);
        initBuffers();

        buildGeometry();
        fillBuffers();
        invalidate();

        GlUtils.assertGlError(logTag);
    }

    private void initBuffers() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // Loads the progress bar image once; drawTexture binds its id on each draw.
        texture(UvUtils.create(R.drawable.clock_theme_progress_bar, StringLookup.decode("")));

        // All 24 points are created up front, so buildGeometry overwrites fields without
        // allocating.
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new RotatablePoint();
            vertices[i].kind = WHITE;
        }

        // 24 vertices × 3 floats × 4 bytes = 288 bytes; GLES20 client-side attribute pointers need
        // direct, native-order memory.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 3 * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        ((Buffer) vertexBuffer).position(0);

        // 24 × 2 × 4 = 192 bytes.
        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(vertices.length * 2 * 4);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = textureByteBuffer.asFloatBuffer();
        ((Buffer) textureBuffer).position(0);

        // 24 × 4 × 4 = 384 bytes.
        ByteBuffer cByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4 * 4);
        cByteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer = cByteBuffer.asFloatBuffer();
        ((Buffer) colorBuffer).position(0);

        int sdkInt = Build.VERSION.SDK_INT;


    }


    /**
     * The angle is advanced, then geometry and buffers are rebuilt from it before the base class
     * draws; without an application context the whole update is skipped and the previous buffers
     * stay as they were.
     */
    @Override
    public void dispatchDraw() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            updateRotation();
            buildGeometry();
            fillBuffers();
            super.dispatchDraw();
        }

        context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            AppLog2.infoDefault(pkg);
        }

    }


    /**
     * Composes translate, X/Y/Z rotation, then settings.startScale and the view's scale on the
     * shared MatrixStack, multiplies by baseMatrix into viewMatrix and uploads the result as the
     * shader's MVP uniform.
     */
    @Override
    public void drawMVPMatrix() {
        String text = StringLookup.decode("");
        char[] chars = text.toCharArray();
        int length = chars.length;
        StringBuilder string = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            string.append(chars[i]);
        }
        String _idata_ = string.toString();
        if (!_idata_.isEmpty()) {
            GlUtils.assertGlError(logTag);

            MatrixStack.translate(position().x, position().y, position().z);
            MatrixStack.rotate(rotation().x, 1f, 0.0f, 0.0f);

            MatrixStack.rotate(rotation().y, 0.0f, 1f, 0.0f);
            MatrixStack.rotate(rotation().z, 0.0f, 0.0f, 1f);

            MatrixStack.scale(settings.startScale, settings.startScale, settings.startScale);
            MatrixStack.scale(scale().x, scale().y, scale().y);

            // The product lands in the shared viewMatrix, so it is copied out before anything else
            // reuses that array.
            Matrix.multiplyMM(MatrixStack.viewMatrix, 0, MatrixStack.baseMatrix, 0, MatrixStack.matrixStack, MatrixStack.matrixIndex);

            System.arraycopy(MatrixStack.viewMatrix, 0, AABB_MATRIX, 0, 4 * 4); // save matrix for AABB after scale transformation

            GLES20.glUniformMatrix4fv(mShader.muMVPMatrixHandle, 1, false, MatrixStack.viewMatrix, 0);

            GlUtils.assertGlError(logTag);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * drawTexture sets up the texture attribute before the position attribute and the draw call;
     * afterwards both attribute arrays are disabled and the texture unbound so later draws don't
     * inherit them.
     */
    @Override
    public void drawElement() {
        Set<String> v = new HashSet<String>();
        v.add(StringLookup.decode(""));
        v.add(StringLookup.decode(""));
        v.add(StringLookup.decode(""));
        // The set is non-empty after the adds above, so this block runs on every call.
        if (!v.isEmpty()) {
            v.add(StringLookup.decode(""));
            drawTexture();
            GlUtils.assertGlError(logTag);

            GLES20.glEnableVertexAttribArray(mShader.maPositionHandle);
            GLES20.glVertexAttribPointer(mShader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

            GlUtils.assertGlError(logTag);

            // Draws all 24 vertices as 8 triangles; collapsed sectors contribute zero-area
            // triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length);

            GLES20.glDisableVertexAttribArray(mShader.maPositionHandle);
            GLES20.glDisableVertexAttribArray(mShader.maTextureHandle);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GlUtils.assertGlError(logTag);
        }
        BaseApplication.getAppContext();
    }


    /**
     * Binds the progress bar texture to unit 0 and points the texture coordinate attribute at
     * textureBuffer, two floats per vertex.
     */
    public void drawTexture() {

        // leaving this block early skips the texture setup
        bind:
        {
            try {
                ArrayList<String> names = new ArrayList<String>(8);
                names.add(StringLookup.decode(""));
                names.add(StringLookup.decode(""));
                names.add(StringLookup.decode(""));
                int count = names.size();
                // names always holds three entries here, so this branch isn't taken.
                if (count == 0) {
                    break bind;
                } else {
                    int index = 0;
                    while (true) {
                        if (index >= count) {

                        } else {
                            String name = names.get(index);
                            String prefix;
                            prefix = "";
                            AppLog2.infoDefault(prefix + name);
                            ++index;
                            continue;
                        }
                        break;
                    }

                }
            } catch (final Exception ex) {
                // An exception while logging the names breaks out of the block and skips the
                // texture binding for this call.
                ex.printStackTrace();
                break bind;
            }

            // Start using the texture
            GlUtils.assertGlError(logTag);
            // Unit 0 is activated first so the bind below applies to that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GlUtils.assertGlError(logTag);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture().id());
            GlUtils.assertGlError(logTag);
            GLES20.glVertexAttribPointer(mShader.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(mShader.maTextureHandle);
            GlUtils.assertGlError(logTag);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    }


    /**
     * Maps the minute of the hour onto 0..284 and eases currentAngle toward it; e.g. at 30 minutes
     * the target is 142, and starting from 0 the first frame moves 0.08 × 142 = 11.36, the next
     * 0.08 × 130.64 ≈ 10.45.
     */
    private void updateRotation() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (!settings.paused) {
                if (!animating) {
                    clockTime.setTime(System.currentTimeMillis());
                    // The largest target, at minute 59, is 59/60 × 284 ≈ 279.27, which keeps
                    // buildGeometry within four sectors (4 × 89.2 = 356.8).
                    targetAngle = clockTime.getMinutes() / 60f * 284f;

                    float delta = targetAngle - currentAngle;
                    // Within one unit the step covers almost the whole gap, so the approach
                    // doesn't shrink forever.
                    if (Math.abs(delta) > 1) {
                        easing = 0.08f;
                    } else
                        easing = 0.99f;


                    currentAngle += easing * delta;

                    // Requests a redraw only while the gap exceeds two units.
                    if (Math.abs(delta) > 2)
                        invalidate();


                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Splits currentAngle into 89.2-degree sectors: full ones go into slots 1 up to (int)
     * sectorIndex, the partial one into slot 0, and the rest are zeroed. E.g. currentAngle 142
     * gives sectorIndex ≈ 1.59 and sectorOffset 52.8, so slot 1 holds the full sector at 38
     * degrees and slot 0 a partial one starting at 127.2.
     */
    public void buildGeometry() {
        //*  Position items around the progress bar
        String text = StringLookup.decode("");
        char[] chars = text.toCharArray();
        int length = chars.length;
        StringBuilder string = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            string.append(chars[i]);
        }
        String _idata_ = string.toString();
        if (!_idata_.isEmpty()) {
            sectorIndex = currentAngle / 89.2;
            sectorOffset = currentAngle % 89.2;

            // Runs once, filling slot 0 (vertices 0 to 5) with the partially filled sector.
            for (int i = 0; i < 1; i++) {
                // The partial sector starts after the full ones, e.g. 38 + 1 × 89.2 = 127.2.
                double angle = 38 + (int) sectorIndex * 89.2;

                // Shadows the field; this is the rotation offset for the second triangle, e.g. 90
                // − 52.8 = 37.2 degrees.
                double targetAngle = 90 - sectorOffset;
                double a = toRadians(angle);
                double ba = toRadians(targetAngle);
                // Half the filled span; its tangent sets how far the cut edge reaches, e.g.
                // tan(26.4°) × 192 ≈ 95.3.
                double aRange = sectorOffset / 2;
                float aSize = 192;


                double length2 = toRadians(aRange);
                double sin = Math.sin(length2);
                double cos = Math.cos(length2);
                double tan = Math.tan(length2);

                int index = i * 6;

                vertices[index + 0].originZ = 0;
                vertices[index + 0].dx = 0;
                vertices[index + 0].dy = 0;
                vertices[index + 0].originY = scaleX(0);
                vertices[index + 0].originX = scaleY(aSize);
                vertices[index + 0].rotate(a);

                // edge is 0 when sectorOffset is 0, so the slanted vertices fall onto the quad's
                // side.
                float edge = (float) (tan * aSize);
                vertices[index + 1].originZ = 0;
                vertices[index + 1].dx = edge;
                vertices[index + 1].dy = aSize;
                vertices[index + 1].originY = scaleX(0 + edge);
                vertices[index + 1].originX = scaleY(0);
                vertices[index + 1].rotate(a);

                vertices[index + 2].originZ = 0;
                vertices[index + 2].dx = 0;
                vertices[index + 2].dy = aSize;
                vertices[index + 2].originY = scaleX(0);
                vertices[index + 2].originX = scaleY(0);
                vertices[index + 2].rotate(a);

                vertices[index + 3].originZ = 0;
                vertices[index + 3].dx = 0;
                vertices[index + 3].dy = 0;
                vertices[index + 3].originY = scaleX(0);
                vertices[index + 3].originX = scaleY(aSize);
                // The second triangle is rotated by a − ba instead of a, both in radians.
                vertices[index + 3].rotate(a - ba);

                vertices[index + 4].originZ = 0;
                vertices[index + 4].dx = aSize;
                vertices[index + 4].dy = 0;
                vertices[index + 4].originY = scaleX(aSize);
                vertices[index + 4].originX = scaleY(aSize);
                vertices[index + 4].rotate(a - ba);

                vertices[index + 5].originZ = 0;
                vertices[index + 5].dx = aSize;
                // Reuses vertex 1's dx, the edge length, as this vertex's dy.
                vertices[index + 5].dy = vertices[index + 1].dx;
                vertices[index + 5].originY = scaleX(aSize);
                vertices[index + 5].originX = scaleY(aSize - edge);
                vertices[index + 5].rotate(a - ba);
            }

            // Slots 1 up to halfIndex − 1 hold full sectors; halfIndex stays at most 4 because
            // currentAngle stays below 284.
            int halfIndex = 1;
            halfIndex += (int) sectorIndex;
            double angleStart = 38;
            int checkIndex = 1;
            // full sectors before the partially filled one
            while (checkIndex < halfIndex) {
                double angle = toRadians(angleStart);
                double aRange = 89.2;
                float aSize = 192;

                // Slot checkIndex covers vertices checkIndex × 6 to checkIndex × 6 + 5.
                int index = checkIndex * 6;
                // Two triangles covering the full 192 × 192 square, with texture coordinates
                // spanning 0 to 1 in both directions.
                vertices[index + 0].originZ = 0;
                vertices[index + 0].dx = 0;
                vertices[index + 0].dy = 0;
                vertices[index + 0].originY = scaleX(0);
                vertices[index + 0].originX = scaleY(aSize);
                vertices[index + 0].rotate(angle);

                vertices[index + 1].originZ = 0;
                vertices[index + 1].dx = aSize;
                vertices[index + 1].dy = aSize;
                vertices[index + 1].originY = scaleX(aSize);
                vertices[index + 1].originX = scaleY(0);
                vertices[index + 1].rotate(angle);

                vertices[index + 2].originZ = 0;
                vertices[index + 2].dx = 0;
                vertices[index + 2].dy = aSize;
                vertices[index + 2].originY = scaleX(0);
                vertices[index + 2].originX = scaleY(0);
                vertices[index + 2].rotate(angle);

                vertices[index + 3].originZ = 0;
                vertices[index + 3].dx = 0;
                vertices[index + 3].dy = 0;
                vertices[index + 3].originY = scaleX(0);
                vertices[index + 3].originX = scaleY(aSize);
                vertices[index + 3].rotate(angle);

                vertices[index + 4].originZ = 0;
                vertices[index + 4].dx = aSize;
                vertices[index + 4].dy = 0;
                vertices[index + 4].originY = scaleX(aSize);
                vertices[index + 4].originX = scaleY(aSize);
                vertices[index + 4].rotate(angle);

                vertices[index + 5].originZ = 0;
                vertices[index + 5].dx = aSize;
                vertices[index + 5].dy = aSize;
                vertices[index + 5].originY = scaleX(aSize);
                vertices[index + 5].originX = scaleY(0);
                vertices[index + 5].rotate(angle);

                checkIndex++;
                // Each full sector is placed 89.2 degrees after the previous one, starting at 38.
                angleStart += aRange;
            }

            // Unused slots are set to the origin, giving zero-area triangles.
            for (int i = halfIndex; i < 4; i++) {
                int index = i * 6;
                vertices[index + 0].originZ = 0;
                vertices[index + 0].dx = 0;
                vertices[index + 0].dy = 0;
                vertices[index + 0].originY = 0;
                vertices[index + 0].originX = 0;

                vertices[index + 1].originZ = 0;
                vertices[index + 1].dx = 0;
                vertices[index + 1].dy = 0;
                vertices[index + 1].originY = 0;
                vertices[index + 1].originX = 0;

                vertices[index + 2].originZ = 0;
                vertices[index + 2].dx = 0;
                vertices[index + 2].dy = 0;
                vertices[index + 2].originY = 0;
                vertices[index + 2].originX = 0;

                vertices[index + 3].originZ = 0;
                vertices[index + 3].dx = 0;
                vertices[index + 3].dy = 0;
                vertices[index + 3].originY = 0;
                vertices[index + 3].originX = 0;

                vertices[index + 4].originZ = 0;
                vertices[index + 4].dx = 0;
                vertices[index + 4].dy = 0;
                vertices[index + 4].originY = 0;
                vertices[index + 4].originX = 0;

                vertices[index + 5].originZ = 0;
                vertices[index + 5].dx = 0;
                vertices[index + 5].dy = 0;
                vertices[index + 5].originY = 0;
                vertices[index + 5].originX = 0;
            }

        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());


    }


    /**
     * Maps geometry units to texture coordinates, e.g. 96 / 192 = 0.5.
     */
    private float scaleX(float size) {
        return size / xScaleBase;
    }

    private float scaleY(float size) {
        return size / yScaleBase;
    }


    /**
     * Positions are rewound to 0 before writing, so vertex i starts at float 3i, 2i and 4i of the
     * three buffers, and rewound again afterwards so GL reads from the start; vertex order must
     * match the order glDrawArrays consumes.
     */
    public void fillBuffers() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            ((Buffer) vertexBuffer).position(0);
            ((Buffer) textureBuffer).position(0);
            ((Buffer) colorBuffer).position(0);

            for (int i = 0, n = vertices.length; i < n; i++) {
                putVertex(vertices[i]);
            }

            ((Buffer) vertexBuffer).position(0);
            ((Buffer) textureBuffer).position(0);
            ((Buffer) colorBuffer).position(0);

        }
        context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            AppLog2.infoDefault(pkg);
        }
    }


    /**
     * Appends one vertex at each buffer's current position; exactly 3, 4 and 2 floats are written
     * so the buffers stay aligned with their allocated sizes.
     */
    private void putVertex(RotatablePoint v) {
        Set<String> markers = new HashSet<String>(3);
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        // Always non-empty after the adds, so the writes always happen.
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            vertexBuffer.put((float) v.dx);
            vertexBuffer.put((float) v.dy);
            vertexBuffer.put((float) v.originZ);

            // v.scale dims the RGB channels only; alpha comes straight from kind, 1.0 for WHITE.
            colorBuffer.put(v.scale * Color.red(v.kind) / 255.0F * 1.0F);
            colorBuffer.put(v.scale * Color.green(v.kind) / 255.0F * 1.0F);
            colorBuffer.put(v.scale * Color.blue(v.kind) / 255.0F * 1.0F);
            colorBuffer.put(Color.alpha(v.kind) / 255.0F * 1.0F);

            // originY holds the scaleX value, so it goes first as the horizontal texture
            // coordinate.
            textureBuffer.put((float) v.originY);
            textureBuffer.put((float) v.originX);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

    }


    /**
     * E.g. 89.2 degrees gives about 1.557 radians.
     */
    private double toRadians(double degrees) {
        return degrees * (Math.PI / 180);
    }


}
