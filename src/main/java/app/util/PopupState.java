package app.util;

/** Whether the home screen may put up a popup now: not while another one (DialogStyleManager) is up. */
public class PopupState {
    private static final PopupState instance = new PopupState();

    public static PopupState getInstance() {
        return instance;
    }

    public boolean isPopupBlocked() {
        return DialogStyleManager.getInstance(null).isShowing();
    }
}
