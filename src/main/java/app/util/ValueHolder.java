package app.util;

/**
 * One string value of a server list (a banner text, a search hint).
 */
public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
