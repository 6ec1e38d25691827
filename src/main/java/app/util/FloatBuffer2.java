/*
 * Abstract base holding a fixed-capacity float array with a fill count and x/y scale factors.
 * reset only zeroes count, and size reports capacity, not count.
 */
package app.util;

public abstract class FloatBuffer2<T> {
	protected int count = 0;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected int offset = 0;

	protected int index = 0;

	public final float values[];

	public FloatBuffer2(int capacity) {
		count = 0;
		values = new float[capacity];
	}

	public void reset() {
		count = 0;
	}

	public int size() {
		return values.length;
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}
}
