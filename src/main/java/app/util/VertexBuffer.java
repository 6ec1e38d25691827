package app.util;

/** The Vec2Buffer of a geometry batch that keeps its vertex data interleaved. */
public class VertexBuffer extends Vec2Buffer {
    public VertexBuffer(int capacity) {
        super(capacity);
    }
}
