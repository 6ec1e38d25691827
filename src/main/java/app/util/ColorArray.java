package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Per-vertex colours, four floats (r, g, b, a) each. */
public class ColorArray {
    private final FloatBuffer buffer;
    private int count;

    public ColorArray(int capacity) {
        ByteBuffer bb = ByteBuffer.allocateDirect(capacity * 4 * 4);
        bb.order(ByteOrder.nativeOrder());
        buffer = bb.asFloatBuffer();
    }

    public int getCount() {
        return count;
    }

    public void add(float r, float g, float b, float a) {
        set(count, r, g, b, a);
        count++;
    }

    public void add(ArgbColor color) {
        add(color.r, color.g, color.b, color.a);
    }

    public void set(int i, float r, float g, float b, float a) {
        ((Buffer) buffer).position(i * 4);
        buffer.put(r).put(g).put(b).put(a);
    }

    public FloatBuffer getBuffer() {
        return buffer;
    }

    public ColorArray copy() {
        ColorArray c = new ColorArray(buffer.capacity() / 4);
        for (int i = 0; i < count * 4; i++) c.buffer.put(i, buffer.get(i));
        c.count = count;
        return c;
    }
}
