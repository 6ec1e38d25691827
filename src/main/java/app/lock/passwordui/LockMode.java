package app.lock.passwordui;

/** Stage of the password screen: unlock with the saved password, or set one (draw, confirm, done). */
enum LockMode {
    UNLOCK, SETUP, CONFIRM, DONE;

    LockMode next() {
        switch (this) {
            case SETUP:
                return CONFIRM;
            case CONFIRM:
            case UNLOCK:
                return DONE;
            default:
                return this;
        }
    }

    LockMode previous() {
        return this == CONFIRM ? SETUP : this;
    }
}
