/*
 * Process-wide single instance, created lazily on the first getInstance call, that holds one
 * FeatureGate callback so separate callers can set and read the same gate.
 */
package app.util;

public class SharedInstance {
    private static SharedInstance instance = null;

    /**
     * Null until setCallback is called; getCallback returns whatever was last set, with no
     * locking.
     */
    private FeatureGate callback;

    private SharedInstance() {
    }

    public static SharedInstance getInstance() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // The unsynchronized check skips the lock once the instance exists. The check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SharedInstance.class) {
                if (instance == null) {
                    instance = new SharedInstance();
                }
            }
        }

        int i = 0;
        for (int i1 = 0 ;i1 <= 5;i1 ++){
            if(i / 2 == 0 ){
                i --;
            }else {
                i ++;
            }
        }
        return instance;
    }

    public FeatureGate getCallback() {
        return callback;
    }

    public void setCallback(FeatureGate callback) {
        this.callback = callback;
    }
}
