/*
 * A BaseRequest whose JSON adds a session entry and the fail and success counts to the object
 * built by the base class. The counts start at zero and must be set through the setters before
 * toJson to be included. They are written as strings, so a failCount of 3 is stored as "3". If the
 * base class returns null, no entries are added and null is returned.
 */
package app.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsRecord extends BaseRequest {

    private final static String TAG = StringLookup.decode("");
    private final String sessionKey = StringLookup.decode("");
    private final String failCountKey = StringLookup.decode("");
    private final String successCountKey = StringLookup.decode("");
    private final String sessionId = StringLookup.decode("");

    private int failCount = 0;
    private int successCount = 0;

    public StatsRecord() {
        super(StringLookup.decode(""));
    }

    @Override
    public JSONObject toJson() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        JSONObject header = super.toJson();
        if (null != header) {
            try {
                header.put(sessionKey, sessionId);
                header.put(failCountKey, String.valueOf(failCount));
                header.put(successCountKey, String.valueOf(successCount));
            } catch (JSONException e) {
                e.printStackTrace();
                // A failed put discards the whole object rather than returning a partly filled
                // one.
                header = null;
            }
        }
        // Below API 16 the result is always null, even when the header was filled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            header = null;
        }
        return header;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }
}
