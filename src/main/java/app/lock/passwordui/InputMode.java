package app.lock.passwordui;

/** How the password is entered: a drawn pattern or a numeric passcode. */
enum InputMode {
    PATTERN, PASSCODE;

    InputMode toggle() {
        return this == PATTERN ? PASSCODE : PATTERN;
    }
}
