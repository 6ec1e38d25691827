/*
 * Builds display data for a result screen from a feature type string. buildIncreaseItem maps one
 * of three type keys to the icon, title, subtitle, color, button text and button background
 * resource ids of a ResultInfo. buildSpannable uses the type given to the constructor and two
 * flags to produce a styled headline, a subtitle string and a color resource id. Text is read from
 * the stored context's resources through getString5, and the completed boost and clean headlines
 * read live sizes from BoostManager and CleanManager.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.SpanUtils;
import com.welrovan.cleanboost.R;

public final class ResultInfoBuilder {
    /**
     * Type key read only by buildSpannable; buildIncreaseItem takes its own key as an argument.
     */
    private final String increaseType;
    private final Context context;

    /**
     * position is not read. A type other than the three handled keys returns a ResultInfo on which
     * no setter has been called.
     */
    public final ResultInfo buildIncreaseItem(String increaseType, int position) {
        Preconditions3.checkNotNullParameter(increaseType, "increaseType");
        ResultInfo resultInfo = new ResultInfo();

        // The hash selects a case and equals then confirms the exact text, since two different
        // strings can share a hash; a hash match with different text sets nothing.
        switch(increaseType.hashCode()) {
            case -669640434:
                if (increaseType.equals("func_clean")) {
                    resultInfo.setIconResId(R.drawable.ic_main_junk_clean) ;
                    resultInfo.setTitleResId(R.string.junk_clean_subtitle);
                    resultInfo.setSubtitleResId(R.string.out_dialog_content_clean);
                    resultInfo.setTextColorResId(R.color.color_2F9EFF);
                    resultInfo.setButtonTextResId(R.string.clean_now);
                    resultInfo.setButtonBackgroundResId(R.drawable.bg_result_func_btn_new);
                }
                break;


            case -654059378:
                if (increaseType.equals("func_theme")) {
                    resultInfo.setIconResId(R.drawable.ic_result_theme);
                    resultInfo.setTitleResId(R.string.result_theme_title);
                    resultInfo.setSubtitleResId(R.string.result_theme_subtitle);
                    resultInfo.setTextColorResId(R.color.color_2F9EFF);
                    resultInfo.setButtonTextResId(R.string.result_theme_btn);
                    resultInfo.setButtonBackgroundResId(R.drawable.bg_result_func_btn_new);
                }
                break;

            // As the last case it needs no break, because control leaves the switch after it
            // anyway.
            case 1034128676:
                if (increaseType.equals("func_notify")) {
                    resultInfo.setIconResId(R.drawable.ic_notify_clean);
                    resultInfo.setTitleResId(R.string.result_notify_clean_title);
                    resultInfo.setSubtitleResId(R.string.result_notify_clean_subtitle);
                    resultInfo.setTextColorResId(R.color.color_2F9EFF);
                    resultInfo.setButtonTextResId(R.string.result_notify_clean_btn);
                    resultInfo.setButtonBackgroundResId(R.drawable.bg_result_func_btn_new);
                }
        }

        return resultInfo;
    }

    /**
     * Falls back to an empty string when the context or its resources are null, so callers always
     * get a non-null String to place in a span.
     */
    private final String getString5(int resId) {
        Resources resources;
        if (this.context != null) {
            resources = this.context.getResources();
        } else {
            resources = null;
        }

        if (resources == null) {
            return "";
        } else {
            String text = this.context.getResources().getString(resId);
            Preconditions3.checkExpressionValueIsNotNull(text, "context.resources.getString(resId)");
            return text;
        }
    }

    /**
     * For boost and clean, showResult picks between a headline with a measured size plus a
     * completion subtitle, and a plain headline with an empty subtitle; isBackNote matters only
     * for app_security. Any other type yields "---" with an empty subtitle.
     */
    public final SpannableResult buildSpannable(boolean showResult, boolean isBackNote) {
        SpannableResult result;
        Spannable mContent;
        int textColor;
        SpannableStringBuilder temp;
        String mSubContent;
        String sizeText;
        // The string switch calls methods on increaseType, which the constructor has already
        // checked is non-null.
        switch(this.increaseType) {
            case "app_security":
                mSubContent = "";

                if (isBackNote) {
                    temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)this.getString5(R.string.resultpage_back_title_text)).create();
                    Preconditions3.checkExpressionValueIsNotNull(temp, "{\n                    Sp\u2026reate()\n                }");
                    mContent = (Spannable)temp;
                } else {
                    temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)this.getString5(R.string.result_title_app_security)).create();
                    Preconditions3.checkExpressionValueIsNotNull(temp, "{\n                    Sp\u2026reate()\n                }");
                    mContent = (Spannable)temp;
                }

                textColor = R.color.color_FF9936;
                break;
            case "func_boost":
                if (!showResult) {
                    temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)this.getString5(R.string.speed_increased_rest)).Il1l1Il1Il().create();
                    Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                    mContent = (Spannable)temp;
                    mSubContent = "";
                } else {
                    // The headline is the formatted used size from BoostManager for this context,
                    // followed by a space and the localized boosted text.
                    BoostManager manager = BoostManager.INSTANCE;
                    Context c = context;
                    long used = manager.getUsed(c);
                    sizeText = SizeFormatter.format(used, true);
                    temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)sizeText).Il1l1Il1Il().Il1l1Il1Il((CharSequence)(" " + this.getString5(R.string.boosted))) .Il1l1Il1Il().create();
                    Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                    mContent = (Spannable)temp;
                    mSubContent = this.getString5(R.string.boost_completed);
                }

                textColor = R.color.color_FF9936;
                break;
            case "func_clean":
                if (!showResult) {
                    temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)this.getString5(R.string.clean_rest)).Il1l1Il1Il().create();
                    Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                    mContent = (Spannable)temp;
                    mSubContent = "";
                } else {
                    CleanManager manager2 = CleanManager.Companion.getInstance();
                    // getCleanResult is called with false and null, and only the size of what it
                    // returns is shown.
                    long cleanResultSize = manager2.getCleanResult(false, null).getSize();
                    sizeText = SizeFormatter.format(cleanResultSize, true);
                    temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)sizeText).Il1l1Il1Il().Il1l1Il1Il((CharSequence)" ").Il1l1Il1Il((CharSequence)this.getString5(R.string.cleaned)).Il1l1Il1Il().create();
                    Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                    mContent = (Spannable)temp;
                    mSubContent = this.getString5(R.string.clean_completed);
                }

                textColor = R.color.color_FF9936;
                break;
            case "func_theme":
            case "func_wallpaper":
                // Unlike the other branches, this reads the resources directly instead of through
                // getString5, so it has no empty-string fallback.
                temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)this.context.getResources().getString(R.string.set_success)).create();
                Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                mContent = (Spannable)temp;
                mSubContent = "";
                // Theme and wallpaper are the only types given white text; every other branch uses
                // color_FF9936.
                textColor = R.color.white;
                break;
            case "func_wifi":
                SpanUtils spanUtils = new SpanUtils();
                temp = (spanUtils).Il1l1Il1Il((CharSequence)this.getString5(R.string.result_title_wifi)) .create();
                Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                mContent = (Spannable)temp;
                mSubContent = "";
                textColor = R.color.color_FF9936;
                break;
            default:
                temp = (new SpanUtils()).Il1l1Il1Il((CharSequence)"---").create();
                Preconditions3.checkExpressionValueIsNotNull(temp, "SpanUtils()\n            \u2026                .create()");
                mContent = (Spannable)temp;
                mSubContent = "";
                textColor = R.color.color_FF9936;
        }

        result = new SpannableResult(mContent, mSubContent, textColor);
        return result;
    }

    public ResultInfoBuilder(Context context, String increaseType) {
        super();

        // Both arguments must be non-null, and the checks run before either field is assigned.
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(increaseType, "mIncreaseType");
        this.context = context;
        this.increaseType = increaseType;
    }
}
