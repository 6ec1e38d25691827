package applock.keypad;

/** Told what the passcode keypad's input came to. */
public interface LockStateListener {
    /** A full passcode was entered while nothing was expected. */
    void onInputComplete(String input);

    /** The entered passcode equals the expected one. */
    void onInputMatched();

    /** The entered passcode differs from the expected one. */
    void onInputMismatch();
}
