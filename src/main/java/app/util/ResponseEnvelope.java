package app.util;

import java.io.Serializable;

public class ResponseEnvelope<T> implements Serializable {
    @JsonName(name = "header")
    private ErrorResponse header;
    @JsonName(name = "data")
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
