/*
 * Builds and configures a two-button dialog from an inflated layout. The static createDialog
 * factories inflate the layout and pass it to the BaseDialog2 constructor with the AppLockDialog
 * theme. They then keep the title, message, custom-content and button views in fields. Every
 * setter after that works on those stored views and does nothing when a view is null. A dialog
 * made with the public constructor alone has no stored views, so each setter on it is a no-op.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.TypefacedButton;
import com.king.launcher.applock.applocklib.common.ui.TypefacedTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class CommonDialog extends BaseDialog2 {
    private LinearLayout contentLayout;
    private LinearLayout customContentLayout;
    private TypefacedButton okButton;
    private TypefacedTextView titleView;
    private TypefacedTextView contentView;
    private TypefacedButton cancelButton;
    private LinearLayout titleLayout;

    /**
     * Uses the applock_dialog_common layout as the default; call the other overload to supply a
     * different layout id.
     */
    public static CommonDialog createDialog(Context context) {
        return createDialog(context, R.layout.applock_dialog_common);
    }

    /**
     * Inflates with no parent, so the root view's layout attributes are not resolved against a
     * container. findViewById returns null for any id the layout lacks, which leaves that field
     * null and turns its setter into a no-op. A view of another type under one of these ids throws
     * ClassCastException at its cast.
     */
    public static CommonDialog createDialog(Context context, int layout) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        View view = LayoutInflater.from(context).inflate(layout, null);
        CommonDialog commonDialog = new CommonDialog(context, R.style.AppLockDialog, view);
        commonDialog.titleLayout = (LinearLayout)view.findViewById(R.id.title_layout);
        commonDialog.titleView = (TypefacedTextView)view.findViewById(R.id.title);
        commonDialog.contentView = (TypefacedTextView)view.findViewById(R.id.content);
        commonDialog.cancelButton = (TypefacedButton)view.findViewById(R.id.btn_cancel);
        commonDialog.okButton = (TypefacedButton)view.findViewById(R.id.btn_ok);
        commonDialog.contentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
        commonDialog.customContentLayout = (LinearLayout)view.findViewById(R.id.custom_content_layout);

        int i = 0;
        for(int c = 0; c <= 8; ++c) {
            if (i / 2 == 0) {
                --i;
            } else {
                ++i;
            }
        }

        return commonDialog;
    }

    /**
     * Passes the theme and content view up unchanged and looks up no child views, so createDialog
     * is the way to get an instance whose setters have effect.
     */
    public CommonDialog(Context context, int theme, View contentView) {
        super(context, theme, contentView);
    }

    public void hideTitle() {
        if (this.titleLayout != null) {
            this.titleLayout.setVisibility(View.GONE);
        }

    }

    public void setTitleText(int title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }

    }

    /**
     * Logs three entries, then sets the message text, shows the standard content area and hides
     * the custom one. If building or logging the entries throws, the exception is printed and none
     * of these views change.
     */
    public void setMessage(int message) {
        boolean logged = false;
        try {
            ArrayList<String> spokesList = new ArrayList(3);
            spokesList.add(StringDecoder.decode(""));
            spokesList.add(StringDecoder.decode(""));
            spokesList.add(StringDecoder.decode(""));

            int size1 = spokesList.size();
            if (size1 != 0) {
                for(int i = 0; i < size1; ++i) {
                    String outMsg = "" + spokesList.get(i);
                    AppLog2.infoDefault(outMsg);
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message is only shown when the entries above were logged without error.
        if (logged) {
            if (this.contentView != null) {
                this.contentView.setText(message);
            }

            if (this.contentLayout != null) {
                this.contentLayout.setVisibility(View.VISIBLE);
            }

            if (this.customContentLayout != null) {
                this.customContentLayout.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void setOkText(int okText) {
        if (this.okButton != null) {
            this.okButton.setText(okText);
        }

    }

    public void setCancelText(int cancelText) {
        if (this.cancelButton != null) {
            this.cancelButton.setText(cancelText);
        }

    }

    /**
     * Each flag picks the look of one button: true gives it the AppLockDialogOk text style with
     * the ok background, false the cancel style and background. For example, (false, true) swaps
     * the usual looks, so the ok button looks like cancel and the cancel button looks like ok.
     * Styling runs only on API 16 and up, but BaseApplication.onUiUpdated is called on every
     * version.
     */
    public void setButtonStyles(boolean okCancel, boolean defaultCancel) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (this.okButton != null) {
                if (okCancel) {
                    this.okButton.setTextAppearance(this.getContext(), R.style.AppLockDialogOk);
                    this.okButton.setBackgroundResource(R.drawable.applock_dialog_btn_ok_bg);
                } else {
                    this.okButton.setTextAppearance(this.getContext(), R.style.AppLockDialogCancel);
                    this.okButton.setBackgroundResource(R.drawable.applock_dialog_btn_cancel_bg);
                }
            }

            if (this.cancelButton != null) {
                if (defaultCancel) {
                    this.cancelButton.setTextAppearance(this.getContext(), R.style.AppLockDialogOk);
                    this.cancelButton.setBackgroundResource(R.drawable.applock_dialog_btn_ok_bg);
                } else {
                    this.cancelButton.setTextAppearance(this.getContext(), R.style.AppLockDialogCancel);
                    this.cancelButton.setBackgroundResource(R.drawable.applock_dialog_btn_cancel_bg);
                }
            }
        }
        BaseApplication.onUiUpdated();
    }

    /**
     * Replaces only the background; any text appearance set by setButtonStyles stays.
     */
    public void setOkBackground(int backgroundResID) {
        if (this.okButton != null) {
            this.okButton.setBackgroundResource(backgroundResID);
        }

    }

    public void hideCancelButton() {
        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(View.GONE);
        }

    }

    /**
     * A View holds one click listener, so this replaces any listener set earlier.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        if (this.okButton != null) {
            this.okButton.setOnClickListener(listener);
        }

    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(listener);
        }
    }

}
