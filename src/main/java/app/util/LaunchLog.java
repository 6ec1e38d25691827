package app.util;

/**
 * The log of the app usage records that ran out.
 */
public class LaunchLog {

    public static void log(String path) {
        AppLog2.debug(StringDecoder.decode(""), path);
    }
}
