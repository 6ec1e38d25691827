/*
 * Builds a provider graph from one Android Context and exposes two of its objects. The constructor
 * wires every provider once in initialize. getRenderer and getDecoder then pull the job dispatcher
 * and the prefs store from that graph. Instances come only from the nested Builder, which must
 * receive a context before create is called.
 */
package app.util;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

final class UpdateComponent extends ResourceHolder {
    private Provider<String> baseUrl;
    private Provider<CacheStore> cacheProvider;
    private Provider<ConfigSource3> clientProvider;
    private Provider<ItemCallback> interceptorProvider;
    private Provider<JobDispatcher> updateManagerProvider;
    private Provider<Executor> executorProvider;
    private Provider networkProvider;
    private Provider<Context> contextProvider;
    private Provider<RetrofitBuilder> retrofitProvider;
    private Provider<DefaultEventDispatcher> serviceProvider;
    private Provider okHttpProvider;
    private Provider configProvider;
    private Provider<PrefsStore> prefsProvider;

    private UpdateComponent(Context context) {
        initialize(context);
    }

    public static Factory builder() {
        return new Builder();
    }

    /**
     * Order matters because each factory receives providers assigned above it. A field used before
     * its assignment would still be null when passed. contextProvider feeds the config, network
     * and base URL providers. Those feed prefsProvider, which feeds the interceptor, service,
     * retrofit and cache providers. All of them feed updateManagerProvider last.
     */
    private void initialize(Context context) {
        this.executorProvider = Singletons.memoize(AppContextSource.getContext());
        this.contextProvider = InstanceSupplier.of(context);
        this.configProvider = PhoneStateDialogFactory.create(this.contextProvider, ModuleSupplier.get(), ServiceProvider.getInstance());
        this.okHttpProvider = Singletons.memoize(DialogFactory.create(this.contextProvider, this.configProvider));
        this.networkProvider = WidgetItemFactory.create(this.contextProvider, ConstantProvider.getInstance(), TimeSupplier.get());
        this.baseUrl = Singletons.memoize(BaseUrlFactory.create(this.contextProvider));
        // prefsProvider needs both networkProvider and baseUrl, so it must come after them. Below
        // it is passed as a raw Provider, sometimes several times in one call, so one provider
        // fills several parameters.
        this.prefsProvider = Singletons.memoize(PrefsFactory.create(ModuleSupplier.get(), ServiceProvider.getInstance(), LockSettingsProvider.create(), this.networkProvider, this.baseUrl));
        this.clientProvider = ProvidesFactory.create(ModuleSupplier.get());
        this.interceptorProvider = DependencyFactory.create(this.contextProvider, (Provider) this.prefsProvider, this.clientProvider, ServiceProvider.getInstance());
        this.serviceProvider = ServiceFactory.create(this.executorProvider, this.okHttpProvider, this.interceptorProvider, (Provider) this.prefsProvider, (Provider) this.prefsProvider);
        this.retrofitProvider = LauncherModelFactory.newFactory(this.contextProvider, this.okHttpProvider, (Provider) this.prefsProvider, this.interceptorProvider, this.executorProvider, (Provider) this.prefsProvider, ModuleSupplier.get(), ServiceProvider.getInstance(), (Provider) this.prefsProvider);
        this.cacheProvider = CacheFactory.create(this.executorProvider, (Provider) this.prefsProvider, this.interceptorProvider, (Provider) this.prefsProvider);
        // This is the final node and depends on the service, retrofit and cache providers built
        // just above.
        this.updateManagerProvider = Singletons.memoize(ComponentFactory.create(ModuleSupplier.get(), ServiceProvider.getInstance(), (Provider) this.serviceProvider, this.retrofitProvider, this.cacheProvider));
    }

    @Override
    JobDispatcher getRenderer() {
        return this.updateManagerProvider.get();
    }

    /**
     * The PrefsStore from prefsProvider is returned as the ContextSource, so this object also
     * backs the prefs arguments wired in initialize.
     */
    @Override
    ContextSource getDecoder() {
        return this.prefsProvider.get();
    }

    /**
     * Collects the single required Context. withContext and bindContext store the same field, so
     * either may be used before create.
     */
    static final class Builder implements Factory {
        private Context appContext;

        private Builder() {
        }

        @Override
        public Factory withContext(Context context) {
            return bindContext(context);
        }

        public Builder bindContext(Context context) {
            // The context passes through Preconditions2.checkNotNull before it is stored, and the
            // builder is returned for chaining.
            this.appContext = Preconditions2.checkNotNull(context);
            return this;
        }

        @Override
        public ResourceHolder create() {
            // create checks that a context was bound, then builds a new component with its own
            // provider graph on every call.
            Preconditions2.checkSet(this.appContext, Context.class);
            return new UpdateComponent(this.appContext);
        }
    }
}
