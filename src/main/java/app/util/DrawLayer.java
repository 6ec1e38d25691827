/*
 * A subclass of ImageError that adds nothing; all its behavior is inherited.
 */
package app.util;

public class DrawLayer extends ImageError {
}
