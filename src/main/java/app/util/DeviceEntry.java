package app.util;

/**
 * One piece of device information a helper reports: its short key and its value.
 */
public class DeviceEntry {
    private final String key;
    private String value;

    public DeviceEntry(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
