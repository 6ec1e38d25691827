package app.util;

/** Told by PopupManager how a lottery popup came and went. */
public interface LotteryPopupCallback {

    /** The popup has faded out; startSpin: the user asked for the next spin. */
    void onPopupDismissed(boolean startSpin);

    /** The popup has faded in. */
    void onPopupShown();

    /** The popup window is gone. */
    void onDismissed();
}
