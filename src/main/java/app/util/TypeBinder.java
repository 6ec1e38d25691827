/*
 * Self-typed binder: bind takes a class and a callback accepting that class or a supertype, and
 * returns the implementer's own type so calls can be chained.
 */
package app.util;

public interface TypeBinder<T extends TypeBinder<T>> {
  <U> T bind(Class<U> clazz, Callback<? super U> callback);
}
