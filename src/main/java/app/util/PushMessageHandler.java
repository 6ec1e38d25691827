package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Takes the message PushReceiver reads from a push (its type, the text made of head, subtitle and
 * body, and the extra). The first commit shows no handling for any type, so the message is only logged.
 */
public class PushMessageHandler {
    public static void handle(Context context, String type, String message, String extra) {
        Log.i("PushMessageHandler", type + ": " + message);
    }
}
