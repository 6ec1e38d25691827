/*
 * Concrete subclass of BaseShapeItem that declares no members of its own.
 */
package app.util;

public class ShapeLayerItem extends BaseShapeItem {}
