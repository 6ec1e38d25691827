package app.util;

/** The feedback upload's state, posted to the feedback page: still sending, or done with the server's answer. */
public class PreviewState extends Event {
    private final boolean ready;
    private final String name;

    public PreviewState(boolean ready, String name) {
        this.ready = ready;
        this.name = name;
    }

    public boolean isReady() {
        return ready;
    }

    // the server's answer (JSON) once the upload is done
    public String getName() {
        return name;
    }
}
