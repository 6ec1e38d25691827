/*
 * Sets the text of the title TextView inside this RelativeLayout, taking either a CharSequence or
 * a string resource id.
 */
package app.util;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.R;

public class TitleBarView extends RelativeLayout {

    public void setTitle(CharSequence title) {
        TextView tv = (TextView) findViewById(R.id.tv_title_bar_text);
        // A null or empty title leaves the current text and ellipsizing unchanged.
        if (!TextUtils.isEmpty(title)) {
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(title);
        }
    }
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    protected TitleBarView() {
        super(null);
    }
}
