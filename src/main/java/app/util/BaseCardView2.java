package app.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A result-page card: the subclass names its layout and the ids of its icon, title, subtitle and button,
 * which the card inflates and finds when it is made.
 */
public abstract class BaseCardView2 extends FrameLayout {
    private final ImageView iv_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final TextView tv_btn;

    public BaseCardView2(Context context) {
        super(context);
        View.inflate(context, getLayoutId(), this);
        iv_icon = findViewById(getIvIconId());
        tv_title = findViewById(getTvTitleId());
        tv_subtitle = findViewById(getTvSubtitleId());
        tv_btn = findViewById(getTvBtnId());
    }

    public abstract int getLayoutId();

    public abstract int getIvIconId();

    public abstract int getTvTitleId();

    public abstract int getTvSubtitleId();

    public abstract int getTvBtnId();

    public ImageView getIv_icon() {
        return iv_icon;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_subtitle() {
        return tv_subtitle;
    }

    public TextView getTv_btn() {
        return tv_btn;
    }
}
