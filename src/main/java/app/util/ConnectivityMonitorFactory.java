package app.util;

/**
 * Watches the network for image loads; NoOpListener is the one that watches nothing.
 */
interface ConnectivityMonitorFactory {
    void onReady();

    void onUpdate();

    void onClose();

    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
