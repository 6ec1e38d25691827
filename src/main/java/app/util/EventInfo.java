package app.util;

/** What a download task reports with an event: whether it still runs, and the bytes it got. */
public class EventInfo {
    public enum ResultState {
        RUNNING,
        SUCCEEDED,
        FAILED
    }

    private final ResultState state;
    private final byte[] bytes;

    public EventInfo(ResultState state, byte[] bytes) {
        this.state = state;
        this.bytes = bytes;
    }

    public ResultState getState() {
        return state;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
