package app.util;

import android.app.Dialog;

/** A request the user is asked in a dialog: running while the dialog shows, until answered or cancelled. */
public abstract class RunningTask {

    public abstract Dialog getDialog();

    /** The question's text. */
    public abstract void setMessage(CharSequence message);

    public void show() {
        getDialog().show();
    }

    public void dismiss() {
        getDialog().dismiss();
    }

    public void cancel() {
        getDialog().cancel();
    }

    public boolean isRunning() {
        return getDialog().isShowing();
    }
}
