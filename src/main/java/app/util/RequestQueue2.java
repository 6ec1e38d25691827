/*
 * A blocking deque whose offer inserts at the head and whose remove takes from the head, so
 * elements leave last in, first out.
 */
package app.util;

public class RequestQueue2<T> extends java.util.concurrent.LinkedBlockingDeque<T> {
  private static final long serialVersionUID = -4114786347960826192L;

  @Override
  public boolean offer(T object) {
    return super.offerFirst(object);
  }

  @Override
  public T remove() {
    return super.removeFirst();
  }
}
