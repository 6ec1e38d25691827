/*
 * Builds in code a white-text banner with two instruction rows on a background drawable, sized
 * from shared dimension resources. Each row holds a bold 30sp label and a 17sp two-line step text
 * from string resources, stacked in one FrameLayout. The second row is pushed down by one text
 * height. Both step texts are indented by the label's measured width plus the content padding, so
 * they start after the label and line up with each other.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * 清除默认桌面的步骤提示View
 */
public class ClearDefaultView extends FrameLayout {

    public ClearDefaultView(Context context) {
        super(context);
        buildLayout();
    }

    /**
     * 布局构建
     */
    private void buildLayout() {
        HashSet<String> filters = new HashSet<>(9);
        filters.add(StringDecoder.decode(""));
        filters.add(StringDecoder.decode(""));
        if (!filters.isEmpty()) {
            filters.add(StringDecoder.decode(""));
            Resources res = this.getResources();
            // These three dimensions drive the whole layout: row height, the banner's left padding
            // and the gap between label and step text.
            int bgTextHeight = res.getDimensionPixelSize(R.dimen.text_height_universal);
            int dimension = res.getDimensionPixelSize(R.dimen.horizontal_title_padding_universal);
            int dimension1 = res.getDimensionPixelSize(R.dimen.horizontal_content_padding_universal);
            // -1 is MATCH_PARENT; the height covers two rows, e.g. a 40px text height gives an
            // 80px banner.
            FrameLayout.LayoutParams lpFrameLayout = new FrameLayout.LayoutParams(-1, bgTextHeight * 2);
            FrameLayout bgFrameLayout = new FrameLayout(this.getContext());
            bgFrameLayout.setLayoutParams(lpFrameLayout);
            DeviceCompat.setBackgroundCompat(bgFrameLayout, res.getDrawable(R.drawable.setdefault_bg));
            bgFrameLayout.setPadding(dimension, 0, 0, 0);

            // -2 is WRAP_CONTENT. Both rows are one text height tall, and the second row's top
            // margin of one text height stacks it below the first. A FrameLayout would otherwise
            // draw both at the top.
            FrameLayout.LayoutParams lpSetDefault = new FrameLayout.LayoutParams(-2, bgTextHeight);
            FrameLayout.LayoutParams lpQule = new FrameLayout.LayoutParams(-2, bgTextHeight);
            lpQule.topMargin = bgTextHeight;

            TextView tvSetDefault = new TextView(this.getContext());
            tvSetDefault.setLayoutParams(lpSetDefault);
            // Gravity 19 is Gravity.CENTER_VERTICAL (16) plus Gravity.LEFT (3); text colour -1 is
            // opaque white (0xFFFFFFFF).
            tvSetDefault.setGravity(19);
            tvSetDefault.setTextSize(30.0F);
            tvSetDefault.setTextColor(-1);
            tvSetDefault.setText(StringDecoder.decode(""));
            tvSetDefault.setTypeface(Typeface.DEFAULT_BOLD);

            // Measured after the bold typeface is set, so the width matches the label as drawn;
            // both step texts reuse it.
            int stepWidth = (int) tvSetDefault.getPaint().measureText(StringDecoder.decode(""));
            TextView tvDefaultInstruction = new TextView(this.getContext());
            // Shares lpSetDefault with the label, so both occupy the first row and overlap; the
            // left padding below keeps the step text clear of the label.
            tvDefaultInstruction.setLayoutParams(lpSetDefault);
            tvDefaultInstruction.setGravity(19);
            tvDefaultInstruction.setTextSize(17.0F);
            tvDefaultInstruction.setTextColor(-1);
            tvDefaultInstruction.setLines(2);
            String step1_str = res.getString(R.string.clear_default_first_step);
            String step2_str = res.getString(R.string.clear_default_second_step);
            tvDefaultInstruction.setText(step1_str);
            // Indent is label width plus content padding, e.g. 60px + 12px = 72px.
            tvDefaultInstruction.setPadding(stepWidth + dimension1, 0, 0, 0);

            TextView tvDefaultQule = new TextView(this.getContext());
            tvDefaultQule.setLayoutParams(lpQule);
            tvDefaultQule.setGravity(19);
            tvDefaultQule.setTextSize(30.0F);
            tvDefaultQule.setTextColor(-1);
            tvDefaultQule.setText(StringDecoder.decode(""));
            tvDefaultQule.setTypeface(Typeface.DEFAULT_BOLD);
            TextView tvDefaultQuleI = new TextView(this.getContext());
            tvDefaultQuleI.setLayoutParams(lpQule);
            tvDefaultQuleI.setGravity(19);
            tvDefaultQuleI.setTextSize(17.0F);
            tvDefaultQuleI.setTextColor(-1);
            tvDefaultQuleI.setText(step2_str);
            tvDefaultQuleI.setLines(2);
            // Same indent as the first step text, so both instructions align vertically.
            tvDefaultQuleI.setPadding(stepWidth + dimension1, 0, 0, 0);

            // Children draw in the order they are added, so a later view paints over an earlier
            // one where they overlap.
            bgFrameLayout.addView(tvSetDefault);
            bgFrameLayout.addView(tvDefaultInstruction);
            bgFrameLayout.addView(tvDefaultQule);
            bgFrameLayout.addView(tvDefaultQuleI);
            this.addView(bgFrameLayout);
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (context.getPackageName() == null) {
            }
        }
    }
}
