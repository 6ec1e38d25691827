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

    protected CustomAlertDialog2(Context context, int i) {
        super(context, i);
        this.alertController = new MyAlertController(context, this, getWindow());
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        this.alertController.setTitle(charSequence);
        this.title = charSequence.toString();
    }

    public static class Builder {
        private final MyAlertController.AlertParams params;
        private int theme;

        public Builder(Context context) {
            this(context, R.style.AliDialog);
        }

        public Builder(Context context, int i) {
            this.params = new MyAlertController.AlertParams(context);
            this.theme = i;
        }

        public Builder setTitle2(int i) {
            MyAlertController.AlertParams alertParams = this.params;
            alertParams.title = alertParams.context.getText(i);
            return this;
        }

        public Builder setMessage(int i) {
            MyAlertController.AlertParams alertParams = this.params;
            alertParams.message = alertParams.context.getText(i);
            return this;
        }

        public Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.params.positiveButtonText = this.params.context.getText(i);
            this.params.positiveButtonListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.params.negativeButtonText = this.params.context.getText(i);
            this.params.negativeButtonListener = onClickListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.params.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setCancelable(boolean z) {
            this.params.cancelable = z;
            return this;
        }

        public Builder setView(View view, boolean z) {
            this.params.view = view;
            this.params.viewSpacingSpecified = false;
            this.params.viewFlag = z;
            return this;
        }

        public CustomAlertDialog2 create() {
            int i = this.theme;
            if (this.params.negativeButtonListener == null) {
                DialogInterface.OnClickListener onClickListener = this.params.positiveButtonListener;
            }
            CustomAlertDialog2 customAlertDialog = new CustomAlertDialog2(this.params.context, i);
            this.params.apply(customAlertDialog.alertController);
            customAlertDialog.setCancelable(this.params.dialogCancelable);
            customAlertDialog.setOnCancelListener(this.params.onCancelListener);
            if (this.params.onKeyListener != null) {
                customAlertDialog.setOnKeyListener(this.params.onKeyListener);
            }
            return customAlertDialog;
        }

        public CustomAlertDialog2 show3(Activity activity, boolean z) {
            CustomAlertDialog2 create = create();
            create.setCanceledOnTouchOutside(z);
            if (activity != null && !activity.isFinishing()) {
                create.show();
            }
            return create;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.alertController.installContent();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (this.alertController.onKeyDown(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.alertController.onKeyUp(i, keyEvent)) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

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
