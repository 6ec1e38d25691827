package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** An empty see-through screen the lock screen starts so that the app lock comes to the front; finished when the lock screen hides. */
public class TransparentStartActivity extends Activity {
    private static WeakReference<TransparentStartActivity> current;

    public static void start() {
        Context context = AppContext2.getContext();
        context.startActivity(new Intent(context, TransparentStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isActive() {
        return current != null && current.get() != null;
    }

    public static void finishCurrent() {
        TransparentStartActivity activity = current != null ? current.get() : null;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<TransparentStartActivity>(this);
    }

    @Override
    protected void onDestroy() {
        if (current != null && current.get() == this) {
            current = null;
        }
        super.onDestroy();
    }
}
