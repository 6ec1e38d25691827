/*
 * Wraps a TitleBar in a fluent builder. The constructor looks up the bar's child views once, each
 * setter changes the bar and returns the builder for chaining, and build hands back the same
 * TitleBar. build requires an earlier setLeftClickListener call and otherwise throws
 * IllegalArgumentException.
 */
package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.securitymaster.ui.TitleBar;
import com.sys.launcher.utils.R;

public class TitleBarBuilder {

    private final TitleBar titleBar;
    /**
     * Set only by setLeftClickListener and checked by build.
     */
    private boolean hasLeftAction = false;

    private LinearLayout leftAction;
    private ImageView backIcon;

    private TextView titleText;
    private TextView centerTitle;


    public static TitleBarBuilder create(TitleBar titleBar){
        return new TitleBarBuilder(titleBar);
    }

    /**
     * Views are looked up by id; if the bar's layout lacks one, its field is null and the setter
     * that uses it throws NullPointerException.
     */
    public TitleBarBuilder(TitleBar titleBar) {
        this.titleBar = titleBar;

        titleText = titleBar.findViewById(R.id.common_title_bar_left_title);
        leftAction = titleBar.findViewById(R.id.common_title_bar_left_action);
        backIcon = titleBar.findViewById(R.id.common_title_bar_left_back);
        centerTitle = titleBar.findViewById(R.id.common_title_bar_center_title);
    }

    public TitleBarBuilder setBackgroundColor(int color){
        titleBar.setBackgroundColor(color);
        return this;
    }
    public TitleBarBuilder setLeftClickListener(View.OnClickListener action) {
        leftAction.setOnClickListener(action);
        hasLeftAction = true;
        return this;
    }
    public TitleBarBuilder setTitle(String title) {
        titleBar.setTitleText(title);
        // The title goes to the bar itself and the centered title view is hidden, so both titles
        // are never visible together.
        centerTitle.setVisibility(View.GONE);
        return this;
    }

    public TitleBar build() {
        ensureLeftAction();
        return titleBar;
    }

    private void ensureLeftAction() {
        if (!hasLeftAction) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
    }
}
