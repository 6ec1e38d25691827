/*
 * Runs HTTP request tasks on a shared three-thread pool, reached through a lazily created
 * singleton. request first writes strings from StringLookup to the info log. It then wraps the
 * URL, body and callback in a RequestTask and hands that task to the pool. If no executor exists,
 * the callback's onFailure is called instead. An exception while logging skips the request, but
 * control still reaches the final verbose log.
 */
package app.util;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor {
    private static LazyValue2<RequestExecutor> instancePool;
    private ThreadPoolExecutor executor;

    public RequestExecutor() {
        // Core and maximum sizes are both 3 and the queue is unbounded, so extra tasks wait in
        // line rather than start new threads. The 5000 ms keep-alive applies only to threads above
        // the core size.
        this.executor = new ThreadPoolExecutor(3, 3, 5000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static RequestExecutor getInstance() {
        // The pool is created by LazyValue2 on first use, through compute and then create.
        return RequestExecutor.instancePool.get();
    }

    public void request(final String url, final String requestBody, final RequestTask.Callback callback) {
        send: {
            try {
                final ArrayList<String> arrayList = new ArrayList<String>(2);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                if (arrayList.size() == 0) {
                    break send;
                }
                for (int size = arrayList.size(), i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch (Exception exception) {
                // Exceptions are printed and swallowed, so the caller's callback is not told about
                // this path.
                exception.printStackTrace();
                // the request is skipped when the preceding step fails
                break send;
            }
            final RequestTask requestTask = new RequestTask(url, requestBody, callback);
            if (this.executor != null) {
                this.executor.execute(requestTask);
            } else if (callback != null) {
                callback.onFailure();
            }
        }
        // Runs on both paths, because breaking out of the labelled block lands here.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    static {
        RequestExecutor.instancePool = new LazyValue2<RequestExecutor>() {
            @Override
            protected RequestExecutor compute() {
                return this.create();
            }

            protected RequestExecutor create() {
                return new RequestExecutor();
            }
        };
    }
}
