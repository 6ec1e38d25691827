/*
 * Read-only error payload that Gson fills from the JSON keys msg, code and time. It can be
 * serialized, and toString joins the three fields with decoded labels.
 */
package app.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    @SerializedName("msg")
    private String message;

    @SerializedName("code")
    private int code;

    @SerializedName("time")
    private long time;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + message + "'" +
                StringDecoder.decode("") + code +
                StringDecoder.decode("") + time +
                "}";
    }

}
