/*
 * Clears ValueProvider instances on the main thread without letting clears nest. A dispatch made
 * while another clear is running is posted to the main looper, and MessageCallback runs it after
 * the current clear finishes.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageDispatcher {

    private static final int MSG_CLEAR_VALUE = 1;

    private final Handler handler = new Handler(
            Looper.getMainLooper(), new MessageCallback());

    private boolean dispatching;

    public void dispatch(ValueProvider<?> valueContainer) {
        // The dispatching flag is not synchronized, so calls must come from the main thread.
        CollectionUtil.assertMainThread();
        if (!dispatching) {
            dispatching = true;
            valueContainer.clear();
            dispatching = false;
        } else {
            // Reached when a clear triggers another dispatch; the message carries the container as
            // obj.
            handler.obtainMessage(MSG_CLEAR_VALUE, valueContainer).sendToTarget();
        }
    }

    static class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CLEAR_VALUE) {
                ((ValueProvider<?>) msg.obj).clear();
                return true;
            }
            // Other message codes are left unhandled.
            return false;
        }
    }

}
