/*
 * Declares no members; implementing it adds only this type and its parameter T.
 */
package app.util;

public interface GenericTag<T> {

}
