package app.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.gl.widget.GLTextView;

/** One keyword of a row of the all-apps hot words (AllAppsHotLineView). */
public class HotLineItemView extends GLTextView {
    private int columns;
    private int index;

    public HotLineItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** How many keywords share the row. */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void bind(TrendingSearchData data) {
        setText(data.getName());
    }

    /** The keyword's place among all rows (1-based). */
    public void setIndex(int index) {
        this.index = index;
    }

    /** The highlighted keyword's background (normal and pressed colours). */
    public void setBackgroundState(StateListDrawable drawable) {
        setBackgroundDrawable(drawable);
    }
}
