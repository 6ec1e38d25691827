package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;

/**
 * A hint toast of the launcher whose view prepare() makes (the rating hint over the screen). debugMode: the
 * debug switch of the launcher's own files.
 */
public class ToastHelper extends Toast {
    public static boolean debugMode;

    private final Context context;

    public ToastHelper(Context context) {
        super(context);
        this.context = context;
    }

    public void prepare() {
        TextView text = new TextView(context);
        text.setText(R.string.comment_five_stars_guide);
        text.setGravity(Gravity.CENTER);
        setView(text);
    }
}
