package app.lock.passwordui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Closes the overflow menu on a touch outside it. */
final class MenuTouchListener implements View.OnTouchListener {
    private final LockPasswordActivity activity;

    MenuTouchListener(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PopupWindow menu = LockPasswordActivity.getOverflowMenu(activity);
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && menu != null && menu.isShowing()) {
            menu.dismiss();
            return true;
        }
        return false;
    }
}
