/*
 * Subclass of LazyKt that declares no members of its own.
 */
package app.util;

class LayerBase extends LazyKt {
}
