package app.util;

/** Reports the state of the dock setting together with whether sync is on. */
public class DefaultLauncherHandler {

    public static void reportState(boolean syncEnabled, boolean hotseatEnabled) {
        Logger7.track("DefaultLauncherHandler", "sync " + syncEnabled + " hotseat " + hotseatEnabled);
    }
}
