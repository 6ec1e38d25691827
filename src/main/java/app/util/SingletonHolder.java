/*
 * Process-wide holder that lazily creates one DefaultFactory.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 获取单例
 */
public final class SingletonHolder {

    private static final SingletonHolder                     instance   = new SingletonHolder();
    private final        AtomicReference<DefaultFactory> factoryRef =
            new AtomicReference<DefaultFactory>();

    public static SingletonHolder getInstance() {
        return instance;
    }

    SingletonHolder() {
    }

    public DefaultFactory getFactory() {
        if (factoryRef.get() == null) {
            // If threads race, each may call create, but compareAndSet keeps only the first result
            // and every caller returns that stored instance.
            factoryRef.compareAndSet(null, DefaultFactory.create());
        }
        return factoryRef.get();
    }
}
