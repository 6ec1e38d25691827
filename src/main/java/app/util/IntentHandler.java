package app.util;

import android.content.Intent;

/** Takes the intent ServiceBindManager hands over once its ServiceBinder is ready. */
public interface IntentHandler {
    void handle(Intent intent);
}
