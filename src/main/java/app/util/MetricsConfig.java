package app.util;

/**
 * Whether a view is on and its size.
 */
public interface MetricsConfig {
    boolean isEnabled();

    int getWidth();

    int getHeight();
}
