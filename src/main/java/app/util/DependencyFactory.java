/*
 * Builds an EventStore from four injected providers. get and newInstance pull one value from each
 * provider in declaration order and pass them to FactoryModule.createEventStore via
 * provideEventStore. provideEventStore rejects a null result through Preconditions3.checkNotNull.
 * create is a static shorthand for the constructor.
 */
package app.util;

import android.content.Context;

import javax.inject.Provider;

public final class DependencyFactory implements InstanceFactory {
  private final Provider<Context> contextProvider;
  private final Provider<ContextSource> firstProvider;
  private final Provider<ConfigSource3> secondProvider;
  private final Provider<PrefsSource> thirdProvider;

  public DependencyFactory(Provider<Context> contextProvider, Provider<ContextSource> firstProvider, Provider<ConfigSource3> secondProvider, Provider<PrefsSource> thirdProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public Object get() {
    // Nothing is cached here, so every get re-queries all four providers and calls the module
    // again.
    return newInstance();
  }

  public EventStore newInstance() {
    return provideEventStore(contextProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static DependencyFactory create(Provider<Context> contextProvider, Provider<ContextSource> firstProvider, Provider<ConfigSource3> secondProvider, Provider<PrefsSource> thirdProvider) {

    return new DependencyFactory(contextProvider, firstProvider, secondProvider, thirdProvider);
  }

  public static EventStore provideEventStore(Context context, ContextSource firstDep, ConfigSource3 secondDep, PrefsSource thirdDep) {

    return Preconditions3.checkNotNull(FactoryModule.createEventStore(context, firstDep, secondDep, thirdDep), "Cannot return null from a non-@Nullable @Provides method");
  }
}
