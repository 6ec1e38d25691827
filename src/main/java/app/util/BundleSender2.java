package app.util;

import android.os.Bundle;

/**
 * Утилита для отправки событий в Logger.
 */
public final class BundleSender2 {

    public static final BundleSender2 INSTANCE = new BundleSender2();

    private BundleSender2() {
    }

    /**
     * Отправить целочисленное событие.
     */
    public final void sendIntEvent(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), value);
        sendBundle(bundle);
    }

    /**
     * Отправить Bundle в Logger.
     */
    private final void sendBundle(Bundle bundle) {
        Logger6.getInstance().log(StringDecoder.decode(""), bundle);
    }
}
