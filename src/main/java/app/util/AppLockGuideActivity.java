package app.util;

import android.view.View;
import android.widget.TextView;

import com.king.launcher.R;

/**
 * The floating tip shown over the usage access settings page: what to turn on there (the text it is given,
 * the usage access tip by default); a tap on it closes it.
 */
public class AppLockGuideActivity extends BaseScreen {
    public static final String tipKey = StringDecoder.decode("");

    @Override
    protected void onCreate() {
        inflateView(R.layout.boost_tag_app_standby_open_acc_guide_toast);
        String tip = getContext().getString(R.string.swipe_guide_float_tip_usage_stat);
        if (getArguments() != null) {
            tip = getArguments().getString(tipKey, tip);
        }
        ((TextView) findViewById(R.id.open_acc_guide_toast_text)).setText(tip);
        findViewById(R.id.open_acc_guide_toast_close_img).setVisibility(View.GONE);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDismissed();
            }
        });
    }

    @Override
    protected void onAttach() {
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void onDestroy() {
    }
}
