/*
 * Puts an event code, plus up to two optional integers, into a Bundle and passes it to the Logger6
 * singleton.
 */
package app.util;

import android.os.Bundle;

public final class EventSender {

    public static final EventSender instance = new EventSender();

    private EventSender() {}

    /**
     * Mask bit value 2 drops param and bit value 4 drops data; for example, mask 6 sends only the
     * event code.
     */
    public static void sendEvent$default(EventSender eventSender, int event, Integer param, Integer data, int mask, Object marker) {
        if ((mask & 2) != 0) {
            param = null;
        }
        if ((mask & 4) != 0) {
            data = null;
        }
        eventSender.sendEvent(event, param, data);
    }

    public final void sendEvent(int event, Integer param, Integer data) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), event);
        if (param != null) {
            bundle.putInt(StringDecoder.decode(""), param.intValue());
        }
        if (data != null) {
            bundle.putInt(StringDecoder.decode(""), data.intValue());
        }
        Logger6.getInstance().log(StringDecoder.decode(""), bundle);
    }
}
