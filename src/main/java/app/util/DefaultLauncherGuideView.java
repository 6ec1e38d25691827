/*
 * Builds a two-step guide that shows the user how to pick this launcher as the default. The
 * constructor chain ends in setupViews, which inflates a layout into this frame and fills three
 * text views from string resources. The second step's text is bold from the end of the tap hint
 * onward. The code after the labelled block runs whether or not the block finished.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;

public class DefaultLauncherGuideView extends FrameLayout {

	public DefaultLauncherGuideView(Context context) {
		this(context, null);
	}

	public DefaultLauncherGuideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DefaultLauncherGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	private void setupViews() {

		// Leaving this labelled block early, through the empty check or a logging exception, skips
		// all inflation and leaves the frame empty.
		setup: {
			try {
				java.util.List<String> list = new ArrayList<String>(7);
				list.add(StringLookup.decode(""));
				list.add(StringLookup.decode(""));
				list.add(StringLookup.decode(""));
				int count = list.size();
				// Three items were just added, so count is 3 here and this exit is not taken.
				if (count == 0) {
					break setup;
				}
				
				for (int i = 0; i < count; i++) {
					Object s = list.get(i);
					AppLog2.infoDefault(new StringBuffer().append("").append(s).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				break setup;
			}
			inflate(getContext(), R.layout.set_launcher_default_text_guide_two_step, this);
			TextView tv = (TextView) findViewById(R.id.txt_select);
			String guideText = String.format(getResources().getString(R.string.wizard_first_select_short), "");
			tv.setText(StringLookup.decode("") + guideText.replace(StringLookup.decode(""), ""));
			ImageView iv = (ImageView) findViewById(R.id.img_icon);
			tv = (TextView) findViewById(R.id.txt_app_name);
			tv.setText(StringLookup.decode("") + getResources().getString(R.string.application_name) + StringLookup.decode(""));

			String prefix = StringLookup.decode("");
			tv = (TextView) findViewById(R.id.txt_step_two);
			String alwaysTip = getResources().getString(R.string.set_default_guide_tip_always);
			String tapTip = getResources().getString(R.string.launcher_setting_default_tap);
			guideText = new StringBuilder().append(prefix).append(tapTip).append(StringLookup.decode("")).append(alwaysTip).append(StringLookup.decode("")).toString();
			SpannableString text = new SpannableString(guideText);
			StyleSpan so = new StyleSpan(Typeface.BOLD);
			// Bold runs from the end of the tap tip to the end of the text, covering the
			// separator, the always tip and the suffix. For example, a 2-char prefix and a 5-char
			// tap tip start the span at index 7.
			text.setSpan(so, prefix.length() + tapTip.length(), guideText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(text);

		}

		java.util.Set<String> set = new HashSet<String>(5);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return;
		}
		set.add(StringLookup.decode(""));
	}
}
