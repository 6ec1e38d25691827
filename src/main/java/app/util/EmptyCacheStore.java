package app.util;

import java.io.File;

/** A {@link CacheStore2} that writes no data. */
public class EmptyCacheStore implements CacheStore2 {

  @Override
  public File lookupFile(CacheKey key) {
    // Do nothing.
    return null;
  }

  @Override
  public void clear() {
    // Do nothing.
  }

  @Override
  public void deleteMatching(CacheKey keyPrefix, CacheStore2.FileAcceptor acceptor) {}
}
