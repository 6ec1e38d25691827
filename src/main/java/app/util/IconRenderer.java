package app.util;

import android.widget.ImageView;

/**
 * How an image fills the view that shows it: fitted inside, or cropped to fill it (the default).
 */
public enum IconRenderer {
    FIT_INSIDE, DEFAULT;

    public static IconRenderer of(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return DEFAULT;
        }
    }
}
