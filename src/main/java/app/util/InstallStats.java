package app.util;

/**
 * The app's install history: the version it was updated from (-1 on a fresh install) and how often it was started.
 */
public class InstallStats {

    public static int getPreviousVersion() {
        return AppSettings2.getInstance().getInt("previous_version", -1);
    }

    public static int getLaunchCount() {
        return AppSettings2.getInstance().getLaunchTotal();
    }
}
