package app.util;

/**
 * What the torch tells its observers.
 */
public enum FlashEvents {
    /** The torch went on or off. */
    STATE_CHANGED
}
