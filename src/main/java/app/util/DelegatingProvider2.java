/*
 * Wraps a provider of any subtype of T so it can serve as a Provider<T>. get forwards straight to
 * the wrapped provider, and the constructor also stores a Job.
 */
package app.util;

import javax.inject.Provider;

final class DelegatingProvider2<T> implements Provider<T> {

    private final Job scope;
    private final Provider<T> provider;

    @SuppressWarnings("unchecked")
    public DelegatingProvider2(Provider<? extends T> provider, Job allOf) {
        this.scope = allOf;
        this.provider = (Provider<T>)provider;
    }

    @Override
    public T get() {
        return provider.get();
    }
}
