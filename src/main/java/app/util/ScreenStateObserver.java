package app.util;

/** The screen state as the launcher last noted it (noted off when it hands the user to the store for an upgrade). */
public class ScreenStateObserver {
    private static final ScreenStateObserver INSTANCE = new ScreenStateObserver();

    private boolean screenOn = true;

    public static ScreenStateObserver getInstance() {
        return INSTANCE;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
