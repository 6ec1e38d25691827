/*
 * Sets up shared executors when the class loads: a cached thread pool that execute uses for
 * background Runnables, a started HandlerThread, and an executor that posts to the main looper.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    private static ExecutorService executorService;
    private static HandlerThread handlerThread;

    private static Executor mainExecutor = new MainThreadExecutor();

    static {
        // A failure creating or starting the handler thread is ignored, so the pool below is still
        // built and class loading still succeeds.
        try {
            handlerThread = new HandlerThread( StringDecoder.decode( "" ), 1 );
            handlerThread.start();
        } catch ( Throwable e ) {
            // Ignored.
        }
        // A cached pool reuses idle threads and creates new ones as needed, so tasks do not wait
        // in a queue behind busy threads.
        executorService = Executors.newCachedThreadPool();
    }

    public static void execute( final Runnable runnable ) {
        executorService.execute( runnable );
    }

    public static ExecutorService getExecutorService() {
        return executorService;
    }

    final static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler( Looper.getMainLooper() );

        private MainThreadExecutor() {
        }

        @Override
        public final void execute(final Runnable r ) {
            // Returns at once; the runnable runs later on the main thread.
            handler.post(r);
        }
    }
}
