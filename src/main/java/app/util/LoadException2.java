/*
 * An unchecked exception type that declares no fields or constructors of its own.
 */
package app.util;

public class LoadException2 extends RuntimeException {
}
