/*
 * Maps a pair of classes to a cached list of classes, guarding the map with its own lock and
 * reusing one lookup key between get calls.
 */
package app.util;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by a pair of classes.
 */
public class ClassPairCache {
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  public List<Class<?>> get(Class<?> first, Class<?> second) {
    // Emptying the slot keeps concurrent gets from mutating one shared key; a caller that finds it
    // empty builds its own.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(first, second);
    } else {
      key.set(first, second);
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    reusableKey.set(key);
    return result;
  }

  public void put(Class<?> first, Class<?> second, List<Class<?>> classes) {
    synchronized (cache) {
      cache.put(new MultiClassKey(first, second), classes);
    }
  }
}
