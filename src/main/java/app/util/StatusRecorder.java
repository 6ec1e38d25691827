package app.util;

/**
 * The last status code the home screen recorded (kept for the crash and stats reports).
 */
public final class StatusRecorder {

    private static volatile int status;

    private StatusRecorder() {
    }

    public static void setStatus(int code) {
        status = code;
    }

    public static int getStatus() {
        return status;
    }
}
