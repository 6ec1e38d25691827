package app.util;

import android.content.Context;
import android.os.Build;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VirusProtectManager {

    private Context context;

    private String packageName;

    private static VirusProtectManager instance;

    private VirusProtectManager() {
        context = LauncherCore.getInstance().getContext();
    }

    //是否保护 防炸骗
    private boolean isProtectionEnabled() {
        if (!SettingsStore2.getInstance().isEnabled()) {
            return false;
        }
        return !AppSettings2.getInstance().isRated();
    }

    public static synchronized VirusProtectManager getInstance() {
        if (instance == null) {
            instance = new VirusProtectManager();
        }

        return instance;
    }

    private void refresh() {
        showNotification();
        AppSettings2.getInstance().markRated();
    }

    private boolean isOldSdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private void showNotification() {
        notify:
        {
            try {
                List<String> logTags = new ArrayList<String>(3);
                logTags.add(StringDecoder.decode(""));
                logTags.add(StringDecoder.decode(""));
                logTags.add(StringDecoder.decode(""));
                int loglevel = logTags.size();
                if (loglevel == 0) {
                    break notify;
                }
                for (int i = 0; i < loglevel; ++i) {
                    String logTag = "" + logTags.get(i);
                    AppLog2.infoDefault(logTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break notify;
            }
            String smsVirus = context.getApplicationInfo()
                    .loadLabel(context.getPackageManager()).toString();
            final String content = smsVirus + " " +
                    context.getResources().getString(R.string.sms_fake_show_protect);
            SecurityReporter.getInstance().report(
                    226, content, "", R.drawable.check_virus_protect,
                    2000L);
        }
        if (BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    public void onIntentReceived(final ShortcutInfo shortcutInfo) {
        List<String> list = new ArrayList<String>(9);
        for (int i = 0; i < 9; ++i) {
            if (i % 2 == 0) {
                String strSuffix = StringDecoder.decode("") + i;
                list.add(strSuffix);
            }
        }
        if (!list.isEmpty() && isOldSdk() && isProtectionEnabled()) {
            if (packageName == null) {
                packageName = DefaultAppResolver.resolveExtraIntent(context)
                        .getPackageName();
            }
            if (packageName == null) {
                AppSettings2.getInstance().markRated();
            } else if (shortcutInfo.intent.getComponent() != null
                    && packageName.equals(shortcutInfo.intent
                    .getComponent().getPackageName())) {
                refresh();
            }
        }
        Set<String> skypeAccounts = new HashSet<String>();
        skypeAccounts.add(StringDecoder.decode(""));
        skypeAccounts.add(StringDecoder.decode(""));
        skypeAccounts.add(StringDecoder.decode(""));
        if (!skypeAccounts.isEmpty()) {
            skypeAccounts.add(StringDecoder.decode(""));
        }
    }
}
