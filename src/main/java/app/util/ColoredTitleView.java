/*
 * A title view that blends its text color between normalColor and selectedColor as pages scroll.
 * Plain select and unselect events leave the color as it is.
 */
package app.util;

import android.content.Context;

public class ColoredTitleView extends TitleView {
    public ColoredTitleView(Context context) {
        super(context);
    }

    @Override
    public void onPageSelected(int position, int scrollOffset) {

    }

    @Override
    public void onPageUnselected(int position, int scrollOffset) {

    }

    @Override
    public void onScrollForward(int position, int fromPosition, float fraction, boolean continuous) {
        // A forward scroll blends from normalColor toward selectedColor by fraction. The backward
        // handler below uses the same pair in reverse order.
        setTextColor(ColorBlender.evaluate(fraction, normalColor, selectedColor));
    }

    @Override
    public void onScrollBackward(int position, int fromPosition, float fraction, boolean continuous) {
        setTextColor(ColorBlender.evaluate(fraction, selectedColor, normalColor));
    }

}
