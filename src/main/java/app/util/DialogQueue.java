/*
 * Keeps one shared stack of AdData entries: push inserts at the head and pop takes from the head,
 * so the newest entry comes out first. Before each push, pop or size, removeDismissed drops
 * entries that are null or report isReleased. Pruning runs only while the application context is
 * set.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DialogQueue {    private static final String LOG_TAG = StringDecoder.decode("");
    /**
     * CopyOnWriteArrayList lets removeDismissed iterate a snapshot while other calls add or remove
     * entries.
     */
    private final List<AdData> pending = new CopyOnWriteArrayList<AdData>();
    public static DialogQueue getInstance() {
        return DialogQueue.InstanceHolder.INSTANCE;
    }
    public void push(AdData report) {
        removeDismissed();
        pending.add(0,report);
    }
    public AdData pop() {
        removeDismissed();
        // An empty queue yields null rather than an exception.
        return !pending.isEmpty() ? pending.remove(0) : null;
    }
    public int size() {
        removeDismissed();
        return pending.size();
    }
    public void removeDismissed() {
        if (BaseApplication.getAppContext() != null) {
            List<AdData> toRemove = new CopyOnWriteArrayList<AdData>();
            for (AdData report : pending) {
                if (report == null || report.isReleased()) {
                    toRemove.add(report);
                }
            }
            Logger7.info(LOG_TAG,StringDecoder.decode("") + toRemove.size());
            pending.removeAll(toRemove);
            toRemove.clear();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * The holder defers creating the single instance until getInstance first reads it, and class
     * initialization creates it exactly once.
     */
    static class InstanceHolder {
        private static final DialogQueue INSTANCE = new DialogQueue();
    }
}
