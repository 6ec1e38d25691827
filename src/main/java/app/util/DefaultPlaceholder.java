/*
 * Concrete LayerBase that adds no members and inherits all of its behaviour unchanged.
 */
package app.util;

public final class DefaultPlaceholder extends LayerBase {
}
