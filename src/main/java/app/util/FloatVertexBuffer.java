package app.util;

/** The Vector3Buffer of a geometry batch that keeps its vertex data interleaved. */
public class FloatVertexBuffer extends Vector3Buffer {
    public FloatVertexBuffer(int capacity) {
        super(capacity);
    }
}
