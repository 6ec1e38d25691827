package app.util;

/** Hears of the config an ActionDispatcher action loads (no first-commit code implements or calls it). */
public interface ConfigLoadCallback {
}
