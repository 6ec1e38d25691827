package com.king.launcher.applock.applocklib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;

/**
 * Base of the app lock's setting pages: a page sets itself up in onInit once its layout is inflated, shows
 * each on/off item through setIconState and opens its screens through the secured activity that holds it.
 */
public abstract class AppLockBaseSettingView extends LinearLayout {

    public AppLockBaseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onInit();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onInit();
    }

    /** Shows an item's state: selected when on, greyed when the item can't be changed. */
    protected void setIconState(TextView icon, boolean on, boolean enabled) {
        if (icon == null) {
            return;
        }
        icon.setSelected(on);
        icon.setEnabled(enabled);
    }

    protected boolean isToggleOn(TextView icon) {
        return icon != null && icon.isSelected();
    }

    protected SecuredActivity getSecuredActivity() {
        Context context = getContext();
        return context instanceof SecuredActivity ? (SecuredActivity) context : null;
    }
}
