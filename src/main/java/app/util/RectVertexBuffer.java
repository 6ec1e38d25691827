package app.util;

import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The positions (x, y, z) of up to a number of screen rects as two triangles each (y up), for a
 * glDrawArrays of 6 vertices a rect.
 */
public class RectVertexBuffer {

    private final float[] values;
    private final FloatBuffer buffer;

    public RectVertexBuffer(int capacity) {
        values = new float[capacity * 18];
        buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void put(int index, RectF rect) {
        float[] corners = {rect.left, -rect.top, rect.left, -rect.bottom, rect.right, -rect.bottom,
                rect.left, -rect.top, rect.right, -rect.bottom, rect.right, -rect.top};
        int o = index * 18;
        for (int i = 0; i < 6; i++) {
            values[o + i * 3] = corners[i * 2];
            values[o + i * 3 + 1] = corners[i * 2 + 1];
            values[o + i * 3 + 2] = 0f;
        }
    }

    /** Copies the rects put so far into the buffer the draw reads. */
    public void flush() {
        buffer.position(0);
        buffer.put(values);
        buffer.position(0);
    }

    public FloatBuffer getBuffer() {
        return buffer;
    }
}
