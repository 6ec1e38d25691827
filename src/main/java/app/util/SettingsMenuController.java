/*
 * Binds switch rows in a settings list and gives them ids. bindItem uses the item's numeric type
 * to decide whether the row's switch and separator are shown or hidden. It also sets the switch's
 * checked state from SettingsStore2 and other feature checks. assignViewId gives known types a
 * fixed resource id and posts the item to its subHandler. One instance, created eagerly, is
 * reached through getInstance; the show and hide helpers touch only non-null views, and the hide
 * path also writes log entries.
 */
package app.util;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.king.launcher.Hotseat;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SettingsMenuController {

    /**
     * Created once during class initialisation, so getInstance never returns null.
     */
    private static SettingsMenuController instance;
    static {
        instance = new SettingsMenuController();
    }

    private SettingsMenuController() {
    }

    public static SettingsMenuController getInstance() {
        return instance;
    }

    /**
     * A null item, or one without a view holder, skips the switch but still reaches the logging
     * block at the end; types with no case, such as 4, change nothing.
     */
    public void bindItem(SwitchSettingItem item) {
        SettingsViewHolder holder = null;
        if (item != null) {
            holder = item.getViewHolder();
        }
        if (holder != null) {
            // Each case settles visibility first and then the checked state; in several cases the
            // checked state is set even while the row is hidden.
            switch (item.getType()) {
                case 1: {
                    if (SettingsStore2.getInstance().isScreenLoopingAvailable()) {
                        showViews(holder.switchView, holder.separator);
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                    // Checked state follows the stored looping flag whether or not the row is
                    // shown.
                    holder.switchView.setChecked(SettingsStore2.getInstance().isScreenLoopingEnabled());
                }
                    break;
                case 2: {
                    String pkg = AppSettings.getInstance().getThemePackageName();
                    // Shown only when no theme package name is set; when a theme is set, the
                    // checked state is left as it was.
                    if (TextUtils.isEmpty(pkg)) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isUseIconHd());
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                }
                    break;
                case 3: {
                    // Follows the static Hotseat.showAppNames flag; when it is off, the checked
                    // state is not updated.
                    if (Hotseat.showAppNames) {
                        holder.switchView.setChecked(SettingsStore2.getInstance().isShowAppNameOnDock());
                        showViews(holder.switchView, holder.separator);
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                }
                    break;
                case 5: {
                    // Hidden only when 3D is neither supported nor forced.
                    if (!SettingsStore2.getInstance().is3dModelSupported()
                            && !SettingsStore2.getInstance().is3dModelForced()) {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    } else {
                        showViews(holder.switchView, holder.separator);
                    }
                    holder.switchView.setChecked(SettingsStore2.getInstance().is3dModelEnabled());
                }
                    break;
                case 6: {
                    if (ThemeSoundHelper.getInstance().hasSoundEffect()) {
                        showViews(holder.switchView, holder.separator);
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                    // hasSoundEffect is passed to the store, so the stored answer can depend on
                    // whether the theme has sounds.
                    holder.switchView.setChecked(SettingsStore2.getInstance()
                            .isThemeSoundEffectEnabled(ThemeSoundHelper.getInstance().hasSoundEffect()));
                }
                    break;
                case 7: {
                    // This break leaves the whole switch, so in lite mode the checked state is not
                    // updated.
                    if (AppConfig4.getInstance().isLiteMode()) {
                        hideViewsAndReport(holder.switchView, holder.separator);
                        break;
                    }
                    showViews(holder.switchView, holder.separator);
                    holder.switchView.setChecked(SettingsStore2.getInstance().isAllocFolderEnabled());
                }
                    break;
                case 8: {
                    // Always shown.
                    showViews(holder.switchView, holder.separator);
                    holder.switchView.setChecked(SettingsStore2.getInstance().isPushNotificationEnabled());
                }
                    break;
                case 9: {
                    // the entry is shown as soon as one of these options is on
                    if (!SettingsStore2.getInstance().isRightPageEnabled()
                            && (!SettingsStore2.getInstance().isRightPageNewsEnabled()
                            || !RightSlipSupport.isSupported())
                            && !SettingsStore2.getInstance().isRightPageSearchEnabled()
                            && !SettingsStore2.getInstance().isRightPageWeatherEnabled()
                            && !SettingsStore2.getInstance().isRightPageToolsEnabled()
                            && !SettingsStore2.getInstance().isRightPageAppsEnabled()
                            && !SettingsStore2.getInstance().isRightPageGamesEnabled()
                            && (!SettingsStore2.getInstance().isExperimentEnabled()
                            || !FeatureChecker.isEnabled())) {
                        // Reached only when every listed option is off; the news option counts
                        // only where RightSlipSupport is supported, and the experiment flag only
                        // when FeatureChecker is enabled.
                        hideViewsAndReport(holder.switchView, holder.separator);
                    } else {
                        showViews(holder.switchView, holder.separator);
                    }
                    holder.switchView.setChecked(SettingsStore2.getInstance().isRightSlipEnterEnabled());
                }
                    break;
                case 10: {
                    // Always hidden, and the checked state is not touched.
                    hideViewsAndReport(holder.switchView, holder.separator);
                }
                    break;
                case 11: {
                    if (AppConfig4.getInstance().isLiteMode()) {
                        hideViewsAndReport(holder.switchView, holder.separator);
                        break;
                    }

                    showViews(holder.switchView, holder.separator);
                    // isLiteMode() is false on this path, so the store is always asked with false.
                    holder.switchView.setChecked(SettingsStore2.getInstance().isAutoSearchEnabled(
                            AppConfig4.getInstance().isLiteMode()));
                }
                    break;
                case 12: {
                    if (AppConfig4.getInstance().isLiteMode()) {
                        hideViewsAndReport(holder.switchView, holder.separator);
                        break;
                    }

                    showViews(holder.switchView, holder.separator);
                    // The result is also written to the static isChecking field, which every
                    // caller shares.
                    isChecking = SettingsStore2.getInstance().isShowMoreAppEnabled(
                            AppConfig4.getInstance().isLiteMode());
                    holder.switchView.setChecked(isChecking);
                }
                    break;
                case 13: {
                    SettingsStore2 store = SettingsStore2.getInstance();
                    showViews(holder.switchView, holder.separator);
                    holder.switchView.setChecked(store.isShowNotificationEnabled());
                }
                    break;
                case 15: {
                    if (ConfigGate2.isEnabled()) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isFreezerPanelEnabled());
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                }
                    break;
                case 17: {
                    // Requires theme support and a launcher that LauncherHelper does not report as
                    // restricted.
                    boolean isBlackTheme = ThemeManager.isSupported()
                            && !LauncherHelper.isRestricted(LauncherApplication.getInstance());
                    if (isBlackTheme) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isBlackThemeEnabled());
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                }
                    break;
                case 20: {
                    String umintTest = SettingsStore2.getInstance().getLayoutExperimentValue();
                    boolean isUmLayoutRight = false;
                    if (TextUtils.isEmpty(umintTest)) {
                        // no stored value yet: take the default and remember it
                        isUmLayoutRight = ExperimentConfig.instance.isEnabledByDefault();
                        // Stored as "true" or "false", the form Boolean.parseBoolean reads back on
                        // later binds.
                        SettingsStore2.getInstance().setLayoutExperimentValue("" + isUmLayoutRight);
                    } else {
                        isUmLayoutRight = Boolean.parseBoolean(umintTest);
                    }
                    // Visibility is not changed for this type.
                    holder.switchView.setChecked(isUmLayoutRight);
                }
                    break;
                case 21: {
                    if (NetworkUtils2.isWifiSupported()) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isWifiEnabled());
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                }
                    break;
                case 22: {
                    // Always hidden, like type 10.
                    hideViewsAndReport(holder.switchView, holder.separator);
                }
                    break;
                case 23: {
                    if (ConfigGate.isOptedIn()) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isTest3dModelEnabled());
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }
                }
                    break;
                case 25: {
                    // Type 25 never changes visibility: the checked state mirrors the device lock,
                    // and the click target depends on unlock and purchase state.
                    holder.switchView.setChecked(DeviceLock.getInstance().isEnabled());

                    if (FeatureGate2.isUnlocked()) {
                        holder.switchView.setEnable(true);
                        // When usable, the switch acts as its own click listener.
                        holder.switchView.setOnClickListener(holder.switchView);
                    } else {
                        if (DeviceLock.getInstance().isPurchased()) {
                            holder.switchView.setEnable(true);
                            holder.switchView.setVipDrawable(R.drawable.ic_function_is_pay);
                            holder.switchView.setOnClickListener(holder.switchView);
                        } else {
                            holder.switchView.setEnable(false);
                            holder.switchView.setVipDrawable(R.drawable.ic_function_not_pay);
                            // Not purchased: the switch is disabled, and a tap opens the purchase
                            // flow instead of toggling.
                            holder.switchView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DeviceLock.getInstance().showPurchase(v.getContext());
                                }
                            });
                        }

                    }
                }
                    break;
                case 1000: {
                    // Shown only when the experiment flag and FeatureChecker are both on, the same
                    // pair that type 9 counts.
                    if (SettingsStore2.getInstance().isExperimentEnabled() && FeatureChecker.isEnabled()) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isExperiment3dEnabled());

                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }

                }
                    break;
                case 1001: {
                    // Gated on FeatureChecker alone; it controls the experiment flag that types 9
                    // and 1000 also read.
                    if (FeatureChecker.isEnabled()) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(SettingsStore2.getInstance().isExperimentEnabled());
                    } else {
                        hideViewsAndReport(holder.switchView, holder.separator);
                    }

                }
                    break;
                default:
                    break;
            }
        }

        // Builds three decoded strings and logs each through AppLog2.infoDefault; any exception is
        // printed and swallowed, so it does not propagate out of bindItem.
        try {
            ArrayList<String> al = new ArrayList(3);
            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));
            int length = al.size();
            if (length == 0)
                return;
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(al.get(i)).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets both views VISIBLE, skipping a null view; the set gets two entries first, so it is
     * non-empty when checked.
     */
    private void showViews(View checkBoxTextView, View item) {
        Set<String> al = new HashSet<String>(10);
        al.add(StringDecoder.decode(""));
        al.add(StringDecoder.decode(""));
        if (!al.isEmpty()) {

            al.add(StringDecoder.decode(""));
            if (checkBoxTextView != null) {
                checkBoxTextView.setVisibility(View.VISIBLE);
            }
            if (item != null) {
                item.setVisibility(View.VISIBLE);
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Logs an error entry, then sets both views GONE so they take no layout space, skipping nulls,
     * and then logs three decoded strings the same way bindItem does.
     */
    private void hideViewsAndReport(View checkBoxTextView, View item) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (checkBoxTextView != null) {
            checkBoxTextView.setVisibility(View.GONE);
        }
        if (item != null) {
            item.setVisibility(View.GONE);
        }
        try {
            ArrayList<String> al = new ArrayList(7);
            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));
            int length = al.size();
            if (length == 0)
                return;
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(al.get(i)).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Written by bindItem for type 12; volatile, so the latest value is visible across threads.
     */
    public static volatile boolean isChecking; 
    /**
     * Needs a non-null item with a view holder, since getType and getViewHolder are called without
     * checks. Known types get a fixed view id so the switch can be found by id; other types keep
     * their current id.
     */
    public void assignViewId(SwitchSettingItem item) {
        Set<String> al = new HashSet<String>();
        al.add(StringDecoder.decode(""));
        al.add(StringDecoder.decode(""));
        al.add(StringDecoder.decode(""));
        if (!al.isEmpty()) {

            al.add(StringDecoder.decode(""));
            switch (item.getType()) {
                case 1:
                    item.getViewHolder().switchView.setId(R.id.setting_switch_screen_looping);
                    break;
                case 2:
                    item.getViewHolder().switchView.setId(R.id.setting_use_icon_hd);
                    break;
                case 3:
                    item.getViewHolder().switchView.setId(R.id.setting_show_app_name_on_dock_index);
                    break;
                case 5:
                    item.getViewHolder().switchView.setId(R.id.setting_3d_model_index6);
                    break;
                case 6:
                    item.getViewHolder().switchView.setId(R.id.setting_theme_sound_effect_index7);
                    break;
                case 7:
                    item.getViewHolder().switchView.setId(R.id.setting_alloc_folder_index4);
                    break;
                case 8:
                    item.getViewHolder().switchView.setId(R.id.setting_show_push_notification_index5);
                    break;
                case 9:
                    item.getViewHolder().switchView.setId(R.id.setting_right_slip_enter_index8);
                    break;
                case 10:
                    item.getViewHolder().switchView.setId(R.id.setting_show_sy_lock_index);
                    break;
                case 11:
                    item.getViewHolder().switchView.setId(R.id.setting_auto_search_index2);
                    break;
                case 12:
                    item.getViewHolder().switchView.setId(R.id.setting_show_more_app_index3);
                    break;
                case 13:
                    item.getViewHolder().switchView.setId(R.id.setting_show_noti_index1);
                    break;
                case 25:
                    item.getViewHolder().switchView.setId(R.id.setting_screen_lock);
                    break;
                default:
                    break;
            }

            // A pooled Message carries the item as obj, with what left at 0. It is sent for every
            // type, including those that got no id, and is not sent when subHandler is null.
            Message msg = Message.obtain();
            msg.obj = item;
            if (item.subHandler != null)
                item.subHandler.sendMessage(msg);

        }
    }
}
