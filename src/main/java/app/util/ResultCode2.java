/*
 * Immutable pairing of an integer result code with a text label; both are fixed at construction.
 */
package app.util;

public class ResultCode2 {
    private final int code;

    private final String label;

    public ResultCode2(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
