package app.util;

/**
 * The time server's answer that ConfigFetcher parses and RemoteConfigManager checks: its value, its
 * result code (0 = ok) and its timestamp.
 */
public class ConfigResponse {
    private String value;
    private int code;
    private long timestamp;

    public void setValue(String value) {
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ConfigResponse{value=" + value + ", code=" + code + ", timestamp=" + timestamp + "}";
    }
}
