package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The app lock's settings screen, opened on one of its pages. */
public class AppLockSettingsActivity extends Activity {
    static final String EXTRA_PAGE = "page";

    public static final class AppConfigEntry {
        public static final int PAGE_INTRUDER = 1;
    }

    public static Intent createIntent(Context context, int page) {
        Intent intent = new Intent(context, AppLockSettingsActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }
}
