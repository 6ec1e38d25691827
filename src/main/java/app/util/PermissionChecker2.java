package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

    public static Actions create(Activity activity, Actions.Callback callback) {
        return new Actions(activity, callback);
    }

    public static Task create(Context context, Task.Callback callback, Mode mode) {
        return new Task(context, callback, mode);
    }

    public enum Mode {
        STANDARD
    }

    /** A permission request: check() asks the user in the allow / cancel dialog and answers the callback. */
    public static class Task {

        public interface Callback {
            void onGranted();

            void onDenied();
        }

        private final Context context;
        private final Callback callback;
        private final Mode mode;

        Task(Context context, Callback callback, Mode mode) {
            this.context = context;
            this.callback = callback;
            this.mode = mode;
        }

        public RunningTask check() {
            final Dialog dialog = new Dialog(context, R.style.AppLockDialog);
            final View root = LayoutInflater.from(context).inflate(R.layout.applock_dialog_common, null);
            dialog.setContentView(root);
            ((TextView) root.findViewById(R.id.btn_ok)).setText(android.R.string.ok);
            ((TextView) root.findViewById(R.id.btn_cancel)).setText(android.R.string.cancel);
            root.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onGranted();
                    dialog.dismiss();
                }
            });
            root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDenied();
                    dialog.dismiss();
                }
            });
            RunningTask task = new RunningTask() {
                @Override
                public Dialog getDialog() {
                    return dialog;
                }

                @Override
                public void setMessage(CharSequence message) {
                    ((TextView) root.findViewById(R.id.content)).setText(message);
                }
            };
            task.show();
            return task;
        }
    }

    /** The allow / cancel dialog as a running task, set up by chained calls before show(). */
    public static class Actions extends RunningTask {

        public interface Callback extends PermissionListeners.ConfirmCallback {
        }

        private final PermissionDialog permissionDialog;
        private final View root;

        Actions(Activity activity, Callback callback) {
            permissionDialog = new PermissionDialog(activity, callback);
            root = permissionDialog.root;
        }

        @Override
        public Dialog getDialog() {
            return permissionDialog.getDialog();
        }

        public Actions setButtonColor(int color) {
            ((TextView) root.findViewById(R.id.btn_ok)).setTextColor(color);
            return this;
        }

        public Actions setButtonBackground(int resId) {
            root.findViewById(R.id.btn_ok).setBackgroundResource(resId);
            return this;
        }

        public Actions setCancelable(boolean cancelable) {
            getDialog().setCancelable(cancelable);
            return this;
        }

        public Actions setCanceledOnTouchOutside(boolean cancel) {
            getDialog().setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Actions setTitle(String title) {
            permissionDialog.setTitle(title);
            return this;
        }

        public Actions setLineCount(int lines) {
            ((TextView) root.findViewById(R.id.content)).setMaxLines(lines);
            return this;
        }

        public Actions setTextColor(int color) {
            ((TextView) root.findViewById(R.id.content)).setTextColor(color);
            return this;
        }

        @Override
        public void setMessage(CharSequence message) {
            ((TextView) root.findViewById(R.id.content)).setText(message);
            root.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        }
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
