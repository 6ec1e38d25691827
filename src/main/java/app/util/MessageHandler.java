package app.util;

import android.os.Message;

/**
 * Interface for helping {@code MessageHandler} implementation for handling Message.
 */
public interface MessageHandler {
    /**
     * Handle the given message properly.
     *
     * @param msg The message to be handled.
     */
    void handleMessage(Message msg);
}
