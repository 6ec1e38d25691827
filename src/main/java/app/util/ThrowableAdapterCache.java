package app.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.jvm.functions.Function1;

/**
 *
 * Adapter cache for throwables
 *
 */
final class ThrowableAdapterCache extends ExceptionMapper {

    public static final ThrowableAdapterCache INSTANCE = new ThrowableAdapterCache();

    private final static ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();


    /**
     * A cache from a throwable class to its adapter.
     */
    // the WeakHashMap holds its keys weakly, so entries of unused classes can be evicted.
    private final static WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>> adapterCache = new WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>>();

    private ThrowableAdapterCache() {
        super();
    }

    @Override
    public Function1<Throwable, Throwable> mapperFor(
            final Class<? extends Throwable> throwableClass) {

        // first acquire the read lock and check for an adapter
        final ReentrantReadWriteLock.ReadLock readLock = cacheLock.readLock();
        readLock.lock();
        Function1<Throwable, Throwable> adapter = null;
        try {
            adapter = adapterCache.get(throwableClass);
        } finally {
            readLock.unlock();
        }
        if (adapter != null) {
            return adapter;
        }

        /*
         * normally an adapter would be found in the cache. if not generate a new one and cache it.
         */

          /*
         * Lock promotion isn't supported by Java so must fully release the lock and then reacquire
         * exclusively. the number of read locks held is restored afterwards.
         */
        int readLocks = cacheLock.getWriteHoldCount() == 0 ? cacheLock.getReadHoldCount() : 0;
        for (int i = 0; i < readLocks; i++) {
            readLock.unlock();
        }
        final ReentrantReadWriteLock.WriteLock writeLock = cacheLock.writeLock();
        writeLock.lock();
        try {
            // check for the adapter once more to deal with the race condition
            adapter = adapterCache.get(throwableClass);
            if (adapter != null) {
                return adapter;
            }
            // otherwise, create a new adapter
            adapter = (Function1<Throwable, Throwable>) ExceptionAdapters.adapterFor(throwableClass);
            // cache the new adapter
            ((Map) adapterCache).put(throwableClass, adapter);
            return adapter;
        } finally {
            // restore the read Lock count
            for (int i = 0; i < readLocks; i++) {
                readLock.lock();
            }
            // release the writeLock
            writeLock.unlock();
        }
    }

}
