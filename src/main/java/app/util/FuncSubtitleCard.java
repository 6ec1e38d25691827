/*
 * A result card that supplies its layout and the ids of its icon, title, subtitle and button views
 * to BaseCardView2 through overrides. Each override returns a fixed resource from the cleanboost R
 * class, so changing the layout means keeping these ids in step with it.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.welrovan.cleanboost.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FuncSubtitleCard extends BaseCardView2 {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public FuncSubtitleCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_result_func_subtitle_cardview;
    }

    @Override
    public int getIvIconId() {
        return R.id.func_left_icon;
    }

    @Override
    public int getTvTitleId() {
        return R.id.func_title;
    }

    @Override
    public int getTvSubtitleId() {
        return R.id.func_subtitle;
    }

    @Override
    public int getTvBtnId() {
        return R.id.func_btn;
    }
}
