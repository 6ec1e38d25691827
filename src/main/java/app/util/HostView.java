package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The button a {@link MaterialButtonHelper} draws: it takes the helper's background as its own. */
public class HostView extends AppCompatButton {

    public HostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the background the helper built. */
    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
