/*
 * A job with ID 1052 that serves cached weather text, and only when the device is offline.
 */
package app.util;

import java.util.List;

public final class WeatherLoadTask extends BaseJob {

   public static final String cacheKey = StringDecoder.decode("");

    public WeatherLoadTask() {
        super(1052);
    }

    /**
     * When online, it clears result and context and reports failure. When offline, it reads the
     * cache under cacheKey: a runtime error reports failure, while a value reports success and
     * re-sets the current context. A null value with no error leaves the job's state as it was.
     */
    @Override
    protected final void execute(List<BaseJob> chain) {
        String cached = null;

        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            setResult(null);
            setContext(null);
            setSuccess(false);
        } else {
            try {
                cached = CacheReader.read(cacheKey);
            } catch (RuntimeException e) {
                e.printStackTrace();
                setResult(null);
                setContext(null);
                setSuccess(false);
            }

            if (cached != null) {
                setResult(cached);
                setContext(getContext());
                setSuccess(true);
            }
        }
    }
}
