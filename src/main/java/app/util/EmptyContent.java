/*
 * Subclass of ContentBase that declares no fields or methods of its own.
 */
package app.util;

class EmptyContent extends ContentBase {
}
