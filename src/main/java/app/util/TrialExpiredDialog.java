/*
 * Shows a modal dialog telling the user that a theme trial has ended, with a "continue" button and
 * a "finish trial" button. show first writes a few log entries and then builds a centred title
 * TextView, which it places in a CustomAlertDialog. Both buttons share one click handler, and the
 * dialog reports an event when it appears. Back-key releases are consumed and touches outside are
 * ignored, so only a button closes the dialog. The caller's listener is invoked only for the
 * finish-trial button.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.ArrayList;

public final class TrialExpiredDialog {
    /**
     * Both the context and the listener are checked for null before any view is built; the closing
     * debug entry is written whether or not the dialog was shown.
     */
    public static final void show(Context context, View.OnClickListener listener) {
        // The dialog is only built when the log entries were written without error.
        display: {
            try {
                ArrayList<String> preconditions = new ArrayList(10);
                preconditions.add(StringLookup.decode(""));
                preconditions.add(StringLookup.decode(""));
                preconditions.add(StringLookup.decode(""));
                if (preconditions.isEmpty()) {
                    break display;
                }
                for (String log : preconditions) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(log).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break display;
            }
            Preconditions3.checkNotNull(context, StringLookup.decode(""));
            Preconditions3.checkNotNull(listener, StringLookup.decode(""));
            DialogInterface.OnKeyListener keyListener = TrialExpiredDialog::isBackKey;
            DialogInterface.OnDismissListener dismissListener = TrialExpiredDialog::onDismissed;
            // One lambda serves both buttons; onButtonClick tells them apart by the which
            // argument.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> onButtonClick(listener, context, dialog, which);
            TextView view = new TextView(context);
            // The title view spans the dialog width and is 44 dp tall, with 20 dp of top padding
            // so the text sits below the dialog's top edge.
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ThemeUtils.dpToPx(44)));
            view.setText(R.string.theme_trial_expired);
            view.setTextSize(16);
            view.setPadding(0, (int) ThemeUtils.dpToPx(20), 0, 0);
            // Opaque black in ARGB form.
            view.setTextColor(0xff000000);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            CustomAlertDialog dialog = new CustomAlertDialog.Builder(context)
                    .setCustomView(view)
                    .setMessageRes(R.string.theme_trial_expired_content)
                    .setPositiveButtonTextColor(R.color.theme_try_on_expired_text)
                    .setPositiveButton(R.string.continue_text, clickListener)
                    .setNegativeButton(R.string.finish_trial, clickListener)
                    .setDismissListener(dismissListener)
                    .setKeyListener(keyListener)
                    .createDialog(1022);
            // Together with the key listener, this leaves the two buttons as the only way to close
            // the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(TrialExpiredDialog::reportShown);
            dialog.showDialog(true);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returning true for the back key's release marks the event as handled, so the dialog is not
     * cancelled. The press (ACTION_DOWN) and every other key return false and keep their default
     * handling.
     */
    private static final boolean isBackKey(final DialogInterface dialog, int which, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        return false;
    }

    private static final void onDismissed(DialogInterface dialog) {
    }

    /**
     * The dialog is dismissed before the choice is handled, so a button press always closes it.
     * For the positive button an event is recorded and reported. For the negative button the
     * caller's listener runs with a null View, so it must not use its argument. Any other which
     * value only dismisses.
     */
    private static final void onButtonClick(View.OnClickListener listener, Context context, DialogInterface dialog, int which) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkNotNull(listener, StringLookup.decode(""));
        Preconditions3.checkNotNull(context, StringLookup.decode(""));
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                FeatureGate2.recordStringIntIntEvent(context, StringLookup.decode(""), "", 1, 20);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), AppPolicy.INSTANCE.loadToken());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                listener.onClick(null);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), AppPolicy.INSTANCE.loadToken());
                break;
        }
    }

    /**
     * Runs once the dialog is actually on screen, so the event counts displays rather than calls
     * to show.
     */
    private static final void reportShown(final DialogInterface dialog) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), AppPolicy.INSTANCE.loadToken());
    }
}
