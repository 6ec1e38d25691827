package app.lock.passwordui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Closes the overflow menu on the back or menu key. */
final class MenuKeyListener implements View.OnKeyListener {
    private final LockPasswordActivity activity;

    MenuKeyListener(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PopupWindow menu = LockPasswordActivity.getOverflowMenu(activity);
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP && menu != null && menu.isShowing()) {
            menu.dismiss();
            return true;
        }
        return false;
    }
}
