package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;

/**
 * A node of the 3d scene: a mesh (points, uvs, colours and triangles) placed by its position, rotation
 * and scale, holding child nodes. A node made with no mesh is a plain group.
 */
public class BaseView implements Tweenable {
    protected String name;
    protected float[] AABB_MATRIX = new float[16];

    private final ArrayList<BaseView> children = new ArrayList<>();
    private BaseView parent;
    private final Vector3 position = new Vector3();
    private final Vector3 rotation = new Vector3();
    private final Vector3 scale = new Vector3(1.0f, 1.0f, 1.0f);
    private boolean visible = true;
    private float alpha = 255.0f;
    private GeometryBatch vertices;
    private TriangleBuffer faces;
    private boolean useVbo = true;
    private boolean pointsDirty;
    private boolean uvsDirty;
    /** Bounds of the points after calAABB(): min x, min y, max x, max y. */
    private final float[] aabb = new float[4];
    private TextureConfig texture;
    /** The image the texture comes from, prepared (filled) when first drawn. */
    private ImageTexture imageTexture;
    private GestureListener mouseEventListener;
    /** The program the node draws with (its custom shader where one is set). */
    protected ShaderProgram mShader;
    /** Colour of the vertices that carry none of their own; null for white. */
    private ArgbColor defaultColor;
    /** Bounds set with setAABB(...), kept instead of those of the points. */
    private boolean aabbFixed;
    private boolean mouseEnabled = true;
    private Tween tweenChild;

    public BaseView() {
        this(0, 0);
    }

    public BaseView(int maxVerts, int maxFaces) {
        this(maxVerts, maxFaces, true, true, true, false);
    }

    public BaseView(int maxVerts, int maxFaces, boolean useUvs, boolean useNormals, boolean useVertexColors) {
        vertices = new GeometryBatch(maxVerts, useUvs, useNormals, useVertexColors);
        faces = new TriangleBuffer(maxFaces);
        Matrix.setIdentityM(AABB_MATRIX, 0);
    }

    public BaseView(int maxVerts, int maxFaces, boolean useUvs, boolean useNormals, boolean useVbo, boolean useIbo) {
        vertices = new GeometryBatch(maxVerts, useUvs, useNormals, true);
        faces = new TriangleBuffer(maxFaces);
        this.useVbo = useVbo;
        Matrix.setIdentityM(AABB_MATRIX, 0);
    }

    public void addChild(BaseView child) {
        if (child.parent != null) child.parent.removeChild(child);
        children.add(child);
        child.parent = this;
        invalidate();
    }

    public boolean removeChild(BaseView child) {
        boolean removed = children.remove(child);
        if (removed) {
            child.parent = null;
            invalidate();
        }
        return removed;
    }

    @Override
    public Tween getTweenChild() {
        return tweenChild;
    }

    @Override
    public void setTweenChild(Tween tweenChild) {
        this.tweenChild = tweenChild;
    }

    public BaseView getChildAt(int index) {
        return children.get(index);
    }

    public int numChildren() {
        return children.size();
    }

    public ArrayList<BaseView> children() {
        return children;
    }

    public BaseView parent() {
        return parent;
    }

    public Vector3 position() {
        return position;
    }

    public Vector3 rotation() {
        return rotation;
    }

    public Vector3 scale() {
        return scale;
    }

    public boolean visible() {
        return visible;
    }

    public void visible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            invalidate();
        }
    }

    public float alpha() {
        return alpha;
    }

    public void alpha(float alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public GeometryBatch vertices() {
        return vertices;
    }

    public Vector3Buffer points() {
        return vertices.getVertices();
    }

    public Vec2Buffer uvs() {
        return vertices.getUvs();
    }

    public TriangleBuffer faces() {
        return faces;
    }

    public TextureConfig texture() {
        return texture;
    }

    public void texture(TextureConfig texture) {
        this.texture = texture;
        imageTexture = null;
        invalidate();
    }

    public void texture(ImageTexture imageTexture) {
        this.imageTexture = imageTexture;
        texture = imageTexture != null ? imageTexture.getTexture() : null;
        invalidate();
    }

    public void cleanTexture() {
        texture = null;
        imageTexture = null;
        invalidate();
    }

    public boolean useVBO() {
        return useVbo;
    }

    public void useVBO(boolean useVbo) {
        this.useVbo = useVbo;
    }

    public void updatePointsVBO() {
        pointsDirty = true;
        invalidate();
    }

    public void updateUvsVBO() {
        uvsDirty = true;
        invalidate();
    }

    public float width() {
        calAABB();
        return aabb[2] - aabb[0];
    }

    public void width(float width) {
    }

    public float height() {
        calAABB();
        return aabb[3] - aabb[1];
    }

    public void height(float height) {
    }

    public void moveAllPoints(float dx, float dy, float dz) {
        Vector3Buffer points = points();
        for (int i = 0; i < points.getCount(); i++) {
            points.set(i, points.getX(i) + dx, points.getY(i) + dy, points.getZ(i) + dz);
        }
        updatePointsVBO();
    }

    public void setCustomShader(ShaderProgram shader) {
        mShader = shader;
        invalidate();
    }

    public ShaderProgram getCustomShader() {
        return mShader;
    }

    public ArgbColor getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(ArgbColor color) {
        defaultColor = color;
        invalidate();
    }

    /** Sets the node's bounds in its own space (z is not used for hits). */
    public void setAABB(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        aabb[0] = minX;
        aabb[1] = minY;
        aabb[2] = maxX;
        aabb[3] = maxY;
        aabbFixed = true;
    }

    public float minX() {
        return aabb[0];
    }

    public void minX(float minX) {
        aabb[0] = minX;
        aabbFixed = true;
    }

    public float minY() {
        return aabb[1];
    }

    public void minY(float minY) {
        aabb[1] = minY;
        aabbFixed = true;
    }

    public float maxX() {
        return aabb[2];
    }

    public void maxX(float maxX) {
        aabb[2] = maxX;
        aabbFixed = true;
    }

    public float maxY() {
        return aabb[3];
    }

    public void maxY(float maxY) {
        aabb[3] = maxY;
        aabbFixed = true;
    }

    /** Works out the bounds of the points in the node's own space. */
    public void calAABB() {
        if (aabbFixed) return;
        Vector3Buffer points = points();
        int n = points.getCount();
        if (n == 0) {
            aabb[0] = aabb[1] = aabb[2] = aabb[3] = 0.0f;
            return;
        }
        aabb[0] = aabb[2] = points.getX(0);
        aabb[1] = aabb[3] = points.getY(0);
        for (int i = 1; i < n; i++) {
            aabb[0] = Math.min(aabb[0], points.getX(i));
            aabb[1] = Math.min(aabb[1], points.getY(i));
            aabb[2] = Math.max(aabb[2], points.getX(i));
            aabb[3] = Math.max(aabb[3], points.getY(i));
        }
    }

    /** The deepest visible node under the point (in this node's parent space), or null. */
    public BaseView getHittingTarget(float x, float y, boolean includeGroups) {
        if (!visible || !mouseEnabled) return null;
        float lx = (x - position.x) / (scale.x == 0 ? 1 : scale.x);
        float ly = (y - position.y) / (scale.y == 0 ? 1 : scale.y);
        for (int i = children.size() - 1; i >= 0; i--) {
            BaseView hit = children.get(i).getHittingTarget(lx, ly, includeGroups);
            if (hit != null) return hit;
        }
        if (points().getCount() == 0 && !aabbFixed && !includeGroups) return null;
        calAABB();
        return lx >= aabb[0] && lx <= aabb[2] && ly >= aabb[1] && ly <= aabb[3] ? this : null;
    }

    public void setMouseEventListener(GestureListener listener) {
        mouseEventListener = listener;
    }

    /** Whether the node (and its children) take touches. */
    public void mouseEnabled(boolean enabled) {
        mouseEnabled = enabled;
    }

    /** Asks for a new frame: passed up to the root, whose host redraws. */
    public void invalidate() {
        if (parent != null) parent.invalidate();
    }

    /** Gets the node and its children ready for the frame before the scene draws it. */
    public void prepare(RenderFrame frame) {
        for (int i = 0; i < children.size(); i++) children.get(i).prepare(frame);
    }

    /** Called before the node draws each frame. */
    public void onDrawStart() {
    }

    /** Works out the node's model matrix from its parent's, its position, rotation and scale. */
    public void drawMVPMatrix() {
        float[] m = AABB_MATRIX;
        if (parent != null) System.arraycopy(parent.AABB_MATRIX, 0, m, 0, 16);
        else Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, position.x, position.y, position.z);
        Matrix.rotateM(m, 0, rotation.x, 1, 0, 0);
        Matrix.rotateM(m, 0, rotation.y, 0, 1, 0);
        Matrix.rotateM(m, 0, rotation.z, 0, 0, 1);
        Matrix.scaleM(m, 0, scale.x, scale.y, scale.z);
    }

    /**
     * Draws the node and its children onto the canvas, its origin at the canvas origin and y up
     * as in the GL scene: the mesh triangles in their vertex colours, faded by the alpha, and
     * filled from the texture's bitmap by their uvs where the node has a texture.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (!visible) return;
        onDrawStart();
        drawMVPMatrix();
        canvas.save();
        canvas.translate(position.x, -position.y);
        canvas.rotate(-rotation.z);
        canvas.scale(scale.x, scale.y);
        drawMesh(canvas, paint);
        for (int i = 0; i < children.size(); i++) children.get(i).draw(canvas, paint);
        canvas.restore();
        pointsDirty = uvsDirty = false;
    }

    private void drawMesh(Canvas canvas, Paint paint) {
        Vector3Buffer points = points();
        int n = points.getCount();
        int triangles = faces.getTriangleCount();
        if (n == 0 || triangles == 0) return;
        float[] verts = new float[n * 2];
        int[] colors = new int[n];
        ColorArray vertexColors = vertices.getIndices();
        for (int i = 0; i < n; i++) {
            verts[2 * i] = points.getX(i);
            verts[2 * i + 1] = -points.getY(i);
            int a = (int) alpha, r = 255, g = 255, b = 255;
            if (defaultColor != null) {
                r = defaultColor.r;
                g = defaultColor.g;
                b = defaultColor.b;
                a = (int) (defaultColor.a * alpha / 255.0f);
            }
            if (vertexColors != null && i < vertexColors.getCount()) {
                java.nio.FloatBuffer c = vertexColors.getBuffer();
                r = (int) c.get(4 * i);
                g = (int) c.get(4 * i + 1);
                b = (int) c.get(4 * i + 2);
                a = (int) (c.get(4 * i + 3) * alpha / 255.0f);
            }
            colors[i] = (Math.max(0, Math.min(255, a)) << 24) | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
        }
        short[] indices = new short[triangles * 3];
        for (int t = 0; t < triangles; t++) {
            indices[3 * t] = faces.getFirstIndex(t);
            indices[3 * t + 1] = faces.getSecondIndex(t);
            indices[3 * t + 2] = faces.getThirdIndex(t);
        }
        if (imageTexture != null && !texture.isLoaded()) imageTexture.onRelease();
        Bitmap bitmap = texture != null ? texture.getBitmap() : null;
        float[] texs = null;
        Paint drawPaint = paint;
        if (bitmap != null && uvs() != null && uvs().getCount() >= n) {
            texs = new float[n * 2];
            for (int i = 0; i < n; i++) {
                texs[2 * i] = uvs().getX(i) * bitmap.getWidth();
                texs[2 * i + 1] = uvs().getY(i) * bitmap.getHeight();
            }
            drawPaint = new Paint(paint);
            drawPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, verts.length, verts, 0, texs, 0, colors, 0,
                indices, 0, indices.length, drawPaint);
    }

    /** Draws this node after its siblings, so above them. */
    public void setZOrderOnTop() {
        if (parent != null) {
            parent.children.remove(this);
            parent.children.add(this);
        }
    }

    /** A point of the scene in this node's own coordinates, by the node's last model matrix (drawMVPMatrix). */
    public Vector3 globalToLocal(Vector3 point) {
        float[] inverse = new float[16];
        Matrix.invertM(inverse, 0, AABB_MATRIX, 0);
        float[] local = new float[4];
        Matrix.multiplyMV(local, 0, inverse, 0, new float[]{point.x, point.y, point.z, 1f}, 0);
        return new Vector3(local[0], local[1], local[2]);
    }

    /** Sets the uniforms of the node's custom shader before it draws (the canvas stand-in binds none). */
    public void onBindShader() {
    }

    /** Whether the node takes part in the frame: its visible flag. */
    public boolean elementVisible() {
        return visible;
    }

    /** Places the node's bounds, given in screen coordinates (y down). */
    public void layout(float left, float top, float right, float bottom) {
        setAABB(left, -bottom, 0, right, -top, 0);
    }

    /** The program the node draws with on the GL path. */
    public ShaderProgram getShader() {
        return mShader;
    }

    /** Binds the node's program for a GL draw; false where it has none or it does not bind. */
    public boolean drawShader() {
        return mShader != null && mShader.bind();
    }

    /** Whether the node draws from a texture. */
    public boolean hasTexture() {
        return texture != null;
    }

    /** Binds the node's texture to unit 0. */
    public void drawTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture != null ? texture.getTextureId() : 0);
    }

    /** The uvs the GL draw reads, from the start. */
    public java.nio.FloatBuffer bindUvBuffer() {
        java.nio.FloatBuffer buffer = uvs().getBuffer();
        ((java.nio.Buffer) buffer).position(0);
        return buffer;
    }

    /** Draws the node's triangles with the bound program, from the texture where it has one. */
    public void drawElement() {
        boolean textured = hasTexture() && uvs() != null;
        if (textured) {
            drawTexture();
            GLES20.glEnableVertexAttribArray(mShader.maTextureHandle);
            GLES20.glVertexAttribPointer(mShader.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, bindUvBuffer());
        }
        java.nio.FloatBuffer points = points().getBuffer();
        ((java.nio.Buffer) points).position(0);
        GLES20.glEnableVertexAttribArray(mShader.maPositionHandle);
        GLES20.glVertexAttribPointer(mShader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, points);
        java.nio.ShortBuffer indices = faces.getTriangleData();
        ((java.nio.Buffer) indices).position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, faces.getTriangleCount() * 3, GLES20.GL_UNSIGNED_SHORT, indices);
        GLES20.glDisableVertexAttribArray(mShader.maPositionHandle);
        if (textured) {
            GLES20.glDisableVertexAttribArray(mShader.maTextureHandle);
        }
    }
}
