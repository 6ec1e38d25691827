package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;

/**
 * The vault's message dialog: a headline, a message, a detail line and a row of buttons.
 * Button style: 0 plain, 1 the main action, 2 a destructive one.
 */
public class ErrorDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView detailView;
    private final LinearLayout buttonRow;

    public ErrorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_error);
        titleView = (TextView) findViewById(R.id.error_dialog_title);
        messageView = (TextView) findViewById(R.id.error_dialog_message);
        detailView = (TextView) findViewById(R.id.error_dialog_detail);
        buttonRow = (LinearLayout) findViewById(R.id.error_dialog_buttons);
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        showText(titleView, getContext().getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        showText(titleView, title);
    }

    public void setPositiveText(int textId) {
        setTitle(textId);
    }

    public void setMessage(CharSequence message) {
        showText(messageView, message);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setContent(int messageId) {
        setMessage(messageId);
    }

    public void setDetail(int detailId) {
        showText(detailView, getContext().getText(detailId));
    }

    /** Appends a button; the listener decides whether the dialog closes. */
    public TextView addButton(int textId, View.OnClickListener listener, int style) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setPadding(32, 16, 32, 16);
        int color = style == 1 ? R.color.error_dialog_button_primary
                : style == 2 ? R.color.error_dialog_button_warning : R.color.error_dialog_button_normal;
        button.setTextColor(getContext().getResources().getColor(color));
        button.setOnClickListener(listener);
        buttonRow.addView(button);
        return button;
    }

    public TextView addButton(int textId, View.OnClickListener listener) {
        return addButton(textId, listener, 0);
    }

    /** The cancel button sits first in the row. */
    public TextView addNegativeButton(int textId, View.OnClickListener listener) {
        TextView button = addButton(textId, listener, 0);
        buttonRow.removeView(button);
        buttonRow.addView(button, 0);
        return button;
    }

    /** Makes this the only button. */
    public TextView setButton(int textId, View.OnClickListener listener, int style) {
        buttonRow.removeAllViews();
        return addButton(textId, listener, style);
    }

    /** Makes this the only button; like an alert's, it closes the dialog and then tells the listener. */
    public TextView setButton(int textId, final DialogInterface.OnClickListener listener, final int style) {
        return setButton(textId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(ErrorDialog.this, style);
                }
            }
        }, style);
    }
}
