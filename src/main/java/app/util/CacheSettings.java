/*
 * Abstract holder of an enabled flag and an integer priority, stored and returned unchecked; until
 * set they read as false and 0.
 */
package app.util;

public abstract class CacheSettings {
    private boolean enabled;
    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getPriority() {
        return this.priority;
    }
}
