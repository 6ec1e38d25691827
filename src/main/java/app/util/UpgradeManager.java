/*
 * Decides whether to show an upgrade prompt, and shows it. shouldShowUpgrade runs a chain of gates
 * over remote config values and stored settings. It also lazily builds the UpgradeConfig snapshot
 * that showUpgradeDialog reads, so the check must reach that point first. Confirming the dialog
 * raises a tip carrying the download URL, and cancelling it bumps the remind counter. Showing the
 * dialog records the time, which with the counter feeds the next check.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpgradeManager {
    private static UpgradeManager instance;
    /**
     * Set only inside shouldShowUpgrade once alertType is non-empty, and then kept for the life of
     * the manager.
     */
    private UpgradeConfig config;
    private static final String logTag = StringDecoder.decode("");

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }


    // check if should show upgrade dialog
    public boolean shouldShowUpgrade() {
        // flag starts true and any failed gate clears it; the gates are checked in order and stop
        // at the first failure.
        boolean flag = true;
        String opt = StringDecoder.decode("");
        int len = opt.length();
        String chk = opt;
        chk += StringDecoder.decode("");
        // result is opt, then the second decoded string, then opt reversed. For opt "ab" and
        // suffix "c" it gives "abcba". It is empty only when both decoded strings are empty, which
        // disables the prompt.
        StringBuilder sb = new StringBuilder(chk);
        for (int i = len - 1; i >= 0; i--) {
            sb.append(opt.charAt(i));
        }
        String result = sb.toString();
        if (result.isEmpty()) {
            flag = false;
        } else {
            String alertType = ConfigReader.read(ConfigKeys2.key,
                    StringDecoder.decode(""), StringDecoder.decode(""), null);
            if (TextUtils.isEmpty(alertType)) {
                Logger7.track(logTag, StringDecoder.decode(""));
                flag = false;
            } else {
                // UpgradeConfig reads all its fields when constructed, so later config changes are
                // not seen once this instance exists.
                if (this.config == null) {
                    this.config = new UpgradeConfig();
                }
                // The prompt needs minVersionCode above the fixed value 20706001. The default 0
                // therefore suppresses it.
                if (20706001 >= this.config.minVersionCode) {
                    Logger7.track(logTag, StringDecoder.decode(""));
                    flag = false;
                } else if (TextUtils.isEmpty(this.config.downloadUrl) || !this.config.downloadUrl.startsWith(StringDecoder.decode(""))) {
                    flag = false;
                } else {
                    long lastDoneTime = AppSettings2.getInstance().getLongValueA();
                    // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. The prompt is
                    // blocked for a day after the time stored by showUpgradeDialog.
                    if (System.currentTimeMillis() - lastDoneTime < 24 * 3600 * 1000) {
                        Logger7.track(logTag, StringDecoder.decode(""));
                        flag = false;
                    } else {
                        int remindCount = AppSettings2.getInstance().getIntValueA();
                        // The count is incremented by the dialog's cancel listener. With the
                        // default maxRemindCount of 0, any count blocks the prompt.
                        if (remindCount >= this.config.maxRemindCount) {
                            Logger7.track(logTag, StringDecoder.decode(""));
                            flag = false;
                        }
                    }
                }
            }
        }
        // make sure application init completed
        Context context = BaseApplication.getAppContext();
        if (null == context) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }

        return flag;
    }


    public void showUpgradeDialog(final Context context) {
        // the dialog is only shown when the entries were logged without error
        boolean showDialog = false;
        try {
            // Three entries are always added, so count is 3. showDialog becomes true unless
            // decoding or logging throws.
            List<String> wallpaperArray = new ArrayList<String>(9);
            wallpaperArray.add(StringDecoder.decode(""));
            wallpaperArray.add(StringDecoder.decode(""));
            wallpaperArray.add(StringDecoder.decode(""));
            int count = wallpaperArray.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + wallpaperArray.get(i));
                }
                showDialog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (showDialog) {
            // The id 1023 matches the dismiss(1023) calls in both listeners.
            final UpgradeDialog dialog = new UpgradeDialog(context, 1023);
            dialog.setCancelable(false);
            // mode also selects the mode-specific label in each event logged below.
            if (config.mode == 1) {
                dialog.onDismissed2();
            }
            BitmapDrawable drawable = (BitmapDrawable) LauncherCore.getInstance().getContext().getResources().getDrawable(R.drawable.message_spirit);
            Bitmap bitmap = drawable.getBitmap();
            // The first listener is the confirm action: it raises the download tip, dismisses the
            // dialog and logs the choice. The second listener does nothing.
            dialog.setupContent(config.title, config.message, config.buttonText, "", bitmap, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUpgradeNotification(context);
                    DialogStyleManager.getInstance(context).dismiss(1023);
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(config.mode == 1 ? "" : ""));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing
                }
            });
            // Cancelling adds one to the remind counter that shouldShowUpgrade compares with
            // maxRemindCount.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    int count = AppSettings2.getInstance().getIntValueA();
                    AppSettings2.getInstance().setIntValueA(count + 1);
                    DialogStyleManager.getInstance(context).dismiss(1023);
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), config.mode == 1 ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
            });
            Logger7.track(logTag, StringDecoder.decode(""));
            dialog.show();
            // Recorded after show(), so the 24-hour gate in shouldShowUpgrade counts from this
            // moment.
            AppSettings2.getInstance().setLongValueA(System.currentTimeMillis());
            EventReporter4.getInstance().logShortEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(config.mode == 1 ? "" : ""));
        }
        // Logged whether or not the dialog was shown.
        AppLog2.log(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }


    private void showUpgradeNotification(Context context) {
        boolean flag = true;
        Set<String> upArr = new HashSet<String>(1);
        upArr.add(StringDecoder.decode(""));
        upArr.add(StringDecoder.decode(""));
        // Two entries were just added, so the set is never empty here and flag stays true.
        if (upArr.isEmpty()) flag = false;

        TipConfig tc = null;
        if (flag) {
            upArr.add(StringDecoder.decode(""));
            // The tip uses the app name as title, shows config.downloadUrl as its button text and
            // closes on tap; config must already be set.
            tc = new TipConfig.Builder(context)
                    .setTitle(context.getResources().getString(R.string.app__name))
                    .setMessage(context.getResources().getString(R.string.upgrade_download_text))
                    .setButtonText(config.downloadUrl)
                    .setCloseOnTap(true)
                    .setGravity(Gravity.LEFT).build();

            TipManager.getInstance().show(tc);
        }

        // make sure application init completed
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    /**
     * Inner class whose fields are read from ConfigReader when it is constructed. Numbers default
     * to 0 and strings to empty when unset.
     */
    public class UpgradeConfig {
        int minVersionCode = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), 0);
        String downloadUrl = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), "");
        String title = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), "");
        String message = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), "");
        String buttonText = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), "");
        int maxRemindCount = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), 0);
        int mode = ConfigReader.read(ConfigKeys2.key,
                StringDecoder.decode(""), StringDecoder.decode(""), 0);
    }
}
