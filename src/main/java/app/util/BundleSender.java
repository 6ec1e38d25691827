/*
 * Wraps an int in a new Bundle under a decoded key and passes it to the Logger6 instance with a
 * second decoded key.
 */
package app.util;

import android.os.Bundle;

public class BundleSender {
    
    private static final String KEY = StringDecoder.decode("");

    public static void sendInt(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), value);
        
        Logger6.getInstance().log(KEY, bundle);
    }
    
}
