/*
 * Runs CPU-bound work on a fixed set of pool workers, whose count is read once from a system
 * property and capped at the available processor count. The live WorkerPool sits in an
 * AtomicReference. start installs a new pool only while the reference still holds the empty
 * shutdownPool, and refresh swaps shutdownPool back in and then shuts down the old pool's workers.
 * createWorker and scheduleDirect pick a worker round-robin from whatever pool is current. While
 * shut down they get sharedPool, which was already unsubscribed during class initialization.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 用于CPU密集型的事件处理， 提供有限CPU数量资源访问的线程池， 默认是CPU数量。
 * 若是需要更改默认配置，
 * 则可修改系统变量(Integer值,指定新的默认CPU数量) `rx.scheduler.max-computation-threads`[整数 &gt; 0]。
 * 如：若想更改默认CPU数量为20， 需: -Drx.scheduler.max-computation-threads=20
 * 若是设置了[整数 &gt; 可用的核心数], 也会默认为核心数。
 */
public final class ComputationScheduler extends BaseScheduler implements Refreshable3 {

    static final ThreadPoolWorker sharedPool;

    private static final String KEY_MAX_THREADS = "rx.scheduler.max-computation-threads";

    static final int cores;

    static {
        // Integer.getInteger yields the default 0 when the property is missing or is not a valid
        // integer, so those cases fall into the clamp below.
        int maxThreads = Integer.getInteger(KEY_MAX_THREADS, 0);

        int P = Runtime.getRuntime().availableProcessors();

        // With 8 processors: a property of 20 becomes 8, 4 stays 4, and 0 or -3 becomes 8.
        if (maxThreads <= 0 || maxThreads > P) {
            maxThreads = P;
        }

        cores = maxThreads;
        sharedPool = new ThreadPoolWorker(ThreadFactories.NONE);
        sharedPool.unsubscribe();

    }

    /**
     * Assigned in the second static block, which runs after the first because static initializers
     * run in textual order; both finish before any constructor can read it.
     */
    final static WorkerPool shutdownPool;
    final ThreadFactory threadFactory;
    final AtomicReference<WorkerPool> pools;

    public ComputationScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        // The reference starts at shutdownPool so that start's compareAndSet can succeed exactly
        // once.
        pools = new AtomicReference<WorkerPool>(shutdownPool);
        start();
    }

    static {
        // A size of 0 creates no workers, so the null thread factory is never used.
        shutdownPool = new WorkerPool(null, 0);
    }

    static final class WorkerPool {

        final int size;
        final ThreadPoolWorker[] workers;

        /**
         * Round-robin cursor; the modulo in getWorker keeps it inside the array.
         */
        long index;

        WorkerPool(ThreadFactory threadFactory, int size) {
            this.size = size;
            this.workers = new ThreadPoolWorker[size];
            for (int i = 0; i < size; i++) {
                workers[i] = new ThreadPoolWorker(threadFactory);
            }
        }


        public ThreadPoolWorker getWorker() {
            int c = size;
            // Only an empty pool, such as shutdownPool, reaches this branch; it hands out the
            // shared placeholder worker.
            if (c == 0) {
                return ComputationScheduler.sharedPool;
            }


            // For size 4, successive calls return workers 0, 1, 2, 3, 0, 1.
            return workers[(int) (index++ % c)];
        }

        public void shutdownWorkers(){
            for (ThreadPoolWorker w : workers) {
                w.unsubscribe();
            }
        }

    }

    @Override
    public BaseScheduler.Worker2 createWorker() {
        return new SchedulerWorker(pools.get().getWorker());
    }

    public void start() {
        WorkerPool update = new WorkerPool(threadFactory, cores);
        // If another pool is already installed, the freshly built one is discarded and its threads
        // are stopped, so a repeated start changes nothing.
        if (!pools.compareAndSet(shutdownPool, update)) {
            update.shutdownWorkers();

        }
    }

    @Override
    public void refresh()
    {
       WorkerPool curPool;
       // Retries when another thread changes the reference between get and compareAndSet; an early
       // return on shutdownPool means a pool's workers are shut down only once.
       do{
           curPool=pools.get();
           if(curPool==shutdownPool)return;
       }while(!pools.compareAndSet(curPool,shutdownPool));
        curPool.shutdownWorkers();
    }

    public CoverLoader scheduleDirect(final Cancelable sceneCallback) {
        return pools.get().getWorker().scheduleActual(sceneCallback, -1, TimeUnit.NANOSECONDS);
    }

    static final class SchedulerWorker extends BaseScheduler.Worker2 {

        private final SubscriptionGroup subscriptions;
        private final SubscriptionGroup combined;
        private final ThreadPoolWorker pool;
        private final LogWriter2 queue = new LogWriter2();


        SchedulerWorker(ThreadPoolWorker pool) {
            this.subscriptions = new SubscriptionGroup();
            // Unsubscribing combined cancels both the tracked tasks and the queue together.
            this.combined = new SubscriptionGroup(subscriptions, queue);
            this.pool = pool;
        }


        @Override
        public void unsubscribe() {
            combined.unsubscribe();
        }


        @Override
        public boolean isUnsubscribed() {
            return combined.isUnsubscribed();
        }


        @Override
        public CoverLoader schedule(final Cancelable target) {
            if (isUnsubscribed()) {
                // don't schedule, we are unsubscribed
                return EmptyCallbacks.getEmpty();
            }
            // The task is registered in subscriptions so that unsubscribe cancels it. The check
            // inside call stops a task that was queued before unsubscribe but runs after it.
            CoverLoader scheduledCallback = pool.scheduleTracked(new Cancelable() {
                @Override
                public void call() {
                    if (isUnsubscribed()) {
                        // don't execute, we are unsubscribed
                        return;
                    }
                    target.call();
                }

            }, 0, null, subscriptions);
            return scheduledCallback;
        }


    }



    /**
     * 线程池处理任务。
     */
    static final class ThreadPoolWorker extends ThreadWorker {
        ThreadPoolWorker(ThreadFactory threadFactory) {
            super(threadFactory);
        }
    }

}
