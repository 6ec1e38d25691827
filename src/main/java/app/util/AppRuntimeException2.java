/*
 * Declares an unchecked exception with no fields or constructors of its own, so it is told apart
 * only by its type.
 */
package app.util;

public final class AppRuntimeException2 extends RuntimeException{
}
