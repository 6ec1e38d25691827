package app.util;

import java.util.List;

/**
 * The log events sent in one upload (BatchedLogRequest is its value class).
 */
public abstract class LogRequest {

    public abstract List<TrackEvent> getLogRequests();
}
