/*
 * Tracks at most one active and one pending request, each holding a weak reference to a
 * ScheduleCallback, and times them out on the main thread. Every public call synchronizes on one
 * lock and acts only when the given callback matches the active or pending request, so calls for
 * unknown callbacks do nothing. activate or resume posts a delayed message keyed by the request.
 * When that message fires, expire reports result code 2 through onResult. cancel drops the active
 * request and promotes the pending one, which then receives onReady.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CallbackScheduler {

    /**
     * Receives onReady when its request is promoted to active, and onResult when its request is
     * ended through enqueue or a timeout.
     */
    public interface ScheduleCallback {

        public void onReady();

        public void onResult(int resultCode);
    }

    /**
     * Created lazily by getInstance.
     */
    private static CallbackScheduler instance;
    private final Object lock = new Object();
    /**
     * Bound to the main looper, so timeout handling and the resulting onResult run on the main
     * thread; messages with what 0 carry their Request as obj, which is also the token
     * removeCallbacksAndMessages matches on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                expire((Request) msg.obj);
                return true;
            }
            // Other message codes are left to the Handler's default handling.
            return false;
        }
    });

    /**
     * At most one request is active and one waits; either slot may be null.
     */
    private Request activeRequest;
    private Request pendingRequest;

    public static CallbackScheduler getInstance() {
        if (instance == null) {
            instance = new CallbackScheduler();
        }
        return instance;
    }

    private CallbackScheduler() {

    }

    /**
     * Passes durationMs to the matching request's onResult as its result code and removes that
     * request's timeout; the request itself stays in its slot.
     */
    public void enqueue(ScheduleCallback callback, int durationMs) {
        synchronized (lock) {
            if (isActive(callback)) {
                dispatch(activeRequest, durationMs);
            }
            else if (isPending(callback)) {
                dispatch(pendingRequest, durationMs);
            }
        }
    }

    /**
     * Only the active request can be cancelled here; a matching pending callback is ignored, and a
     * queued pending request becomes active right away.
     */
    public void cancel(ScheduleCallback callback) {
        synchronized (lock) {
            if (isActive(callback)) {
                activeRequest = null;
                if (pendingRequest != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * Starts or restarts the timeout for the active request only; a pending request gets no timer
     * until it is promoted and activated.
     */
    public void activate(ScheduleCallback callback) {
        synchronized (lock) {
            if (isActive(callback)) {
                scheduleRequest(activeRequest);
            }
        }
    }

    public void pause(ScheduleCallback callback) {
        synchronized (lock) {
            if (isActive(callback)) {
                if (!activeRequest.paused) {
                    activeRequest.paused = true;
                    // Drops the queued timeout so it cannot fire while paused; the time already
                    // elapsed is not kept.
                    handler.removeCallbacksAndMessages(activeRequest);
                }
            }
        }
    }

    public void resume(ScheduleCallback callback) {
        synchronized (lock) {
            if (isActive(callback)) {
                if (activeRequest.paused) {
                    activeRequest.paused = false;
                    // Restarts the full duration: a request with durationMs 0 paused after 2000 ms
                    // waits another 2750 ms after resume.
                    scheduleRequest(activeRequest);
                }
            }
        }
    }

    public boolean isQueued(ScheduleCallback callback) {
        synchronized (lock) {
            return isActive(callback) || isPending(callback);
        }
    }

    /**
     * If the pending callback has already been collected, both slots end up empty and nobody is
     * notified.
     */
    private void showNext() {
        if (pendingRequest != null) {
            activeRequest = pendingRequest;
            pendingRequest = null;
            ScheduleCallback callback = activeRequest.callbackRef.get();
            if (callback != null) {
                callback.onReady();
            }
            else {
                activeRequest = null;
            }
        }
    }

    /**
     * A timeout can still arrive after its request left both slots, for example after cancel, so
     * it is ignored unless the request is still active or pending.
     */
    void expire(Request request) {
        synchronized (lock) {
            if (activeRequest == request) {
                dispatch(request, 2);
            }
            else if (pendingRequest == request) {
                dispatch(request, 2);
            }
        }
    }

    /**
     * Returns false without touching messages when the callback is gone; otherwise the request's
     * timeout is removed before onResult so that timer cannot report again.
     */
    private boolean dispatch(Request request, int result) {
        ScheduleCallback callback = request.callbackRef.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(request);
            callback.onResult(result);
            return true;
        }
        return false;
    }

    private boolean isActive(ScheduleCallback callback) {
        return activeRequest != null && activeRequest.matches(callback);
    }

    private boolean isPending(ScheduleCallback callback) {
        return pendingRequest != null && pendingRequest.matches(callback);
    }

    private void scheduleRequest(Request request) {
        // -2 means no timeout, -1 selects the short delay, other non-positive values the default
        if (request.durationMs != -2) {
            // Trace: durationMs 4000 keeps 4000; 0 or -3 fall through to 2750; -1 becomes 1500.
            int durationMs = 2750;
            if (request.durationMs > 0) {
                durationMs = request.durationMs;
            }
            else if (request.durationMs == -1) {
                durationMs = 1500;
            }
            // Removing first keeps a single timeout message per request when it is rescheduled.
            handler.removeCallbacksAndMessages(request);
            handler.sendMessageDelayed(Message.obtain(handler, 0, request), durationMs);
        }
    }

    //region request entity

    static class Request {
        /**
         * Weak, so the scheduler does not keep a callback alive; once cleared, matches fails and
         * dispatch does nothing.
         */
        WeakReference<ScheduleCallback> callbackRef;
        int durationMs;
        boolean paused;

        /**
         * Compares by identity; a null argument never matches, even when the reference has been
         * cleared.
         */
        boolean matches(ScheduleCallback callback) {
            return callback != null && callbackRef.get() == callback;
        }
    }

    //endregion
}
