/*
 * Runnable that assembles a signed request URL string from a secret, an operator name, the
 * channel, a fixed suffix, the current time and a digest of that time.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class SignedRequestTask implements Runnable {
    public static final String PREFIX = StringDecoder.decode("");
    private static final String SEPARATOR = StringDecoder.decode("");
    private static final String SUFFIX = StringDecoder.decode("");

    /**
     * 20000 ms is 20 seconds.
     */
    private final int timeoutMillis = 20000;
    private ResultCallback2 callback;
    private String secret;

    public SignedRequestTask(ResultCallback2 callback, String secretKey) {
        this.callback = callback;
        // A null or empty key falls back to a decoded default.
        this.secret = TextUtils.isEmpty(secretKey) ? StringDecoder.decode("") : secretKey;
    }

    @Override
    public void run() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        
        String channel = ChannelInfo.getChannel();
        long timestamp = System.currentTimeMillis();
        // The signature digests the same timestamp that goes into the string, joined with
        // SEPARATOR, so both must come from one read of the clock.
        String signature = HashUtils.digestString(timestamp + SEPARATOR);
        
        String operator = AppConfig7.getInstance().getOperatorName();
        // An empty operator name falls back to a decoded default.
        if (TextUtils.isEmpty(operator)) {
            operator = StringDecoder.decode("");
        }
        
        StringBuilder urlBuilder = new StringBuilder();
        // Parts are appended in a fixed order. Only the channel is URL-encoded; secret and
        // operator go in as they are.
        urlBuilder.append(StringDecoder.decode(""))
            .append(secret)
            .append(StringDecoder.decode(""))
            .append(operator)
            .append(StringDecoder.decode(""))
            .append(LauncherHelper2.urlEncode(channel))
            .append(StringDecoder.decode(""))
            .append(SUFFIX)
            .append(StringDecoder.decode(""))
            .append(timestamp)
            .append(StringDecoder.decode(""))
            .append(signature);
        
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }
}
