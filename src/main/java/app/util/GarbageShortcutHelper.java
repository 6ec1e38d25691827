/*
 * Implements the PopupHost callbacks by acting on a launcher shortcut found through
 * LauncherModel.findShortcut and cast to CleanGarbageShortcutInfo, rather than on a popup.
 * setCancelable hides the shortcut's clean tag and can schedule its clean alarm, hide makes the
 * tag visible, and destroy refreshes it. show reports an event and opens a page through
 * AppConfig2, and showAt passes an event to the NotificationHub singleton. No state is kept
 * between calls, and each shortcut lookup is checked for null, so a missing shortcut leaves
 * everything unchanged.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.customitem.CleanGarbageShortcutInfo;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class GarbageShortcutHelper implements PopupHost {
    @Override
    public void setCancelable(boolean createAlarm) {
        HashSet<String> pkgSets = new HashSet<String>();
        pkgSets.add(StringDecoder.decode(""));
        pkgSets.add(StringDecoder.decode(""));
        pkgSets.add(StringDecoder.decode(""));
        if (!pkgSets.isEmpty()) {
            pkgSets.add(StringDecoder.decode(""));
            // The casts below assume the shortcut found is a CleanGarbageShortcutInfo; any other
            // subtype would throw ClassCastException.
            BaseShortcutInfo shortcutInfo = LauncherModel.findShortcut(StringDecoder.decode(""));
            if (shortcutInfo != null) {
                ((CleanGarbageShortcutInfo) shortcutInfo).setCleanTagVisible(View.INVISIBLE);
                // The tag is hidden either way; the alarm is scheduled only when the caller passes
                // true.
                if (createAlarm) {
                    ((CleanGarbageShortcutInfo) shortcutInfo).scheduleCleanAlarm();
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    @Override
    public void hide() {
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
        }
        // 显示垃圾的角标
        BaseShortcutInfo shortcutInfo = LauncherModel.findShortcut(StringDecoder.decode(""));
        if (shortcutInfo != null) {
            ((CleanGarbageShortcutInfo) shortcutInfo).setCleanTagVisible(View.VISIBLE);
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void destroy() {
        // The refresh runs only on API 16 and later; on older releases destroy leaves the shortcut
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            BaseShortcutInfo shortcutInfo = LauncherModel.findShortcut(StringDecoder.decode(""));
            if (shortcutInfo != null) {
                ((CleanGarbageShortcutInfo) shortcutInfo).refreshCleanTag();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    @Override
    public void show(Context context, int requestCode) {
        EventReporter4.report(1, 7);
        AppConfig2.openPage(
                LauncherApplication.getInstance(),
                StringDecoder.decode(""),
                "",
                null,
                true);
    }

    @Override
    public void showAt(Context context, int requestCode) {
        NotificationHub.InstanceHolder.instance.handleNotificationEvent(context, 3);
    }
}
