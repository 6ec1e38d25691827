package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** Gives a title view the launcher's typeface, as PrefItemView does for its title. */
public class AttrReader {

    public static void apply(Context context, TextView textView) {
        Typeface typeface = FontManager.getInstance().loadTypeface(context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
