package app.util;

/**
 * Task priority levels, from highest to lowest.
 */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
