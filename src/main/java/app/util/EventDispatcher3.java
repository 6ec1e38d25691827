/*
 * Lazily created shared dispatcher that passes events, callback events and listener registrations
 * on to whichever EventDelegate and SearchCallbacks were set last. Each relay does nothing while
 * its target is null, so calls made before setDelegate or setCallback are dropped rather than
 * queued.
 */
package app.util;

public class EventDispatcher3 {
    private static EventDispatcher3 instance;
    private EventDelegate delegate;
    private SearchCallbacks callback;

    /**
     * The instance is created lazily without synchronization, and because the constructor is
     * public, other instances can exist alongside the shared one.
     */
    public static EventDispatcher3 getInstance() {
        if (instance == null) {
            instance = new EventDispatcher3();
        }
        return instance;
    }

    public EventDispatcher3() {
    }

    public void setCallback(SearchCallbacks callback) {
        this.callback = callback;
    }

    public SearchCallbacks getCallback() {
        return callback;
    }

    public void setDelegate(EventDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean hasDelegate() {
        return this.delegate != null;
    }

    public void dispatchEvent(int eventId, EventDelegate.EventType eventType, Object obj) {
        // The field is copied to a local so that a setDelegate(null) made between the check and
        // the call cannot cause a NullPointerException.
        EventDelegate current = this.delegate;
        if (current != null) {
            current.dispatch(eventId, eventType, obj);
        }
    }

    public void dispatchCallbackEvent(String category, SearchCallbacks.Callback action, Object label) {
        SearchCallbacks callbacks = this.callback;
        if (callbacks != null) {
            callbacks.onEvent(category, action, label);
        }
    }

    public void addListener(EventDelegate.Listener listener) {
        EventDelegate current = this.delegate;
        if (current != null) {
            current.addListener(listener);
        }
    }

    public void removeListener(EventDelegate.Listener listener) {
        EventDelegate current = this.delegate;
        if (current != null) {
            current.removeListener(listener);
        }
    }
}
