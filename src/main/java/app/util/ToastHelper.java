package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;

/**
 * The rating hint shown over the store page, and the page opener the search and theme screens call by this name
 * (the page itself is AppConfig2).
 */
public class ToastHelper extends Toast {

    /** Debug builds keep their files apart; this build is no debug build. */
    public static boolean debugMode = false;

    private final Context context;

    public ToastHelper(Context context) {
        super(context);
        this.context = context;
    }

    /** Sets the hint's text view. */
    public void prepare() {
        TextView text = new TextView(context);
        text.setText(R.string.rating_toast_hint);
        setView(text);
    }

    public static void show(Context context, String source, String url, Bundle extras, boolean newTask) {
        AppConfig2.openPage(context, source, url, extras, newTask);
    }

    public static void showPrompt(Activity activity, String source, String url, Bundle extras, boolean newTask) {
        AppConfig2.openPage(activity, source, url, extras, newTask);
    }
}
