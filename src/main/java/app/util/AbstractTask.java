/*
 * Base class for named tasks whose subclasses implement execute and reset. The constructor fixes
 * the name, enabled flag, priority and retry count, and these have only getters. The listener and
 * observer are attached later through setters and stay null until then. getListener is protected,
 * so only subclasses and code in this package can read the listener.
 */
package app.util;

public abstract class AbstractTask {
    private String name = null;

    protected ItemInfo2 getListener() {
        return listener;
    }

    private ItemInfo2 listener;
    private AbstractGridLayer observer;
    private boolean enabled;
    private int priority, retries;

    public void setListener(ItemInfo2 listener) {
        this.listener = listener;
    }

    public abstract void execute();

    public abstract void reset();

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AbstractTask(String name, boolean enabled, int priority, int retries) {
        this.name = name;
        this.enabled = enabled;
        this.priority = priority;
        this.retries = retries;
    }

    public AbstractGridLayer getObserver() {
        return observer;
    }

    public void setObserver(AbstractGridLayer observer) {
        this.observer = observer;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetries() {
        return retries;
    }
}
