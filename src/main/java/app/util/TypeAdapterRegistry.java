/*
 * Synchronized list of class-to-provider registrations, searched by assignability in the order
 * they were registered.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapterRegistry {

  final List<TypeAdapterEntry<?>> entries = new ArrayList<>();

  public synchronized <Z> void register(Class<Z> clazz, ResultProvider<Z> resultProvider) {
    entries.add(new TypeAdapterEntry<>(clazz, resultProvider));
  }

  /**
   * Returns the first entry whose registered class is the requested class or a supertype of it, so
   * an earlier registration for Object hides all later ones. Returns null when nothing matches.
   */
  public synchronized <Z> ResultProvider<Z> getAdapter(Class<Z> clazz) {
    int count = entries.size();
    for (int i = 0; i < count; i++) {
      TypeAdapterEntry<?> entry = entries.get(i);
      if (entry.matches(clazz)) {
        @SuppressWarnings("unchecked")
        ResultProvider<Z> adapter = (ResultProvider<Z>) entry.adapter;
        return adapter;
      }
    }

    return null;
  }

  static final class TypeAdapterEntry<T> {
    final ResultProvider<T> adapter;
    private final Class<T> type;

    TypeAdapterEntry(Class<T> type, ResultProvider<T> adapter) {
      this.type = type;
      this.adapter = adapter;
    }

    boolean matches(Class<?> clazz) {
      return type.isAssignableFrom(clazz);
    }
  }
}
