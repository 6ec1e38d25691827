/*
 * Receives result callbacks from EventHub and reads an event name and an optional parameter bundle
 * from the extras. It forwards the event to one of two handlers, which are set through the
 * setters. Each message is logged first, and messages with no extras or no "name" string go no
 * further.
 */
package app.util;

import android.os.Bundle;

import java.util.Locale;

/**
 * Receives analytics messages and passes them on to event handlers.
 */
class AnalyticsListener implements EventHub.Callback {
    private EventHandler appHandler;
    private EventHandler defaultHandler;

    public void setAppHandler(EventHandler appHandler) {
        this.appHandler = appHandler;
    }

    public void setDefaultHandler(EventHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void onResult(int resultCode, Bundle extras) {
        AppLogger2.getInstance().log(String.format(Locale.US,
                "Analytics listener received message. ID: %d, Extras: %s", resultCode, extras));

        if (extras == null) {
            return;
        }

        String name = extras.getString("name");
        if (name == null) {
            return;
        }

        // A missing "params" bundle is replaced by an empty one, so dispatchEvent can read "_o"
        // without a null check and handlers always get a non-null bundle.
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }

        dispatchEvent(name, params);
    }

    private void dispatchEvent(String name, Bundle params) {
        // Events whose "_o" origin is "clx" go to the app handler, all others to the default handler.
        EventHandler handler =
                "clx".equals(params.getString("_o"))
                        ? this.appHandler
                        : this.defaultHandler;
        dispatchToHandler(handler, name, params);
    }

    private static void dispatchToHandler(EventHandler handler, String name, Bundle params) {
        // An event whose chosen handler has not been set is dropped without notice.
        if (handler == null) {
            return;
        }
        handler.handleEvent(name, params);
    }
}
