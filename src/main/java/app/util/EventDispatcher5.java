/*
 * Forwards an event for a context and template to the sink that HandlerFactory creates for them,
 * and does nothing when the factory returns no sink.
 */
package app.util;

import android.content.Context;

public final class EventDispatcher5 {
    /**
     * Single shared instance; the private constructor keeps other code from making more.
     */
    public static final EventDispatcher5 instance = new EventDispatcher5();

    private EventDispatcher5() {
    }

    public final void dispatchEvent(Context context, String tpl) {
        Preconditions3.checkNotNull(context, StringLookup.decode(""));
        Preconditions3.checkNotNull(tpl, StringLookup.decode(""));
        // A null handler means the factory produced no sink for this context and template, so the
        // event is dropped without error.
        EventSink handler = HandlerFactory.instance.create(context, tpl);
        if (handler != null) {
            handler.send();
        }
    }

    public final void dispatchEventWithExtra(Context context, String tpl, String extra) {
        Preconditions3.checkNotNull(context, StringLookup.decode(""));
        Preconditions3.checkNotNull(tpl, StringLookup.decode(""));
        Preconditions3.checkNotNull(extra, StringLookup.decode(""));
        EventSink handler = HandlerFactory.instance.create(context, tpl);
        if (handler != null) {
            handler.send("", tpl, extra);
        }
    }
}
