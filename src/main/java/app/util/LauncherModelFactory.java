/*
 * Builds a LauncherModel2 from nine injected dependencies. The constructor stores each provider,
 * and every get() call pulls one value from each provider and passes them in a fixed order to
 * createInstance, which calls the LauncherModel2 constructor. newFactory is a static route to the
 * same constructor, and createInstance can be called directly when the values are already at hand.
 */
package app.util;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class LauncherModelFactory implements Factory<LauncherModel2> {
   private final Provider<Context> contextProvider;
   private final Provider<TransportRegistry> settingsProvider;
   private final Provider<ContextSource> storeProvider;
   private final Provider<EventStore> cacheProvider;
   private final Provider<Executor> executorProvider;
   private final Provider<TaskRunner3> iconProvider;
   /**
    * The two PrefsSource providers share a type, so only their position keeps them apart:
    * firstDataProvider feeds the firstData argument and secondDataProvider the secondData
    * argument. Swapping them would still compile but would swap the two data sources in the model.
    */
   private final Provider<PrefsSource> firstDataProvider;
   private final Provider<PrefsSource> secondDataProvider;
   private final Provider<NativeCrashCallback> resourceProvider;

   public LauncherModelFactory(Provider<Context> contextProvider, Provider<TransportRegistry> settingsProvider, Provider<ContextSource> storeProvider, Provider<EventStore> cacheProvider, Provider<Executor> executorProvider, Provider<TaskRunner3> iconProvider, Provider<PrefsSource> firstDataProvider, Provider<PrefsSource> secondDataProvider, Provider<NativeCrashCallback> resourceProvider) {
      this.contextProvider = contextProvider;
      this.settingsProvider = settingsProvider;
      this.storeProvider = storeProvider;
      this.cacheProvider = cacheProvider;
      this.executorProvider = executorProvider;
      this.iconProvider = iconProvider;
      this.firstDataProvider = firstDataProvider;
      this.secondDataProvider = secondDataProvider;
      this.resourceProvider = resourceProvider;
   }

   @Override
   public LauncherModel2 get() {
      // A new LauncherModel2 is created on every call; whether its dependencies are shared between
      // calls depends on what each Provider returns.
      return createInstance(this.contextProvider.get(), this.settingsProvider.get(), this.storeProvider.get(), this.cacheProvider.get(), this.executorProvider.get(), this.iconProvider.get(), this.firstDataProvider.get(), this.secondDataProvider.get(), this.resourceProvider.get());
   }

   public static LauncherModelFactory newFactory(Provider<Context> contextProvider, Provider<TransportRegistry> settingsProvider, Provider<ContextSource> storeProvider, Provider<EventStore> cacheProvider, Provider<Executor> executorProvider, Provider<TaskRunner3> iconProvider, Provider<PrefsSource> firstDataProvider, Provider<PrefsSource> secondDataProvider, Provider<NativeCrashCallback> resourceProvider) {
      return new LauncherModelFactory(contextProvider, settingsProvider, storeProvider, cacheProvider, executorProvider, iconProvider, firstDataProvider, secondDataProvider, resourceProvider);
   }

   public static LauncherModel2 createInstance(Context context, TransportRegistry settings, ContextSource store, EventStore cache, Executor executor, TaskRunner3 iconFactory, PrefsSource firstData, PrefsSource secondData, NativeCrashCallback resource) {
      return new LauncherModel2(context, settings, store, cache, executor, iconFactory, firstData, secondData, resource);
   }
}
