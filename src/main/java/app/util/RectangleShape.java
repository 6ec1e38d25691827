/*
 * Immutable description of a rectangle: a name, an animatable position and size, a
 * keyframe-animated corner radius and a reversed flag, all fixed in the constructor and exposed
 * through getters. createDraw turns the shape into a RoundedRectangleContent for a given layer and
 * parent, and passes itself so that the content reads these values.
 */
package app.util;

import android.graphics.PointF;

/**
 * Rectangle shape with position, size and corner radius.
 */
public class RectangleShape implements DrawProvider {
  private final String name;
  private final AnimatableValue<PointF, PointF> position;
  private final AnimatableValue<PointF, PointF> size;
  private final FloatKeyframeAnimation cornerRadius;
  private final boolean reversed;

  public RectangleShape(String name, AnimatableValue<PointF, PointF> position,
                        AnimatableValue<PointF, PointF> size,
                        FloatKeyframeAnimation cornerRadius, boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.reversed = reversed;
  }

  public String getName() {
    return name;
  }

  public FloatKeyframeAnimation getCornerRadius() {
    return cornerRadius;
  }

  public AnimatableValue<PointF, PointF> getSize() {
    return size;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public boolean isReversed() {
    return reversed;
  }

  /**
   * Each call builds a new content object, and the shape keeps no reference to it.
   */
  @Override public MergeableItem createDraw(LayerContext layerContext, BaseContent2 parentContent) {
    return new RoundedRectangleContent(layerContext, parentContent, this);
  }

  /**
   * Name, corner radius and the reversed flag are left out of this text.
   */
  @Override public String toString() {
    return "RectangleShape{" +
        "position=" + position +
        ", size=" + size +
        '}';
  }
}
