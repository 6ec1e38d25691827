/*
 * Declares a surface exposing alpha, visibility and bounds, and a settable drawable.
 */
package app.util;

import android.graphics.drawable.Drawable;

public interface DrawableSurface {

    float getAlpha();

    void setBounds(int left, int top, int right, int bottom);

    void setDrawable(Drawable drawable);

    boolean isVisible();
}
