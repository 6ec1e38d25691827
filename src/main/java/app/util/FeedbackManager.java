package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.king.launcher.LauncherApplication;
import com.king.launcher.menu.setting.feedback.ui.FeedbackLayout.ContactSelection;

import java.io.File;
import java.util.Locale;

/**
 * Feedback helpers: the app context, the cache folder, the contact choice saved with the last
 * feedback and the app's own record that a report carries.
 */
public class FeedbackManager {

    private static final String PREFS = "feedback";
    private static final String KEY_CONTACT_INDEX = "contact_index";
    private static final String KEY_CONTACT_VALUE = "contact_value";

    private static final FeedbackManager instance = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return LauncherApplication.getInstance();
    }

    public static File getCachePath(Context context) {
        return context.getCacheDir();
    }

    // the view as it is drawn now; null while it has no size
    public static Bitmap captureBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    // the device language, which the feedback page compares with the one it lays out smaller
    public String buildKey() {
        return Locale.getDefault().getLanguage();
    }

    public InsertPageSettings getAppInfo() {
        Context context = getAppContext();
        InsertPageSettings info = new InsertPageSettings();
        info.packageName = context.getPackageName();
        info.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        info.appId = DeviceInfo5.getAndroidId(context);
        return info;
    }

    public ContactSelection getContactSelection() {
        SharedPreferences prefs = getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_CONTACT_INDEX)) {
            return null;
        }
        ContactSelection selection = new ContactSelection();
        selection.selectedIndex = prefs.getInt(KEY_CONTACT_INDEX, 0);
        selection.contactValue = prefs.getString(KEY_CONTACT_VALUE, "");
        return selection;
    }

    public void saveFeedback(int contactIndex, String contactValue) {
        getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_CONTACT_INDEX, contactIndex)
                .putString(KEY_CONTACT_VALUE, contactValue)
                .apply();
    }
}
