package app.util;

/**
 * Which desktop effects are due for a sync of their unpacked assets, and the kinds of particle effects.
 */
public final class EffectConfig {

    /** The effects a sync covers. */
    public enum Target {
        NONE, ALL
    }

    public enum EffectType {
        DEFAULT
    }

    private static final EffectConfig instance = new EffectConfig();

    private Target target = Target.NONE;

    public static EffectConfig getInstance() {
        return instance;
    }

    private EffectConfig() {
    }

    public synchronized void setTarget(Target target) {
        this.target = target;
    }

    public synchronized Target getTarget() {
        return target;
    }

    /** Marks every effect due for a sync. */
    public static void refresh() {
        getInstance().setTarget(Target.ALL);
    }
}
