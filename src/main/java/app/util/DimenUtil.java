package app.util;

import android.content.Context;

/** Dimension resources in pixels; 0 for no resource. */
public final class DimenUtil {

    public static int getDimenPixels(Context context, int resId) {
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }
}
