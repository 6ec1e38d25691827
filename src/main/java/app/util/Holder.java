/*
 * Declares an empty abstract class with one type parameter F and no members.
 */
package app.util;

public abstract class Holder<F> {
}
