package app.util;

import android.graphics.drawable.Drawable;

public interface DrawableSurface {

    float getAlpha();

    void setBounds(int i, int j, int k, int l);

    void setDrawable(Drawable drawable);

    boolean isVisible();
}
