package app.util;

/** Told when a fingerprint enrolment or check ends; nothing in the program listens to it. */
public class SecurityState {
    private static final SecurityState instance = new SecurityState();

    public static SecurityState getInstance() {
        return instance;
    }

    public void notifyChanged() {
    }
}
