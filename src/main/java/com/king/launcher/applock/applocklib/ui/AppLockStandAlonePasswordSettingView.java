/*
 * Provides the password settings panel: a change-password entry and an invisible-pattern-path
 * toggle, both routed through one clickListener by view id. Change password launches
 * LockPasswordActivity through the hosting SecuredActivity, and the toggle flips the stored flag
 * and redraws the row. onInit only binds views, so the toggle row keeps its layout visibility
 * until refreshPatternPath or a toggle runs updatePatternVisibility.
 */
package com.king.launcher.applock.applocklib.ui;

import com.king.launcher.applock.applocklib.ui.AppLockBaseSettingView;
import app.util.AppLog2;
import app.lock.passwordui.LockPasswordActivity;
import app.util.AppLockPrefs;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;

public class AppLockStandAlonePasswordSettingView extends AppLockBaseSettingView {
    private IconFontTextView invisiblePatternButton;
    /**
     * Defaults to true; setAppLockUser must be called before refreshPatternPath for the change to
     * affect the row's visibility.
     */
    private boolean appLockUser = true;

    public AppLockStandAlonePasswordSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInit() {
        bindViews();
    }

    public void refreshPatternPath() {
        updatePatternVisibility();
    }

    private void bindViews() {
        findViewById(R.id.setting_change_password).setOnClickListener(this.clickListener);
        findViewById(R.id.setting_invisable_pattern_path_layout).setOnClickListener(this.clickListener);
        this.invisiblePatternButton = (IconFontTextView) findViewById(R.id.setting_invisable_pattern_path_btn);
    }

    public void setAppLockUser(boolean isAppLock) {
        this.appLockUser = isAppLock;
    }

    private void togglePatternPath() {
        boolean isEnabled = AppLockPrefs.getInstance().isPatternPathEnabled();
        AppLockPrefs.getInstance().setPatternPathEnabled(!isEnabled);
        updatePatternVisibility();
    }

    private void updatePatternVisibility() {
        // 0 is View.VISIBLE and 8 is View.GONE. The row shows only when appLockUser is true and
        // pattern path is not reported as supported: true and false gives VISIBLE, and any other
        // pair gives GONE.
        int visibility = this.appLockUser && !AppLockPrefs.getInstance().isPatternPathSupported() ? 0 : 8;
        boolean isEnabled = AppLockPrefs.getInstance().isPatternPathEnabled();
        findViewById(R.id.setting_invisable_pattern_path_layout).setVisibility(visibility);
        // The icon always reflects the stored flag and is always drawn as enabled.
        setIconState(this.invisiblePatternButton, isEnabled, true);
    }

    private void openPasswordChange() {
        String text = StringDecoder.decode("");
        int reServiceLen = text.length();
        StringBuilder bu = new StringBuilder(new StringBuffer().append(text).append(StringDecoder.decode("")).toString());
        for (int i2 = reServiceLen - 1; i2 >= 0; i2--) {
            bu.append(text.charAt(i2));
        }
            // With no SecuredActivity the intent is built but never launched; the log line below
            // runs either way.
            SecuredActivity activity = getSecuredActivity();
            Intent intent = new Intent(getContext(), LockPasswordActivity.class);
            intent.putExtra(StringDecoder.decode(""), true);
            intent.putExtra(StringDecoder.decode(""), true);
            if (activity != null) {
                // Request code 1 is how the activity will recognise this result when it comes
                // back.
                activity.launchIntentForResult(intent, 1);
            }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.setting_change_password) {
                AppLockStandAlonePasswordSettingView.this.openPasswordChange();
            } else if (id == R.id.setting_invisable_pattern_path_layout) {
                AppLockStandAlonePasswordSettingView.this.togglePatternPath();
            }
        }
    };
}
