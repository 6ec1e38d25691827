package app.util;

/**
 * Base of the shape layer items (ShapeLayerItem).
 */
public class BaseShapeItem {
}
