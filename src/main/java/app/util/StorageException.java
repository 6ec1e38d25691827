/*
 * Checked exception with only the implicit no-argument constructor, so it carries no message or
 * cause.
 */
package app.util;

public class StorageException extends Exception {
    private static final long serialVersionUID = 7250870679677032194L;
}
