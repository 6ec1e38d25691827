/*
 * Provider that takes a Timestamped from the wrapped provider, passes it to
 * AbstractLoader.obtainLoader and returns the resulting ConfigSource3. get delegates to provide.
 */
package app.util;

import javax.inject.Provider;

public final class ProvidesFactory implements Provider {
  private final Provider<Timestamped> provider;

  @Override
  public Object get() {
    return provide();
  }

  public ProvidesFactory(Provider<Timestamped> provider) {
    this.provider = provider;
  }

  public ConfigSource3 provide() {
    return provideInstance(provider.get());
  }

  public static ProvidesFactory create(Provider<Timestamped> provider) {
    return new ProvidesFactory(provider);
  }

  public static ConfigSource3 provideInstance(Timestamped arg) {
    // A null loader makes checkNotNull throw with this message instead of returning null.
    return Preconditions3.checkNotNull(AbstractLoader.obtainLoader(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
