package app.util;

import android.os.Bundle;

public final class EventSender {

    public static final EventSender instance = new EventSender();

    private EventSender() {}

    public static void sendEvent$default(EventSender eventSender, int i, Integer num, Integer num2, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            num = null;
        }
        if ((i2 & 4) != 0) {
            num2 = null;
        }
        eventSender.sendEvent(i, num, num2);
    }

    public final void sendEvent(int event, Integer param, Integer data) {
        Bundle bundle = new Bundle();
        String decode = StringDecoder.decode("");
        bundle.putInt(decode, event);
        if (param != null) {
            bundle.putInt(StringDecoder.decode(""), param.intValue());
        }
        if (data != null) {
            bundle.putInt(StringDecoder.decode(""), data.intValue());
        }
        Logger6.getInstance().log(StringDecoder.decode(""), bundle);
    }
}
