/*
 * Treats the scroll as running for as long as the inherited scroller's computeScrollOffset returns
 * true.
 */
package app.util;

import android.content.Context;

public class SmoothScroller extends ScrollerWrapper
{
    public SmoothScroller(Context context)
    {
        super(context);
    }

    @Override
    public boolean isScrolling()
    {
        return scroller.computeScrollOffset();
    }
}
