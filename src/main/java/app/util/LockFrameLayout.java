/*
 * Abstract FrameLayout base that forces subclasses to supply background, text colour, search icon
 * and an AdStateListener hookup, offering only the (Context, AttributeSet) constructor used for
 * XML inflation.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class LockFrameLayout extends FrameLayout {
    public LockFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public abstract void setBackground(Drawable background);

    public abstract void setTextColor(int color);

    public abstract void setSearchIcon(Drawable icon);

    public abstract void setEventListener(AdStateListener listener);
}
