/*
 * Lazily created process-wide singleton with a two-step lifecycle. init sets a flag once. start
 * throws a RuntimeException unless init ran, and it posts a task through ThreadManager only on its
 * first successful call.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.utils.ThreadManager;

import java.util.HashSet;

public class CacheManager4 {
    private static CacheManager4 instance;
    private boolean started = false;
    private boolean initialized;

    private CacheManager4() {
    }

    public static final CacheManager4 getInstance() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Double-checked creation, so the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (CacheManager4.class) {
                if (instance == null) {
                    instance = new CacheManager4();
                }
            }
        }
        CacheManager4 result = instance;
        HashSet<String> set = new HashSet<>(4);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return result;
    }

    public final void init(Context context) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
    }

    public CacheConfig2 getConfig() {
        return null;
    }

    public void start(final Context context) {
        // Later calls skip the post but still write the debug log.
        if (!this.started) {
            if (!this.initialized) {
                throw new RuntimeException(StringDecoder.decode(""));
            }
            this.started = true;
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
