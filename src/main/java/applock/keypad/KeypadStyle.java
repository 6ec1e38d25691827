package applock.keypad;

/** Look of the passcode keypad. */
public enum KeypadStyle {
    STANDARD
}
