/*
 * Lazily created single registry that passes a string message to one SearchWebActivity as its
 * pending URL. The activity is held weakly, so messages are dropped when none is registered or it
 * has been collected.
 */
package app.util;

import java.lang.ref.WeakReference;

public class CallbackRegistry {


    private static CallbackRegistry instance;


    private WeakReference<SearchWebActivity> listenerRef;


    private CallbackRegistry() {
    }


    public static CallbackRegistry getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry();
        }
        return instance;
    }


    /**
     * Replaces any earlier listener, so only the most recent activity receives messages.
     */
    public void setListener(SearchWebActivity listener) {
        listenerRef = new WeakReference<SearchWebActivity>(listener);
    }


    public void dispatchMessage(String msg) {
        if (listenerRef == null) return;
        SearchWebActivity listener = listenerRef.get();
        if (listener == null) return;
        listener.setPendingUrl(msg);
    }

}
