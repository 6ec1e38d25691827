/*
 * Mutable holder for one cubic Bézier segment: an end vertex and two control points, each a
 * PointF.
 */
package app.util;

import android.graphics.PointF;

public class CubicBezierSegment {
  private final PointF controlPoint1;
  private final PointF controlPoint2;
  private final PointF vertex;

  public CubicBezierSegment() {
    controlPoint1 = new PointF();
    controlPoint2 = new PointF();
    vertex = new PointF();
  }

  /**
   * Keeps the given points themselves rather than copies, so the caller's later changes to them
   * alter this segment.
   */
  public CubicBezierSegment(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
    this.controlPoint1 = controlPoint1;
    this.controlPoint2 = controlPoint2;
    this.vertex = vertex;
  }

  public void setControlPoint1(float x, float y) {
    this.controlPoint1.set(x, y);
  }

  /**
   * Returns the live point, so changing it changes the segment.
   */
  public PointF getControlPoint1() {
    return this.controlPoint1;
  }

  public void setControlPoint2(float x, float y) {
    this.controlPoint2.set(x, y);
  }

  public PointF getControlPoint2() {
    return this.controlPoint2;
  }

  public void setVertex(float x, float y) {
    this.vertex.set(x, y);
  }

  public PointF getVertex() {
    return this.vertex;
  }

  @Override
  public String toString() {
    // Prints the vertex before the control points, two decimals each, e.g. v=1.00,2.50
    // cp1=0.00,0.00 cp2=3.25,4.00.
    return String.format(
        "v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
        this.vertex.x,
        this.vertex.y,
        this.controlPoint1.x,
        this.controlPoint1.y,
        this.controlPoint2.x,
        this.controlPoint2.y);
  }
}
