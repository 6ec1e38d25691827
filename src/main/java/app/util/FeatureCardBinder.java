package app.util;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Binds the result page's card area: the ad container the page shows its result ad in. The
 * feature cards (ResultPageViewFactory) are not built, so no card supplies status texts.
 */
public final class FeatureCardBinder {
    private final Activity activity;
    private FrameLayout view;
    private ResultInfo resultInfo;

    public FeatureCardBinder(Activity activity) {
        this.activity = activity;
    }

    public void bind(String funcType, int resultType, LinearLayout parent, boolean hasExtras,
            boolean backToResult, TextBinder listener) {
        parent.removeAllViews();
        view = new FrameLayout(activity);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getView() {
        return view;
    }

    public ResultInfo getResultInfo() {
        return resultInfo;
    }
}
