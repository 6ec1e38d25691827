package app.util;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    @JsonKey("msg")
    private String message;

    @JsonKey("code")
    private int code;

    @JsonKey("time")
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
