package app.util;

/**
 * Changes a shape's path points before PathAnimation turns them into a Path (e.g. rounds or trims it).
 */
public interface PathModifier {
    Coordinate modify(Coordinate path);
}
