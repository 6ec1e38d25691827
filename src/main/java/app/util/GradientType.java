/*
 * Names the two gradient shapes: linear and radial.
 */
package app.util;

public enum GradientType {
    LINEAR,
    RADIAL
}
