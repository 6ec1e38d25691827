package app.util;

/**
 * The parts of the home screen that tell {@link StatusBus} of their state, and the states.
 */
public final class StatusEvents {

    public enum Source {
        FOLDER
    }

    public enum State {
        OPENED, CLOSED
    }

    private StatusEvents() {
    }
}
