package app.util;

public class LottieFlags {
    public static boolean DEBUG = false;
}
