package com.selderex.ncutils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.launcher.R;

/**
 * Lays out an alert dialog (CustomAlertDialog2): title, message or a custom view, and a negative and a
 * positive button that tell the listener and close the dialog; a view given as the whole dialog replaces all that.
 */
public class MyAlertController {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    private View view;
    private boolean viewIsDialog;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private TextView titleView;

    public MyAlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void installContent() {
        if (view != null && viewIsDialog) {
            window.setContentView(view);
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
        titleView = (TextView) content.findViewById(R.id.title_text);
        titleView.setText(title);
        content.findViewById(R.id.title_layout).setVisibility(title == null ? View.GONE : View.VISIBLE);
        TextView messageView = (TextView) content.findViewById(R.id.content);
        messageView.setText(message);
        if (view != null) {
            FrameLayout frame = (FrameLayout) content.findViewById(R.id.content_layout);
            frame.removeAllViews();
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean negative = setupButton(content, R.id.btn_negative_layout, R.id.btn_negative, negativeText,
                negativeListener, DialogInterface.BUTTON_NEGATIVE);
        boolean positive = setupButton(content, R.id.btn_positive_layout, R.id.btn_positive, positiveText,
                positiveListener, DialogInterface.BUTTON_POSITIVE);
        content.findViewById(R.id.btn_layout).setVisibility(negative || positive ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.hori_seprator).setVisibility(negative || positive ? View.VISIBLE : View.INVISIBLE);
        content.findViewById(R.id.seprator).setVisibility(negative && positive ? View.VISIBLE : View.INVISIBLE);
        window.setContentView(content);
    }

    private boolean setupButton(View content, int layoutId, int buttonId, CharSequence text,
            final DialogInterface.OnClickListener listener, final int which) {
        if (text == null) {
            content.findViewById(layoutId).setVisibility(View.GONE);
            return false;
        }
        Button button = (Button) content.findViewById(buttonId);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        return true;
    }

    /** Keys go to the dialog itself: the controller takes none. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /** The dialog is on screen: the positive button (else the negative) takes the focus. */
    public void onShown() {
        View button = window.findViewById(positiveText != null ? R.id.btn_positive : R.id.btn_negative);
        if (button != null) {
            button.requestFocus();
        }
    }

    /** What the dialog's builder collected; apply() hands it to the controller. */
    public static class AlertParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnCancelListener onCancelListener;
        public boolean cancelable = true;
        public boolean dialogCancelable = true;
        public View view;
        public boolean viewSpacingSpecified;
        /** The view is the whole dialog (no title, message or buttons around it). */
        public boolean viewFlag;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(MyAlertController controller) {
            controller.setTitle(title);
            controller.message = message;
            controller.view = view;
            controller.viewIsDialog = viewFlag;
            controller.positiveText = positiveButtonText;
            controller.positiveListener = positiveButtonListener;
            controller.negativeText = negativeButtonText;
            controller.negativeListener = negativeButtonListener;
            // the builder's setCancelable is the dialog's
            dialogCancelable = cancelable;
        }
    }
}
