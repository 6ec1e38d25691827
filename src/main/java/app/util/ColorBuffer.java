package app.util;

/** The ColorArray of a geometry batch that keeps its vertex data interleaved. */
public class ColorBuffer extends ColorArray {
    public ColorBuffer(int capacity) {
        super(capacity);
    }
}
