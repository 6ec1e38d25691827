/*
 * Settings screen where the user picks between the system dialer and the launcher's own dialer as
 * default. initViews marks exactly one of two rows checked from
 * DefaultDialerHelper.isDefaultDialer(). Tapping the launcher row switches at once through
 * setDefaultMode. Tapping the system row opens a confirmation dialog first, and only that dialog's
 * negative button switches back. The activity is the click listener for the rows, the dialog
 * buttons and the dialog's close icon, and confirmDialog holds the one open dialog so those
 * handlers can recognize and dismiss it.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.king.business.sdk.view.Above24SdkCheckedTextView;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.menu.setting.KSpinnerLinearView;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class ContactSettingActivity extends CustomActivity implements PrefItemView2.OnItemClickListener, CustomAlertDialog3.BackPressListener, DialogInterface.OnClickListener, View.OnClickListener {
    private View systemDefaultView;
    private View launcherDefaultView;
    private Above24SdkCheckedTextView systemModeText, launcherModeText;
    /**
     * Non-null only while the system-mode confirmation is showing; each dismissal path nulls it so
     * later clicks cannot act on a stale dialog.
     */
    private CustomAlertDialog3 confirmDialog;
    private KSettingTitle titleBar;
    private KSpinnerLinearView blockedContactList;

    /**
     * Launches this screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_setting);
        initViews();
    }

    private void initViews() {

        HashSet<String> values = new HashSet<>();
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        if(!values.isEmpty()) {
            values.add(StringDecoder.decode(""));

            blockedContactList = findViewById(R.id.blocked_contact_list);
            // Taps on the blocked contact list row are delivered to onClick2.
            blockedContactList.setOnKViewClickListener(this);

            titleBar = findViewById(com.king.theme.R.id.k_title);
            titleBar.setTitle(R.string.dialer_contact_settings);
            titleBar.setonBackListener(new KSettingTitle.BackListener() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });

            systemDefaultView = findViewById(R.id.dialer_system_default);
            launcherDefaultView = findViewById(R.id.dialer_launcher_default);

            // Both rows share one layout, so the same text view id is looked up inside each row
            // rather than on the activity.
            systemModeText = systemDefaultView.findViewById(R.id.dialer_contacts_mode_text);
            systemModeText.setText(getString(R.string.dialer_system_default));

            launcherModeText = launcherDefaultView.findViewById(R.id.dialer_contacts_mode_text);
            launcherModeText.setText(getString(R.string.dialer_launcher_default));

            // The two checks are always opposite, so exactly one mode appears selected.
            boolean isDefaultLauncherDialer = DefaultDialerHelper.isDefaultDialer();
            systemModeText.setChecked(!isDefaultLauncherDialer);
            launcherModeText.setChecked(isDefaultLauncherDialer);

            systemDefaultView.setOnClickListener(this);
            launcherDefaultView.setOnClickListener(this);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick2(PrefItemView2 iconView) {
        // Only the blocked contact list row reacts; other item ids are ignored.
        if (iconView.getId() == R.id.blocked_contact_list) {
            DefaultDialerHelper.openDefaultSettings(this);
        }
    }

    @Override
    public void onClick(View view) {
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }

        // Dispatches on the clicked view: the two mode rows and the dialog header's close icon
        // share this listener.
        switch (view.getId()) {
            case R.id.dialer_system_default:
                boolean isDefaultLauncherDialer = DefaultDialerHelper.isDefaultDialer();
                // The dialog is shown only when the store reports enabled and the launcher is
                // currently the default dialer; otherwise the tap changes nothing, not even the
                // checkmarks.
                if (SettingsStore2.getInstance().isEnabled() && isDefaultLauncherDialer) {
                    showSystemDefaultDialog();
                }
                break;
            case R.id.dialer_launcher_default:
                // Switching to launcher mode needs no confirmation.
                setDefaultMode(true);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case com.king.theme.R.id.btn_cancel:
                // Guards against a dialog that the button handler has already dismissed and
                // cleared.
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            default:
                break;
        }

        // Builds a string whose result is never used
        String randomStr = StringDecoder.decode("");
        int length = randomStr.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(randomStr).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(randomStr.charAt(i));
        }
        builder.toString().isEmpty();
    }

    private void setDefaultMode(boolean success) {
        // Keeps the two checkmarks mutually exclusive and persists the choice, with true meaning
        // launcher mode.
        systemModeText.setChecked(!success);
        launcherModeText.setChecked(success);
        SettingsStore2.getInstance().setLauncherMode(success);
    }

    private void showSystemDefaultDialog() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because the view is handed to the builder as the dialog
        // header.
        View headerView = inflater.inflate(R.layout.gesture_setting_spread_dialog, null);

        confirmDialog = new CustomAlertDialog3.Builder(this)
                .setMessage(getResources().getString(R.string.dialer_switch_to_system_contacts_dialog_tips))
                .setNegativeButton(com.king.theme.R.string.setting_unset_default_dialog_ok, this)
                .setPositiveButton(com.king.theme.R.string.setting_unset_default_dialog_cancel, this)
                .setHeaderView(headerView)
                .create();

        confirmDialog.resetOnDismiss = true;
        confirmDialog.setPositiveHighlighted(true);
        // Outside taps do not close it, so it ends through a button, the close icon or the
        // back-press listener.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setBackPressListener(this);

        ImageView cancel = (ImageView) headerView.findViewById(com.king.theme.R.id.btn_cancel);
        cancel.setImageResource(R.drawable.recommend_close);
        // The close icon routes into onClick, whose btn_cancel case dismisses and clears the
        // dialog.
        cancel.setOnClickListener(this);

        Drawable contacts_set_system_img = getResources().getDrawable(R.drawable.dialer_set_system_dialog_img);
        View dialogBgView = headerView.findViewById(R.id.dialog_bg);
        DeviceCompat.setBackgroundCompat(dialogBgView, contacts_set_system_img);
        confirmDialog.showDialog(true);

        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context appCtx = BaseApplication.getAppContext();
        // Without an application context the click is ignored and the dialog stays open.
        if (appCtx == null) {
            return;
        }

        // Clicks from any dialog other than the current confirmation are ignored.
        if (dialog == confirmDialog) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    setDefaultMode(false);
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                default:
                    break;
            }
            // Either button closes the dialog and drops the reference, so a new one is built on
            // the next request.
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void createContentParams() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private static native String LFKki(byte[] data);
}
