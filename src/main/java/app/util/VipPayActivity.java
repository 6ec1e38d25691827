/*
 * Billing page that colors the status bar on creation and switches the offer's text, hint and
 * badge when the free-trial toggle changes. The last toggle state is kept in freeTrialEnabled,
 * which selects the label sent with the event logged on back press.
 */
package app.util;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.billing.BaseBillingActivity;
import com.sys.launcher.app.BaseApplication;

public class VipPayActivity extends BaseBillingActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private ImageView badgeImage;
    private TextView actionText;
    private TextView freeTrialHint;
    /**
     * Stays false until onCheckedChanged runs with an application context present; onBackPressed
     * reads it to pick the logged label.
     */
    private boolean freeTrialEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.billing_pay_bg), 100);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without an application context, only a warning is logged and neither the flag nor the
        // views change.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            this.freeTrialEnabled = isChecked;
            if (freeTrialHint != null) {
                freeTrialHint.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
            if (actionText != null) {
                // When checked, the free-trial label is centered and the hint and badge are
                // hidden; when unchecked, the continue label is start-aligned and the hint and
                // badge are shown.
                actionText.setText(isChecked ? R.string.setting_launcher_vip_free_trial : R.string.continue_text);
                actionText.setGravity(isChecked ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            }
            if (badgeImage != null) {
                badgeImage.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        }
        // Logged on every change, including the branch with no application context.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the event is logged after the page has begun closing.
        super.onBackPressed();
        EventLogger6.logEventWithRef(StringLookup.decode(""), tag,
                StringLookup.decode(freeTrialEnabled ? "" : ""));
    }
}
