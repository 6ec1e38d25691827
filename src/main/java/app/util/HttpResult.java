package app.util;

/**
 * What an HTTP request (HttpRequestHelper.execute) came to: its result code, the body as text or
 * bytes, and what the request task made of it (data, or the server's error code and message).
 */
public class HttpResult {

    public enum ResultCode {
        SUCCESS,
        CANCELLED,
        NO_NETWORK,
        NO_DATA,
        TIMEOUT,
        CONNECTION_ERROR,
        IO_ERROR,
        EMPTY_BODY,
        INVALID_BODY,
        PARSE_ERROR,
        BAD_REQUEST,
        UNAUTHORIZED,
        FORBIDDEN,
        NOT_FOUND,
        CONFLICT,
        SERVER_ERROR,
        ERROR,
        UNKNOWN_ERROR
    }

    private ResultCode resultCode = ResultCode.UNKNOWN_ERROR;
    private String body;
    private byte[] bytes;
    private Object data;
    private int errorCode;
    private String message;

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    /** The same as {@link #setResultCode}, under the name the request helper uses. */
    public void setCode(ResultCode resultCode) {
        setResultCode(resultCode);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
