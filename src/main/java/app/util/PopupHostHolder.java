package app.util;

/** Holds the PopupHost that the home screen's clean tag registers; null while none has. */
public final class PopupHostHolder {
    private static volatile PopupHost instance;

    public static PopupHost getInstance() {
        return instance;
    }
}
