/*
 * Empty generic marker interface; it declares no methods, only the type parameter R.
 */
package app.util;

public interface ResultHolder<R> {}
