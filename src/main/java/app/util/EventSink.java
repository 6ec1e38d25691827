package app.util;

import android.content.Context;
import android.os.Bundle;

/**
 * An event sink that EventDispatcher5 hands a dispatched event to (send(), or send(a, b, c) with an extra).
 * A sink overrides the shapes it handles; the others do nothing.
 */
public interface EventSink {

    default void send() {
    }

    void send(String a, String b, String c);

    default void send(Context context, String name, Bundle params) {
    }
}
