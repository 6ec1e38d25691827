package app.util;

/** Asked by the launcher on back: true when the ad panel took the key (it collapsed itself). */
public interface AdReadyCheck {
    boolean isReady();
}
