package app.util;

import android.content.Context;

public final class EventDispatcher5 {
    public static final EventDispatcher5 instance = new EventDispatcher5();

    private EventDispatcher5() {
    }

    public final void dispatchEvent(Context context, String tpl) {
        NullChecks.checkNotNull(context, StringLookup.decode(""));
        NullChecks.checkNotNull(tpl, StringLookup.decode(""));
        EventSink handler = HandlerFactory.instance.create(context, tpl);
        if (handler != null) {
            handler.send();
        }
    }

    public final void dispatchEventWithExtra(Context context, String tpl, String extra) {
        NullChecks.checkNotNull(context, StringLookup.decode(""));
        NullChecks.checkNotNull(tpl, StringLookup.decode(""));
        NullChecks.checkNotNull(extra, StringLookup.decode(""));
        EventSink handler = HandlerFactory.instance.create(context, tpl);
        if (handler != null) {
            handler.send("", tpl, extra);
        }
    }
}
