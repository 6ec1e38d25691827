package app.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

/** The ripple background of a {@link MaterialButtonHelper}: its content with the rounded mask. */
class StatefulRippleDrawable extends RippleDrawable {

    StatefulRippleDrawable(ColorStateList color, InsetDrawable content, Drawable mask) {
        super(color, content, mask);
    }
}
