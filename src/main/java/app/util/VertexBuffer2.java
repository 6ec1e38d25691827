/*
 * Keeps CPU-side geometry (vertex positions, UVs and short triangle indices) and mirrors it into
 * three GL buffer objects. ensureBuffers creates those buffers lazily and re-uploads all three
 * after markDirty. It must run on the thread that owns the GL context. onEGLContextRecycle zeroes
 * the ids so that the next ensureBuffers recreates the buffers.
 */
package app.util;

import android.opengl.GLES20;

import java.nio.Buffer;

public class VertexBuffer2 implements Recyclable {
    private boolean enabled = false;
    private boolean dirty = false;
    protected float[] offset = new float[2];
    private int vertexBufferId;
    private int indexBufferId;
    private int secondaryBufferId;
    private int indexCount;
    private int indexLimit;
    private GeometryBatch vertexData;
    private TriangleBuffer indexBuffer;

    public VertexBuffer2() {
        ShaderRegistry.register(this);
    }

    public float[] getOffset() {
        return offset;
    }

    /**
     * indexCount is captured from the index data's limit at this moment. uploadIndices later
     * updates indexLimit, not indexCount.
     */
    public void setData(GeometryBatch data, TriangleBuffer triangleBuffer) {
        vertexData = data;
        indexBuffer = triangleBuffer;
        indexCount = triangleBuffer.getTriangleData().limit();
    }

    public GeometryBatch getVertexData() {
        return vertexData;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Only the CPU copy changes. The GPU buffer keeps the old positions until markDirty is called
     * and ensureBuffers runs again.
     */
    public void translate(float x, float y, float z) {
        int vertexCount = vertexData.getVertices().getCount();
        Vector3 offset = new Vector3(x, y, z);
        for (int i = 0; i < vertexCount; i++) {
            Vector3 vertex = vertexData.getVertices().get(i);
            vertex.add(offset);
            vertexData.getVertices().set(i, vertex);
        }
    }

    public int getVertexBufferId() {
        return vertexBufferId;
    }

    public int getIndexBufferId() {
        return indexBufferId;
    }

    public int getSecondaryBufferId() {
        return secondaryBufferId;
    }

    public int getIndexCount() {
        return indexCount;
    }

    /**
     * A zero id means "not created", because glGenBuffers never returns 0. One single-element
     * array is reused for all three generated ids.
     */
    public final void ensureBuffers() {
        if (vertexBufferId == 0) {
            int[] buffers = new int[1];

            // Vertex buffer
            GLES20.glGenBuffers(1, buffers, 0);
            vertexBufferId = buffers[0];
            uploadVertices();

            // Secondary buffer
            GLES20.glGenBuffers(1, buffers, 0);
            secondaryBufferId = buffers[0];
            uploadSecondary();

            // Index buffer
            GLES20.glGenBuffers(1, buffers, 0);
            indexBufferId = buffers[0];
            uploadIndices();
        }

        // On the first call, a pending dirty flag causes a second upload of data that was just
        // sent.
        if (dirty) {
            uploadVertices();
            uploadSecondary();
            uploadIndices();
            dirty = false;
        }
    }

    public void markDirty() {
        dirty = true;
    }

    /**
     * Rewinding to position 0 makes GL read from the start of the buffer. The size counts the full
     * capacity at 4 bytes per float, so 300 floats upload 1200 bytes. Unbinding afterwards leaves
     * no array buffer bound.
     */
    public void uploadVertices() {
        ((Buffer) vertexData.getVertices().getBuffer()).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                vertexData.getVertices().getBuffer().capacity() * 4,
                vertexData.getVertices().getBuffer(),
                GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void uploadSecondary() {
        ((Buffer) vertexData.getUvs().getBuffer()).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, secondaryBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                vertexData.getUvs().getBuffer().capacity() * 4,
                vertexData.getUvs().getBuffer(),
                GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void uploadIndices() {
        // Indices are shorts, so the byte size is capacity times 2. For example, 600 indices
        // upload 1200 bytes.
        indexLimit = indexBuffer.getTriangleData().limit();
        ((Buffer) indexBuffer.getTriangleData()).position(0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                indexBuffer.getTriangleData().capacity() * 2,
                indexBuffer.getTriangleData(),
                GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Splits quad a, b, c, d into triangles (a, c, b) and (a, d, c). For example, 0, 1, 2, 3 gives
     * 0, 2, 1 and 0, 3, 2. Each int is narrowed to short, so values above 32767 wrap.
     */
    public static void addQuad(TriangleBuffer buffer, int a, int b, int c, int d) {
        short sa = (short) a;
        short sb = (short) b;
        short sc = (short) c;
        short sd = (short) d;
        buffer.addTriangle(sa, sc, sb);
        buffer.addTriangle(sa, sd, sc);
    }

    public void setCallback(BasePoolItem callback) {
    }

    /**
     * The ids are only zeroed, not deleted, because the old context's objects no longer exist. The
     * next ensureBuffers regenerates and re-uploads them.
     */
    @Override
    public void onEGLContextRecycle() {
        vertexBufferId = 0;
        indexBufferId = 0;
        secondaryBufferId = 0;
    }
}
