/*
 * Holds an enabled flag, a label and a value set at construction. The empty constructor leaves
 * them false, null and null.
 */
package app.util;

public class SettingEntry {
    private boolean enabled;
    private String label;
    private String value;

    public SettingEntry() {
        super();
    }

    public SettingEntry(boolean enabled, String label, String value) {
        super();
        this.enabled = enabled;
        this.label = label;
        this.value = value;
    }
}
