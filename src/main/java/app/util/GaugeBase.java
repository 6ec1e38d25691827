package app.util;

/**
 * A unit square (x 0..1, y 0..-1) split into a grid of cols x rows cells, kept in GL buffers: the
 * quad that clip masks and full-rect draws are scaled from.
 */
public class GaugeBase extends VertexBuffer2 {

    public GaugeBase(int cols, int rows) {
        GeometryBatch batch = new GeometryBatch((cols + 1) * (rows + 1), true, false, false);
        for (int y = 0; y <= rows; y++) {
            for (int x = 0; x <= cols; x++) {
                float u = x / (float) cols;
                float v = y / (float) rows;
                batch.addVertex(u, -v, 0, u, v, 0, 0, 0, 255, 255, 255, 255);
            }
        }
        TriangleBuffer triangles = new TriangleBuffer(cols * rows * 2);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int topLeft = y * (cols + 1) + x;
                int bottomLeft = topLeft + cols + 1;
                addQuad(triangles, topLeft, topLeft + 1, bottomLeft + 1, bottomLeft);
            }
        }
        setData(batch, triangles);
    }

    public float getWidth() {
        return 1f;
    }

    public float getHeight() {
        return 1f;
    }

    /** Makes the GL buffers (again after a context loss) and uploads what changed. */
    public void bindBuffers() {
        ensureBuffers();
    }

    public int vertexBufferId() {
        return getVertexBufferId();
    }

    public int indexBufferId() {
        return getIndexBufferId();
    }

    public int indexCount() {
        return getIndexCount();
    }
}
