package app.util;

/**
 * The bounds a loaded ad (ConfigSource5.getBounds) reports; no first-commit caller reads any of it.
 */
public final class BoundsInfo {
}
