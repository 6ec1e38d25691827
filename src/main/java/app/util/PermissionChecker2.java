package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.launcher.applock.R;

/** Asks the user to allow an app-lock feature: a dialog with the caller's content and allow / cancel buttons. */
public class PermissionChecker2 {

    public static PermissionDialog show(Activity activity, PermissionListeners.ConfirmCallback callback) {
        return new PermissionDialog(activity, callback);
    }

    public static class PermissionListeners {
        public interface ConfirmCallback {
            void onConfirm();

            void onCancel();
        }
    }

    public static class PermissionDialog {

        public interface DialogCallback {
            void onAction();
        }

        private final Dialog dialog;
        private final View root;
        private DialogCallback callback;

        PermissionDialog(Activity activity, final PermissionListeners.ConfirmCallback confirmCallback) {
            root = LayoutInflater.from(activity).inflate(R.layout.applock_dialog_common, null);
            dialog = new Dialog(activity, R.style.AppLockDialog);
            dialog.setContentView(root);
            ((TextView) root.findViewById(R.id.btn_ok)).setText(android.R.string.ok);
            ((TextView) root.findViewById(R.id.btn_cancel)).setText(android.R.string.cancel);
            root.findViewById(R.id.content_layout).setVisibility(View.GONE);
            root.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAction();
                    }
                    confirmCallback.onConfirm();
                    dialog.dismiss();
                }
            });
            root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCallback.onCancel();
                    dialog.dismiss();
                }
            });
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setCallback(DialogCallback callback) {
            this.callback = callback;
        }

        public void setTitle(String title) {
            ((TextView) root.findViewById(R.id.title)).setText(title);
            root.findViewById(R.id.title_layout).setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        }

        public void setContentView(View content) {
            ViewGroup custom = (ViewGroup) root.findViewById(R.id.custom_content_layout);
            custom.removeAllViews();
            custom.addView(content);
        }

        public void setOnShowListener(DialogInterface.OnShowListener listener) {
            dialog.setOnShowListener(listener);
        }

        public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
            dialog.setOnKeyListener(listener);
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
