/*
 * Packs two ints and a long into a Bundle under decoded keys and passes it, with a decoded event
 * name, to Logger6's shared instance. The eagerly built singleton holds no state.
 */
package app.util;

import android.os.Bundle;

public final class BundleSender3 {
    public static final BundleSender3 INSTANCE;
    
    private BundleSender3() {}
    
    static {
        BundleSender3 instance = new BundleSender3();
        INSTANCE = instance;
    }
    
    public final void sendBundle(int firstValue, int secondValue, long longValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), firstValue);
        bundle.putInt(StringDecoder.decode(""), secondValue);
        bundle.putLong(StringDecoder.decode(""), longValue);
        Logger6.getInstance().log(StringDecoder.decode(""), bundle);
    }
}
