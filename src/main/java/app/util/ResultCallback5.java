package app.util;

/** Told once the draw operation that carried it has run, so its arguments can go back to their pool. */
public interface ResultCallback5 {
    void onResult();
}
