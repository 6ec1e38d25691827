// Stand-in for the weather SDK's request result code (the SDK is served by no registry).
package app.util;

public enum ResultCode {
    SUCCESS(0),
    NO_DATA(-1);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
