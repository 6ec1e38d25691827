package app.util;

import java.util.HashMap;

/**
 * Base of the vault's background tasks: TaskScheduler2 creates a task by its class name, hands it its
 * parameters and runs it on the scheduler's thread.
 */
public abstract class BaseTask3 implements Runnable {
    private HashMap<String, Object> params;
    private volatile boolean running;

    void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    protected Object getParam(String key) {
        return params != null ? params.get(key) : null;
    }

    protected void setRunning(boolean running) {
        this.running = running;
    }

    protected void finish(boolean done) {
        setRunning(!done);
    }

    @Override
    public abstract void run();
}
