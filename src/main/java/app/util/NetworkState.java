package app.util;

/**
 * Whether a network is connected now (as NetworkState2 answers it), and how long the charge screen stays up
 * after its page finished.
 */
public class NetworkState {
    private static final long FINISH_DELAY_MS = 1000L;

    public static boolean isConnected() {
        return NetworkState2.isConnected();
    }

    public static boolean isCurrentNetworkConnected() {
        return NetworkState2.isConnected();
    }

    public static long getDelay() {
        return FINISH_DELAY_MS;
    }
}
