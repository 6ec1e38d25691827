/*
 * Turns settings-screen actions into launcher changes, keyed by the integer code in a Message.
 * Each code either stores the Boolean in msg.obj through the DataManager and passes it on to the
 * launcher, or opens another screen, and most codes then log events through EventReporter4. Code 1
 * waits on NetworkStateMonitor.runAfterCheck and then shows either a guide or the unset-default
 * confirmation dialog that showUnsetDialog builds. That dialog is held in the dialog field and
 * cleared by onClick and onDismiss, with this object acting as both button listener and dismiss
 * listener. Code 19 flips pendingRefresh, which flushPending later reads to decide whether to
 * resume the launcher host.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Message;

import com.king.launcher.Hotseat;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.wizard.RatingWizardManager;
import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Serves as the message handler for settings list items and as the listener for the one
 * confirmation dialog it creates, so all dialog state stays inside this object.
 */
public class LauncherCallback implements ListItem, DialogInterface.OnClickListener, DialogInterface.OnDismissListener
{
    /**
     * Panel whose checked state is read when the dialog is confirmed, and whose connected state is
     * set in refreshState and onClick.
     */
    private SettingsPanel updater;
    private SettingsActivity activity;
    private DataManager settings;
    /**
     * The unset-default dialog currently shown, or null. showUnsetDialog replaces any existing
     * one, and onClick and onDismiss clear it only when the callback's dialog is this same
     * instance.
     */
    private CustomAlertDialog3 dialog;
    /**
     * Flipped on each hotseat toggle (code 19), so an even number of toggles cancels out. For
     * example, on then off gives true then false, and flushPending then does nothing.
     */
    private boolean pendingRefresh;

    /**
     * pendingRefresh starts false, so flushPending has no effect until the hotseat switch has been
     * toggled at least once.
     */
    public LauncherCallback(SettingsActivity activity, SettingsPanel updater, DataManager repository)
    {
        this.updater = updater;
        this.activity = activity;
        this.settings = repository;
        this.pendingRefresh = false;
    }

    /**
     * Nothing is dispatched while BaseApplication.getAppContext() is null. Codes with no case,
     * such as 12, fall to default. The switch cases cast msg.obj to Boolean, so the sender must
     * put a non-null Boolean there or the unboxing throws.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        if (BaseApplication.getAppContext() != null)
        {
            switch (msg.what)
            {
            case 1:
            {
                // The work runs only once the network check completes, and by then the activity
                // may be gone. That is why the runnable checks isDestroyed before it touches the
                // activity.
                NetworkStateMonitor.getInstance().runAfterCheck(activity, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!activity.isDestroyed())
                        {
                            boolean connected = NetworkStateMonitor.getInstance().isConnected();
                            // Offline marks the guide as pending and shows guide 1. Online opens
                            // the confirmation dialog instead of the guide.
                            if (!connected)
                            {
                                AppSettings2.getInstance().setGuidePending(true);
                                GuideManager.showGuide(activity, 1, true);
                            } else
                            {
                                showUnsetDialog();
                            }
                            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), !connected ? StringDecoder.decode("") : StringDecoder.decode(""));
                            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(2));
                        }
                    }
                });
            }
            break;
            case 2:
            {
                boolean checked = (Boolean) msg.obj;
                // The notify flag is stored first, and ShortcutBarNotifier re-registers its
                // callback only after that.
                settings.setNotifyEnabled(checked);
                ShortcutBarNotifier.getInstance().registerCallback();
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            break;
            case 3:
            {
                boolean checked = (Boolean) msg.obj;
                // The widget setters take the application context rather than the activity.
                settings.setWidgetEnabled(checked, LauncherApplication.getAppContext());
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            break;
            case 4:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setWidgetVisible(checked, LauncherApplication.getAppContext());
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            break;
            case 5:
            {
                activity.startActivity(new Intent(activity, SearchEngineSettingsActivity.class));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(8));
            }
            break;
            case 6:
            {
                LauncherIntents.initialize(activity);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(13));
            }
            break;
            case 7:
            {
                // AppConfig4.isAvailable chooses between the BackupScheduler prompt and the
                // RatingWizardManager prompt. In either branch, a false result (no prompt shown)
                // falls back to opening a URL or the app details page.
                if (AppConfig4.getInstance().isAvailable())
                {
                    final boolean popped = BackupScheduler.getInstance().schedule(activity, 5, 0);
                    if (!popped)
                    {
                        IntentLauncher3.openUrlWithSuffix(activity, AppConfig4.defaultUrl, "");
                    }
                } else
                {
                    boolean popped = RatingWizardManager.getInstance().showRatingDefault(activity, 6, 0);
                    if (!popped)
                    {
                        LauncherIntents.openAppDetails(activity);
                    }
                }
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(14));
            }
            break;
            case 8:
            {
                Intent intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(16));
            }
            break;
            case 9:
            {
                WeatherSettingActivity.start(activity, 2);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(7));
            }
            break;
            case 10:
            {
                LauncherIntents.openPreferredApp(activity);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(15));
            }
            break;
            case 11:
            {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(17));
                // Both events are logged before the restart activity starts with its clear-top and
                // clear-task flags.
                Intent intent = new Intent(activity, RestartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            break;
            case 13:
            {
                // Unlike the neighbouring toggles, this one stores the flag without logging an
                // event.
                boolean checked = (Boolean) msg.obj;
                settings.setLabelEnabled(checked, LauncherApplication.getAppContext());
            }
            break;
            case 14:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setAutoHideEnabled(checked);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            break;
            case 15:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setRecentsEnabled(checked);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            break;
            case 16:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setSearchEnabled(checked);
                // Besides being stored, the search flag is pushed straight into the app list model
                // held by LauncherCore.
                LauncherCore launcherInstance = LauncherCore.getInstance();
                AppListModel model = launcherInstance.getModel();
                model.setEnabled(checked);
            }
            break;
            case 17:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setDockEnabled(checked);
                // The same flag that was stored is passed to LauncherManager.switchMode.
                LauncherManager.getInstance().switchMode(checked);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), checked ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            break;
            case 18:
            {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(5));
                // The install check on this package picks the branch. If SwitchConfig 1 is on and
                // the package is missing, SdkGuard chooses between the notification setting screen
                // and the notification access screen. If the package is installed, its own
                // activity opens whatever the switch says. Otherwise the setting screen opens
                // through startActivity rather than ActivityLauncher2.
                String pkg = StringDecoder.decode("");
                boolean installed = LauncherHelper2.isPackageInstalled(activity, pkg);
                if (SwitchConfig.isEnabled(1) && !installed)
                {
                    if (!SdkGuard.isSdkSupported(activity))
                    {
                        Intent intent = new Intent(activity, NotificationSettingActivity.class);
                        ActivityLauncher2.launch(activity, intent);
                    } else
                    {
                        Intent intent = new Intent(activity, NotificationAccessActivity.class);
                        ActivityLauncher2.launch(activity, intent);
                    }
                } else
                {
                    if (installed)
                    {
                        // Open the activity of the installed package directly
                        Intent intent = new Intent();
                        // The component class name is the package name followed by a fixed suffix,
                        // so both parts come from the same decoded package string.
                        intent.setComponent(new ComponentName(pkg, pkg + StringDecoder.decode("")));
                        ActivityLauncher2.launch(activity, intent);
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    } else
                    {
                        Intent intent = new Intent(activity, NotificationSettingActivity.class);
                        activity.startActivity(intent);
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            break;
            case 19:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setHotseatEnabled(checked);
                // The static Hotseat.enabled is set to match the stored value, and the tab and
                // grid flags are cleared after it.
                Hotseat.enabled = checked;
                IconLabelRenderer.clearTabAndGridFlags();
                // The event pairs the current sync setting from AppSettings2 with the new hotseat
                // value.
                reportState(AppSettings2.getInstance().isSyncEnabled(), checked);
                // Toggled rather than set to true, so flushPending runs only when the switch has
                // been changed an odd number of times.
                pendingRefresh = !pendingRefresh;
            }
            break;
            case 20:
            {
                // Codes 20, 21 and 23 open the same sub-settings screen with different decoded
                // keys and log different position numbers.
                activity.startActivity(SubSettingActivity2.createIntent(activity, StringDecoder.decode("")));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(4));
            }
            break;
            case 21:
            {
                activity.startActivity(SubSettingActivity2.createIntent(activity, StringDecoder.decode("")));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(12));
            }
            break;
            case 22:
            {
                boolean checked = (Boolean) msg.obj;
                settings.setOptionEnabled(checked);
            }
            break;
            case 23:
            {
                activity.startActivity(SubSettingActivity2.createIntent(activity, StringDecoder.decode("")));
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(1));
            }
            break;
            case 24:
            {
                LauncherIntents.openMarketApp(activity);
            }
            break;
            case 25:
            {
                LauncherIntents.launchAppPackage(activity);
            }
            break;
            case 26:
            {
                // Opens the app lock with zero and null arguments, then logs position 19.
                AppLockManager.getInstance().launchAppLock(activity, 0, null, 0);
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(19));
            }
            break;
            default:
                break;
            }
        }
        ArrayList<String> logs = new ArrayList<>(10);
        for (int i = 0; i < 10; i++)
        {
            if (i % 2 == 0)
            {
                logs.add(StringDecoder.decode("") + i);
            }
        }
        if (logs.isEmpty())
        {
            return false;
        }
        return false;
    }

    /**
     * Any guides are dismissed first. After the network check, the panel's connected state is
     * updated and the launcher is refreshed, unless the activity has been destroyed in the
     * meantime.
     */
    public void refreshState()
    {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        GuideManager.dismissAll();
        NetworkStateMonitor.getInstance().runAfterCheck(activity, new Runnable()
        {
            @Override
            public void run()
            {
                if (!activity.isDestroyed())
                {
                    updater.setConnected(NetworkStateMonitor.getInstance().isConnected());
                    Launcher.onRefresh(activity);
                }
            }
        });
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Dismisses guides only on API level 21 and above; on older versions this does nothing.
     */
    public void onActivityResumed()
    {
        if (21 <= Build.VERSION.SDK_INT)
        {
            GuideManager.dismissAll();
        }
    }

    /**
     * Resumes the launcher host only when pendingRefresh is true and the context is either null or
     * has a package name. pendingRefresh is not reset here, so each later call resumes again until
     * another hotseat toggle flips the flag. A null host from LauncherCore.getCallback is skipped.
     */
    public void flushPending()
    {
        Context context = BaseApplication.getAppContext();
        if ((context == null || context.getPackageName() != null) && pendingRefresh)
        {
            LauncherCore core = LauncherCore.getInstance();
            Launcher host = core.getCallback();
            if (host != null)
            {
                host.onResume();
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Builds the confirmation dialog that asks to unset the default launcher, with this object
     * handling both buttons.
     */
    private void showUnsetDialog()
    {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Any earlier dialog is dismissed and dropped before the new one is built, so the field
        // never tracks two dialogs at once.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        CustomAlertDialog3.Builder dialogBuilder = new CustomAlertDialog3.Builder(activity);
        CustomAlertDialog3 dlg = dialogBuilder.setMessageRes(com.king.launcher.R.string.setting_unset_default_dialog_text)
                .setNegativeButton(R.string.setting_unset_default_dialog_cancel, this)
                .setPositiveButton(R.string.setting_unset_default_dialog_ok, this)
                .create();
        dialog = dlg;
        // The positive button is not highlighted and an outside touch does not cancel the dialog,
        // so it closes only through a button or an explicit dismiss.
        dlg.setPositiveHighlighted(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnDismissListener(this);
        // Any exception from showDialog is caught and ignored, and the field still refers to the
        // new dialog.
        try
        {
            dlg.showDialog(true);
        } catch (Exception e)
        {
        }
        if (BaseApplication.getAppContext() == null)
        {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Handles only clicks from the tracked dialog. The positive button calls resetDefaultLauncher
     * with the panel's checked state; if that returns true, the panel is marked disconnected,
     * Launcher.pendingFlag is cleared, and the shortcut bar re-registers after a network check.
     * The logged result is 1 for the positive button, whatever resetDefaultLauncher returned, and
     * 0 otherwise.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int counter = 0;
        for (int step = 0; step <= 9; step++)
        {
            if (counter / 2 == 0)
            {
                counter--;
            } else
            {
                counter++;
            }
        }
        if (dialog == this.dialog)
        {
            boolean success = false;
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                boolean startWizard = GuideManager.resetDefaultLauncher(activity, updater.isChecked());
                if (startWizard)
                {
                    updater.setConnected(false);
                    Launcher.pendingFlag.set(false);
                    NetworkStateMonitor monitor = NetworkStateMonitor.getInstance();
                    // The check is given the application context rather than the activity.
                    monitor.runAfterCheck(activity.getApplicationContext(), new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ShortcutBarNotifier.getInstance().registerCallback();
                        }
                    });
                }
                success = true;
            }
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    String.valueOf(success ? 1 : 0));
            // The field is cleared right after dismissing, so onDismiss finds no match and does
            // nothing more.
            dialog.dismiss();
            this.dialog = null;
        }
        HashSet<String> placeholders = new HashSet<>();
        placeholders.add(StringDecoder.decode(""));
        placeholders.add(StringDecoder.decode(""));
        placeholders.add(StringDecoder.decode(""));
        if (!placeholders.isEmpty())
        {
            placeholders.add(StringDecoder.decode(""));
        }
    }

    /**
     * Clears the field only if the dismissed dialog is still the tracked one. When showUnsetDialog
     * replaces a dialog, the old one's dismissal cannot wipe the reference to its replacement.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (dialog == this.dialog)
        {
            this.dialog = null;
        }
    }

    /**
     * Maps each Boolean to one of two decoded labels and logs both in one event. Case 19 calls it
     * with the sync setting and the new hotseat value.
     */
    public static void reportState(boolean indicatorOn, boolean hotseatOn)
    {
        String indicator = indicatorOn ? StringDecoder.decode("") : StringDecoder.decode("");
        String hotseat = hotseatOn ? StringDecoder.decode("") : StringDecoder.decode("");
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), indicator, StringDecoder.decode(""), hotseat);
    }
}
