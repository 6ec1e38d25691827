package app.util;

/** How far the user got in the theme guide (1 shown, 2 left with back) and whether the launcher was home then. */
public class FeatureToggle {
    private static final FeatureToggle INSTANCE = new FeatureToggle();

    private int level;
    private boolean enabled;

    public static FeatureToggle getInstance() {
        return INSTANCE;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
