/*
 * Composite view that inflates the default-launcher guide layout into itself and fills its tip
 * text with a message whose second half is bold. All three constructors lead into the
 * three-argument one, so the layout is inflated and the text is built once per instance, during
 * construction.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class DefaultGuideTextView extends FrameLayout {
    private TextView tipView;

    public DefaultGuideTextView(final Context context) {
        this(context, null);
    }

    public DefaultGuideTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultGuideTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupText();
    }

    private void setupText() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        inflate(this.getContext(), R.layout.set_launcher_default_text_guide, this);
        tipView = (TextView) findViewById(R.id.txt_tip_message);
        ImageView iconView = (ImageView) findViewById(R.id.img_icon);

        // The message joins the formatted wizard hint (with its format argument left blank and one
        // decoded piece stripped out), a decoded separator, the always-use hint, and a decoded
        // tail.
        StringBuilder sbTipMessage = new StringBuilder();
        String seperator1 = getResources().getString(R.string.set_default_guide_tip_always);
        String seperatorDefault = String.format(getResources().getString(R.string.wizard_second_step_hint), "");
        String seperator2 = seperatorDefault.replace(StringDecoder.decode(""), "");
        sbTipMessage.append(seperator2).append(StringDecoder.decode("")).append(seperator1).append(StringDecoder.decode(""));

        SpannableString ss = new SpannableString(sbTipMessage);
        // Bold runs from the end of seperator2 to the end of the message, so only the appended
        // part is emphasised; for example, a 12-character seperator2 in a 30-character message
        // bolds characters 12 through 29.
        ss.setSpan(new StyleSpan(Typeface.BOLD), seperator2.length(), sbTipMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(ss);
        Context context = BaseApplication.getAppContext();
        if (context != null){
            AppLog2.infoDefault(context.getPackageName());
        }
    }

}
