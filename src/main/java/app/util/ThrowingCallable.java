/*
 * Lets a self-typed Throwable subclass return a throwable of its type.
 */
package app.util;

public interface ThrowingCallable<T extends Throwable & ThrowingCallable<T>>
{
  T getThrowable();
}
