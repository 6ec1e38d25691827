package app.util;

import android.os.Message;

/** A listener of a screen (ItemFilter): ListenerRegistry3 hands it the screen's messages on the main thread. */
public interface ListItem {
    void onMessage(Message message);
}
