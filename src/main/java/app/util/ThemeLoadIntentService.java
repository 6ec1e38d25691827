/*
 * IntentService that, for each intent on its worker thread, finds a launcher shortcut by the key
 * in the intent's extra. It then posts work to ThreadManager queue 0 that attaches the shortcut to
 * the launcher callback.
 */
package app.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

public class ThemeLoadIntentService extends IntentService {

    public ThemeLoadIntentService() {
        super(StringDecoder.decode(""));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context cxt = BaseApplication.getAppContext();
        // Without an app context the intent is only warned about and skipped.
        if (cxt == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (intent != null) {
            String key = intent.getStringExtra(AppConstants.keyPublicAlt);
            BaseShortcutInfo shortcut = LauncherModel.findShortcut(key);
            // The shortcut and LauncherCore are both null-checked inside the posted task, since
            // either may be missing when it runs.
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    if (shortcut != null && LauncherCore.getInstance() != null) {
                        shortcut.onAttach(LauncherCore.getInstance().getCallback());
                    }
                }
            });
        }
        // Logged for every handled intent, including skipped ones.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
