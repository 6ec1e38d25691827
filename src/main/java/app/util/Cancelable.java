package app.util;

/**
 * An action without arguments that a scheduler runs (or a subscription runs when cancelled).
 */
public interface Cancelable {

    void call();
}
