package app.util;

/**
 * Hands values to a subscriber as it asks for them.
 */
public interface Producer2 {

    void request(long n);
}
