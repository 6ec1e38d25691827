package app.util;

/** Told by a lottery prize view which way its popup closes. */
public interface LotteryPopupListener {

    /** The user asked for the next spin: the popup closes and the wheel spins again. */
    void onFreeInstallClicked();

    /** The popup closes without a new spin. */
    void onCloseClicked();

    /** The popup goes at once (the prize was taken). */
    void onDismissRequested();
}
