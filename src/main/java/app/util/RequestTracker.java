package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, canceling, and restarting in progress, completed, and failed
 * requests.
 */
public class RequestTracker {
    private final Set<Request2> requests = Collections.newSetFromMap(new WeakHashMap<Request2, Boolean>());
    private final List<Request2> pendingRequests = new ArrayList<>();
    private boolean isPaused;

    /**
     * Starts tracking the given request.
     */
    public void addRequest(Request2 request) {
        requests.add(request);
        if (!isPaused) {
            request.begin();
        } else {
            pendingRequests.add(request);
        }
    }

    /**
     * Stops tracking the given request, cancels and recycles it, and returns {@code true} if the request was
     * being tracked or {@code false} otherwise.
     */
    public boolean removeRequest(Request2 request) {
        if (request == null) {
            return false;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
            request.recycle();
        }
        return isOwnedByUs;
    }

    /**
     * Stops any in progress requests.
     */
    public void pauseRequests() {
        isPaused = true;
        for (Request2 request : CollectionUtil.snapshot(requests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Starts any requests that are not completed, cancelled or running.
     */
    public void resumeRequests() {
        isPaused = false;
        for (Request2 request : CollectionUtil.snapshot(requests)) {
            // We don't want to restart cancelled requests.
            if (!request.isComplete() && !request.isCanceled() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /**
     * Stops tracking, cancels and recycles all requests.
     */
    @SuppressWarnings("WeakerAccess")
    public void clearRequests() {
        for (Iterator iterator = CollectionUtil.snapshot(requests).iterator(); iterator.hasNext();) {
            Request2 request = (Request2) iterator.next();
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Pauses and restarts all requests that are not completed or cancelled.
     */
    public void restartRequests() {
        for (Request2 request : CollectionUtil.snapshot(requests)) {
            if (!request.isComplete() && !request.isCanceled()) {
                request.pause();
                if (!isPaused) {
                    request.begin();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
