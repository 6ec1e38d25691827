/*
 * Stores 2D points as interleaved x and y floats in a direct FloatBuffer that uses native byte
 * order. Point n takes floats 2n and 2n+1, and size counts the points appended with add. Every get
 * and set moves the buffer's single position, so callers that read getBuffer() must set the
 * position themselves.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Vec2Buffer {
  protected int size = 0;

  private FloatBuffer buffer;

  public Vec2Buffer(final int capacity) {


    // The capacity is counted in points: 4 bytes × 2 floats per point. For example, a capacity of
    // 10 gives 80 bytes, which is 20 floats. Writing beyond that makes the buffer throw.
    final ByteBuffer bb = ByteBuffer.allocateDirect(Float.SIZE / 8 * capacity * 2);
    bb.order(ByteOrder.nativeOrder());
    buffer = bb.asFloatBuffer();
  }

  /**
   * Allocates src.limit() floats and copies src from its current position up to its limit, which
   * advances src's position. The caller supplies the point count.
   */
  public Vec2Buffer(FloatBuffer src, int size) {
    final ByteBuffer bb = ByteBuffer.allocateDirect(Float.SIZE / 8 * src.limit());
    bb.order(ByteOrder.nativeOrder());
    buffer = bb.asFloatBuffer();
    buffer.put(src);
    this.size = size;
  }

  public int getSize() {
    return size;
  }

  public int getCount() {
    return size;
  }

  /**
   * Resets the buffer's position and limit but leaves size unchanged, so add keeps appending after
   * the old points.
   */
  public void clear() {
    ((Buffer) this.buffer).clear();
  }

  public void add(FloatPoint point) {
    set(size, point);
    size++;
  }

  public void add(float x, float y) {
    set(size, x, y);
    size++;
  }

  public void set(int n, FloatPoint point) {
    ((Buffer) buffer).position(2 * n);
    buffer.put(point.xCoord);
    buffer.put(point.yCoord);
  }

  public void set(int n, float x, float y) {
    ((Buffer) buffer).position(2 * n);
    buffer.put(x);
    buffer.put(y);
  }

  public void setX(int n, float x) {
    ((Buffer) buffer).position(2 * n);
    buffer.put(x);
  }

  public void setY(int n, float y) {
    ((Buffer) buffer).position(2 * n + 1);
    buffer.put(y);
  }

  public float getX(int n) {
    ((Buffer) buffer).position(2 * n);
    return this.buffer.get();
  }

  public float getY(int n) {
    ((Buffer) buffer).position(2 * n + 1);
    return this.buffer.get();
  }

  public FloatBuffer getBuffer() {
    return this.buffer;
  }

  /**
   * Rewinds to position 0 first, so the new buffer receives every stored point starting from the
   * first.
   */
  public Vec2Buffer copy() {
    ((Buffer) buffer).position(0);
    final Vec2Buffer dest = new Vec2Buffer(buffer, getSize());
    return dest;
  }

  /**
   * Returns an independent copy built by copy() rather than a field-by-field clone.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }
}
