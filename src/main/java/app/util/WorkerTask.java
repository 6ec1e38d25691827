package app.util;

/** The background work whose results MainThreadHelper hands to the main thread. */
public interface WorkerTask {
}
