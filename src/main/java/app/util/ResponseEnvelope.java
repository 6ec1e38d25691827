/*
 * A Gson-mapped generic wrapper that pairs a "header" error response with a "data" payload of type
 * T, exposed through getters only.
 */
package app.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseEnvelope<T> implements Serializable {
    @SerializedName("header")
    private ErrorResponse header;
    @SerializedName("data")
    private T data;

    public ErrorResponse getHeader() {
        return this.header;
    }

    public T getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.header + StringDecoder.decode("") + this.data + '}';
    }
}
