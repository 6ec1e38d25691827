package app.util;

public class TraceUtils {
    public static void beginSection(int id) {
    }

    public static void endSection(int id) {
    }
}
