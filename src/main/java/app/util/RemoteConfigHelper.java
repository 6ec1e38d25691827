/*
 * Reads a remote JSON config and derives an ad mode from whether a character of the app's channel
 * string appears in config values. resolveAdMode loads the JSON through loadConfigJson and tests
 * two fields in order with isInBucket at position 10. It returns 1 only when the first field
 * misses and the second matches. Missing JSON, a parse failure or an absent application context
 * yields 0.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigHelper {
    public static final String CONFIG_KEY = StringDecoder.decode("");
    public static final String CONFIG_TAG = StringDecoder.decode("");

    public RemoteConfigHelper() {
    }

    public static String loadConfigJson() {
        return ConfigReader.readConfig(ConfigKeys2.CONFIG_ID, CONFIG_KEY, CONFIG_TAG, StringDecoder.decode(""));
    }

    public static int resolveAdMode() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        int type = 0;
        String jsonStr = loadConfigJson();
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // The mode stays 0 when the first field matches, and also when neither matches.
                // Only a channel character found in the second field alone gives 1.
                boolean isTarget = isInBucket(10, json.optString(StringDecoder.decode("")));
                if (!isTarget) {
                    isTarget = isInBucket(10, json.optString(StringDecoder.decode("")));
                    if (isTarget) {
                        type = 1;
                    }
                }
            } catch (JSONException e) {
                // A malformed JSON string is logged and treated as mode 0.
                e.printStackTrace();
            }
        }

        // With no application context the result is 0, even after a match.
        return BaseApplication.getAppContext() == null ? 0 : type;
    }

    // true when the channel character at the 1-based position bucketIndex occurs in targetChar
    public static boolean isInBucket(int bucketIndex, String targetChar) {
        boolean result;
        // The time string is never empty, so only targetChar decides this branch: null or empty
        // gives false.
        if ((!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && !TextUtils.isEmpty(targetChar)) {
            result = true;
            String channel = ChannelInfo.getChannel(true);
            // The channel needs at least bucketIndex+1 characters. With index 10, a channel of 11
            // or more characters is checked at its 10th character, substring(9, 10), and any
            // shorter channel gives false. bucketIndex must be at least 1.
            if (!TextUtils.isEmpty(channel) && channel.length() > bucketIndex) {
                String bucket = channel.substring(bucketIndex - 1, bucketIndex);
                // contains matches the character anywhere in targetChar, so "ab" accepts a channel
                // character of either a or b.
                if (TextUtils.isEmpty(bucket) || !targetChar.contains(bucket)) {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        // Without an application context the result is discarded and false is returned after a
        // warning.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return result;
    }
}
