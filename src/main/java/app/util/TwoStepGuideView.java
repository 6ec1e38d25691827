/*
 * Inflates the two-step default-launcher guide layout into this frame and fills three text views
 * from string resources, each joined with strings from StringDecoder. Every constructor chains to
 * the three-argument one, so the setup runs exactly once per instance.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;

/**
 * 设置默认桌面的两步引导视图
 */
public class TwoStepGuideView extends FrameLayout {

    public TwoStepGuideView(Context context) {
        this(context, null);
    }

    public TwoStepGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoStepGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGuideText();
    }

    /**
     * 设置引导文本
     */
    private void setupGuideText() {
        StringBuilder reversed = new StringBuilder(new StringBuffer(StringDecoder.decode("")).append(StringDecoder.decode("")).toString());
        reversed.reverse();
            inflate(getContext(), R.layout.set_launcher_default_text_guide_two_step_for_lg, this);

            TextView tvStepOne = findViewById(R.id.txt_step_one);
            String s = getResources().getString(R.string.launcher_setting_default_check_box_hint);
            // String.replace strips every occurrence of the given substring from the check-box
            // hint, not just the first, before the prefix is put in front.
            String title = new StringBuffer(StringDecoder.decode("")).append(s.replace(StringDecoder.decode(""), "")).toString();
            tvStepOne.setText(title);

            ImageView ic = findViewById(R.id.img_icon);

            // The tap hint gets a prefix from StringDecoder before it is shown.
            String stap = new StringBuffer(StringDecoder.decode("")).append(getResources().getString(R.string.launcher_setting_default_tap)).toString();
            TextView txtTap = findViewById(R.id.txt_tap);
            txtTap.setText(stap);

            // The application name is placed between a prefix and a suffix from StringDecoder.
            String appName = new StringBuffer(StringDecoder.decode("")).append(getResources().getString(R.string.application_name)).append(StringDecoder.decode("")).toString();
            TextView tvApp = findViewById(R.id.txt_app_name);
            tvApp.setText(appName);

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

}
