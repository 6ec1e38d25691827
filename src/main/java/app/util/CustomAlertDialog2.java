/*
 * A Dialog that delegates its content, title, buttons and key handling to a MyAlertController
 * built around the dialog's own window. The nested Builder collects settings into the controller's
 * AlertParams. create() makes the dialog and applies those params to its controller, and the
 * controller installs its content later in onCreate. Key events reach the controller first and
 * fall back to the Dialog defaults. show() displays only when an application context exists and
 * notifies the controller after the window is up.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selderex.ncutils.MyAlertController;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class CustomAlertDialog2 extends Dialog implements DialogInterface {
    private MyAlertController alertController;
    private String title;

    /**
     * The constructor is protected so that instances come from Builder. The controller is given
     * getWindow(), which Dialog has set up by the time super returns.
     */
    protected CustomAlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.alertController = new MyAlertController(context, this, getWindow());
    }

    /**
     * Keeps the Dialog title, the controller's title and a String copy in step. toString is called
     * on the argument, so a null title throws.
     */
    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        this.alertController.setTitle(charSequence);
        this.title = charSequence.toString();
    }

    /**
     * Each setter stores into params and returns this for chaining. The text setters resolve
     * resource IDs through the params' context at call time, so each ID must be valid when it is
     * passed in.
     */
    public static class Builder {
        private final MyAlertController.AlertParams params;
        private int theme;

        /**
         * Without an explicit theme, R.style.AliDialog is used.
         */
        public Builder(Context context) {
            this(context, R.style.AliDialog);
        }

        public Builder(Context context, int themeResId) {
            this.params = new MyAlertController.AlertParams(context);
            this.theme = themeResId;
        }

        public Builder setTitle(int titleId) {
            this.params.title = this.params.context.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            this.params.message = this.params.context.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
            this.params.positiveButtonText = this.params.context.getText(textId);
            this.params.positiveButtonListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
            this.params.negativeButtonText = this.params.context.getText(textId);
            this.params.negativeButtonListener = onClickListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.params.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * viewIsDialog is kept as viewFlag, and custom view spacing is marked as not specified.
         */
        public Builder setView(View view, boolean viewIsDialog) {
            this.params.view = view;
            this.params.viewSpacingSpecified = false;
            this.params.viewFlag = viewIsDialog;
            return this;
        }

        /**
         * Each call builds a new dialog, so one Builder can produce several. The key listener is
         * set only when one was given; otherwise the Dialog's default key handling stays.
         */
        public CustomAlertDialog2 create() {
            if (this.params.negativeButtonListener == null) {
                DialogInterface.OnClickListener onClickListener = this.params.positiveButtonListener;
            }
            CustomAlertDialog2 customAlertDialog = new CustomAlertDialog2(this.params.context, this.theme);
            this.params.apply(customAlertDialog.alertController);
            customAlertDialog.setCancelable(this.params.dialogCancelable);
            customAlertDialog.setOnCancelListener(this.params.onCancelListener);
            if (this.params.onKeyListener != null) {
                customAlertDialog.setOnKeyListener(this.params.onKeyListener);
            }
            return customAlertDialog;
        }

        /**
         * The dialog is shown only when the activity is non-null and not finishing. It is returned
         * in every case, so the caller can still show or dismiss it later.
         */
        public CustomAlertDialog2 show(Activity activity, boolean canceledOnTouchOutside) {
            CustomAlertDialog2 dialog = create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }

    /**
     * installContent runs when the dialog is first created, which is after create() has applied
     * the Builder params to the controller.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.alertController.installContent();
    }

    /**
     * Returns true when the controller consumes the key. Otherwise Dialog's normal handling runs,
     * such as BACK cancelling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (this.alertController.onKeyDown(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (this.alertController.onKeyUp(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * With no application context, only a warning is logged and nothing is shown. Exceptions from
     * super.show() are printed rather than rethrown, and onShown is called only after a successful
     * show.
     */
    @Override
    public void show() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            boolean shown = false;
            try {
                super.show();
                shown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shown) {
                this.alertController.onShown();
            }
        }
        String s = StringDecoder.decode("");
        int length = s.length();
        StringBuilder stringBuilder = new StringBuilder(s + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            stringBuilder.append(s.charAt(i));
        }
        stringBuilder.toString().isEmpty();
    }
}
