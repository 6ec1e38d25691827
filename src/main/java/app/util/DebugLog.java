package app.util;

public class DebugLog {
    public static void log(String method) {
    }
}
