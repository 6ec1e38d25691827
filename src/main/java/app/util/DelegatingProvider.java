/*
 * Lets consumers ask for a Provider before the real one exists: until setDelegate runs, get()
 * returns null and each load() handler is chained for later. setDelegate swaps the delegate in
 * under the object's lock and runs that chain once, and load() calls made afterwards receive the
 * delegate at once.
 */
package app.util;

import javax.inject.Provider;

/**
 * 可延迟提供的数据供应器
 * 真正的供应器就绪前先登记回调，就绪后依次通知
 */
class DelegatingProvider<T> implements DataRequester<T>, Provider<T> {

    // --- 常量 ---

    private static final DataRequester.ResultHandler<Object> noOpHandler = result -> noOp(result);
    /**
     * Identity sentinel meaning that no delegate has been set yet.
     */
    private static final Provider<Object> nullSupplier = () -> returnNull();

    // --- 状态 ---

    private volatile Provider<T> provider;
    /**
     * Handler chain guarded by this object's lock; it is set to null once consumed.
     */
    private DataRequester.ResultHandler<T> pendingHandler;

    private DelegatingProvider(DataRequester.ResultHandler<T> handler,
                               Provider<T> delegate) {
        this.pendingHandler = handler;
        this.provider = delegate;
    }

    @SuppressWarnings("unchecked")
    static <T> DelegatingProvider<T> createDelegate() {
        return new DelegatingProvider<>((DataRequester.ResultHandler<T>) (DataRequester.ResultHandler<?>) noOpHandler,
                (Provider<T>) (Provider<?>) nullSupplier);
    }

    /**
     * Starts resolved with no chain, so load() answers at once and setDelegate throws for any
     * instance other than the sentinel.
     */
    static <T> DelegatingProvider<T> createFrom(Provider<T> instance) {
        return new DelegatingProvider<>(null, instance);
    }

    @Override
    public T get() {
        return provider.get();
    }

    void setDelegate(Provider<T> newDelegate) {
        if (provider != nullSupplier)
            throw new IllegalStateException("provide() can be called only once.");
        DataRequester.ResultHandler<T> pending;
        synchronized (this) {
            pending = pendingHandler;
            pendingHandler = null;
            provider = newDelegate;
        }
        // Runs outside the lock, in registration order: load(h1) then load(h2) builds
        // notifyBoth(notifyBoth(noOp, h1), h2).
        pending.handle(newDelegate);
    }

    @Override
    public void load(DataRequester.ResultHandler<T> handler) {
        Provider<T> current = provider;
        if (current != nullSupplier) {
            handler.handle(current);
            return;
        }
        Provider<T> resolved = null;
        synchronized (this) {
            // Re-checked under the lock, since setDelegate may have run after the unlocked read
            // and already consumed the chain.
            current = provider;
            if (current != nullSupplier) {
                resolved = current;
            } else {
                DataRequester.ResultHandler<T> first = pendingHandler;
                pendingHandler = result -> notifyBoth(first, handler, result);
            }
        }
        if (resolved != null) {
            handler.handle(current);
        }
    }

    // --- 工具方法 ---

    private static <T> void notifyBoth(DataRequester.ResultHandler<T> a,
                                       DataRequester.ResultHandler<T> b,
                                       Provider<T> result) {
        a.handle(result);
        b.handle(result);
    }

    private static Object returnNull() {
        return null;
    }

    private static void noOp(Provider<Object> result) {
    }
}
