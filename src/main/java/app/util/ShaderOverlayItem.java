/*
 * Final subclass of ThrowablesKt that adds no members.
 */
package app.util;

public final class ShaderOverlayItem extends ThrowablesKt {
}
