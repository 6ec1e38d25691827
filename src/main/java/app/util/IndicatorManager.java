package app.util;

/** Whether the home screen shows its page indicator (the display setting). */
public class IndicatorManager {

    private static final IndicatorManager instance = new IndicatorManager();

    private boolean enabled = true;

    public static IndicatorManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
