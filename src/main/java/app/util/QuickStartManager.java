/*
 * Drives a panel of quick toggle items, such as Wi-Fi, flashlight, Bluetooth and brightness. The
 * items are ImageOptions keyed by ImageTransformation. The constructor builds a map of these items
 * once, using the held activity's strings and drawables. refreshItemMap rewrites each entry's
 * on-state and label from ConfigHolder2, FlashManager and LocaleInfo, and getItemState builds a
 * new, unshared ImageOptions on demand. A tap goes through handleItemClick, which reports the
 * item's current state through EventReporter4 and then posts executeItemAction to a ThreadManager
 * worker. That method flips the setting, asks for runtime permissions where needed and sends the
 * two settings items' actions back through MainExecutor.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class QuickStartManager {
    /**
     * Host activity for the whole instance: it supplies resource strings, the context for the GPS
     * checks and the context that starts the eye-protect service.
     */
    private Activity activity;
    /**
     * Built once in the constructor and then mutated in place by refreshItemMap. It holds eight of
     * the nine types in itemTypes and has no EYE_PROTECT entry.
     */
    private Map<ImageTransformation, ImageOptions> itemMap;
    /**
     * Nine item types in display order. getItemTypes hands out this same array rather than a copy.
     */
    private ImageTransformation[] itemTypes = {
        ImageTransformation.WIFI, ImageTransformation.FLASHLIGHT, ImageTransformation.MOBILE_DATA,
        ImageTransformation.EFFECTS, ImageTransformation.HOTSPOT, ImageTransformation.BLUETOOTH,
        ImageTransformation.AUTO_ROTATE, ImageTransformation.GPS, ImageTransformation.EYE_PROTECT
    };

    /**
     * Reads resources through the activity, so the activity must be usable for getString when the
     * manager is constructed.
     */
    public QuickStartManager(Activity activity) {
        this.activity = activity;
        this.itemMap = buildItemMap();
    }

    /**
     * Builds a new descriptor on every call, reading the live state of the requested setting. It
     * does not touch itemMap. Types the switch leaves out, such as SYSTEM_SETTINGS,
     * DESKTOP_SETTINGS or LAUNCHER_RESET, come back with a null subtitle, a memory-cache flag of
     * false and an enabled flag of true.
     */
    public ImageOptions getItemState(ImageTransformation itemType) {
        ImageOptions result = null;
        // Below Jelly Bean no descriptor is built, so callers must handle a null result for every
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String subtitle = null;
            boolean isEnabled = true;
            // Passed to ImageOptions as its on-state flag. Each case sets it from the live setting
            // it reads.
            boolean isMemoryCache = false;

            switch (itemType) {
                case WIFI:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.wifi.isEnabled();
                    subtitle = LocaleInfo.getInstance().getName();
                    break;
                case FLASHLIGHT:
                    isMemoryCache = FlashManager.getInstance().isFlashOn();
                    isEnabled = FlashManager.getInstance().isFlashAvailable();
                    break;
                case EFFECTS:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.nightLight.isEnabled();
                    break;
                case SCREEN_TIMEOUT:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.screenTimeout.isEnabled();
                    break;
                case MOBILE_DATA:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.mobileData.isEnabled();
                    break;
                case AIRPLANE_MODE:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.airplaneMode.isEnabled();
                    break;
                case HOTSPOT:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.hotspot.isEnabled();
                    break;
                case BLUETOOTH:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.bluetooth.isEnabled();
                    break;
                case AUTO_ROTATE:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.autoRotate.isEnabled();
                    break;
                case GPS:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.gps.isEnabled(this.activity);
                    break;
                case EYE_PROTECT:
                    isEnabled = true;
                    isMemoryCache = EyeProtectPrefs.getInstance().isEnabled();
                    break;
                case AUTO_BRIGHTNESS:
                    isEnabled = true;
                    isMemoryCache = ConfigHolder2.autoBrightness.isEnabled();
                    break;
                case BRIGHTNESS:
                    isEnabled = true;
                    // Brightness shows as on only while auto-brightness is off, so the two items
                    // always show opposite states.
                    isMemoryCache = ConfigHolder2.autoBrightness.isEnabled() ? false : true;
                    // Integer arithmetic scales the stored brightness to a percentage. For
                    // example, 128 gives 12800 / 255 = 50, which then has the suffix and the
                    // brightness-level string appended.
                    subtitle = (ConfigHolder2.screenBrightness.getScreenBrightness() * 100 / 255) + StringDecoder.decode("") + this.activity.getString(R.string.startup_brightnesslevel);
                    break;
            }

            // The drawable argument is 0 here, unlike the resource ids used in buildItemMap and
            // the settings-item factories.
            result = new ImageOptions(subtitle, 0, itemType, isMemoryCache, isEnabled);
        }

        // Even a descriptor built above is dropped and null is returned when an application
        // context exists but reports no package name.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            result = null;
        }

        return result;
    }

    /**
     * Sets the level on the activity's window first, then applies the same value to the launcher
     * when LauncherCore has a callback registered, so both surfaces stay in step.
     */
    public void setBrightness(int value) {
        ConfigHolder2.screenBrightness.setScreenBrightness(value, this.activity);
        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null) {
            ConfigHolder2.screenBrightness.setScreenBrightness(value, launcher);
        }
    }

    public int getBrightness() {
        return ConfigHolder2.screenBrightness.getScreenBrightness();
    }

    /**
     * A fixed descriptor with the system-settings label and icon, shown off and enabled. It is
     * built anew on each call.
     */
    public ImageOptions createSystemSettingsItem() {
        return new ImageOptions(this.activity.getString(R.string.startup_systemsettings), R.drawable.quickstart_system_settings, ImageTransformation.SYSTEM_SETTINGS, false, true);
    }

    public ImageOptions createDesktopSettingsItem() {
        return new ImageOptions(this.activity.getString(R.string.menu_desktop_settings), R.drawable.quickstart_sy_settings, ImageTransformation.DESKTOP_SETTINGS, false, true);
    }

    /**
     * Returns the internal array itself, so reordering or overwriting it changes the order every
     * later caller sees.
     */
    public ImageTransformation[] getItemTypes() {
        return this.itemTypes;
    }

    /**
     * Called only from the constructor. Labels come from the activity's strings, every entry
     * starts off, and all entries are enabled except the flashlight.
     */
    private HashMap<ImageTransformation, ImageOptions> buildItemMap() {
        // Filler entries; the map is only built while this list is non-empty.
        ArrayList<String> list = new ArrayList<>(9);
        // Indices 0, 2, 4, 6 and 8 are even, so the list ends with five entries and the map below
        // is always built.
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        HashMap<ImageTransformation, ImageOptions> map = null;
        if (!list.isEmpty()) {
            map = new HashMap<>();
            map.put(ImageTransformation.WIFI, new ImageOptions(this.activity.getString(R.string.startup_wifion), R.drawable.quickstart_wifi, ImageTransformation.WIFI, false, true));
            // Whether the flashlight is enabled is captured at build time. refreshItemMap later
            // re-reads availability through setDiskCache.
            map.put(ImageTransformation.FLASHLIGHT, new ImageOptions(this.activity.getString(R.string.startup_flashlight), R.drawable.quickstart_torch, ImageTransformation.FLASHLIGHT, false, FlashManager.getInstance().isFlashAvailable()));
            map.put(ImageTransformation.MOBILE_DATA, new ImageOptions(this.activity.getString(R.string.startup_mobiledata), R.drawable.quickstart_mobile_data, ImageTransformation.MOBILE_DATA, false, true));
            map.put(ImageTransformation.EFFECTS, new ImageOptions(this.activity.getString(R.string.menu_effects), R.drawable.effects_settings_icon_temp, ImageTransformation.EFFECTS, false, true));
            map.put(ImageTransformation.HOTSPOT, new ImageOptions(this.activity.getString(R.string.startup_hotspot), R.drawable.quickstart_wifiap, ImageTransformation.HOTSPOT, false, true));
            map.put(ImageTransformation.BLUETOOTH, new ImageOptions(this.activity.getString(R.string.startup_bluetooth), R.drawable.quickstart_bluetooth, ImageTransformation.BLUETOOTH, false, true));
            map.put(ImageTransformation.AUTO_ROTATE, new ImageOptions(this.activity.getString(R.string.startup_autorotate), R.drawable.quickstart_accelerometer_rotation, ImageTransformation.AUTO_ROTATE, false, true));
            map.put(ImageTransformation.GPS, new ImageOptions(this.activity.getString(R.string.startup_gps), R.drawable.quickstart_gps, ImageTransformation.GPS, false, true));
        }

        return map;
    }

    /**
     * Updates the eight map entries in place from the current system state and returns the same
     * map object that this instance keeps, not a copy. Edits a caller makes to the returned map
     * therefore also change later refreshes and lookups.
     */
    public Map<ImageTransformation, ImageOptions> refreshItemMap() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        boolean effectsEnabled = ConfigHolder2.effects.isEnabled();
        // The get calls rely on buildItemMap having inserted every key read here. A type missing
        // from the map would make this call throw.
        this.itemMap.get(ImageTransformation.EFFECTS).setMemoryCache(effectsEnabled);
        boolean mobileDataEnabled = ConfigHolder2.mobileData.isEnabled();
        this.itemMap.get(ImageTransformation.MOBILE_DATA).setUrl(this.activity.getString(R.string.startup_mobiledata)).setMemoryCache(mobileDataEnabled);
        boolean wifiEnabled = ConfigHolder2.wifi.isEnabled();
        // Label fallback chain: the network name is read only while Wi-Fi is on. If it is missing
        // or empty, the label already on the item is kept. If that is also empty, the Wi-Fi string
        // resource is used. For example, turning Wi-Fi off keeps the last name shown rather than
        // resetting the label.
        String name = wifiEnabled ? LocaleInfo.getInstance().getName() : null;
        name = (name == null || name.isEmpty()) ? this.itemMap.get(ImageTransformation.WIFI).getUrl() : name;
        if (name == null || name.isEmpty()) {
            name = this.activity.getString(R.string.startup_wifion);
        }
        this.itemMap.get(ImageTransformation.WIFI).setUrl(name).setMemoryCache(wifiEnabled);
        boolean hotspotEnabled = ConfigHolder2.hotspot.isEnabled();
        this.itemMap.get(ImageTransformation.HOTSPOT).setMemoryCache(hotspotEnabled);
        boolean autoRotateEnabled = ConfigHolder2.autoRotate.isEnabled();
        this.itemMap.get(ImageTransformation.AUTO_ROTATE).setMemoryCache(autoRotateEnabled);
        boolean bluetoothEnabled = ConfigHolder2.bluetooth.isEnabled();
        this.itemMap.get(ImageTransformation.BLUETOOTH).setMemoryCache(bluetoothEnabled);
        boolean gpsEnabled = ConfigHolder2.gps.isEnabled(this.activity);
        this.itemMap.get(ImageTransformation.GPS).setMemoryCache(gpsEnabled);
        boolean isFlashOn = FlashManager.getInstance().isFlashOn();
        // Refreshes both the on-state and flash availability, since availability is fixed only
        // once in buildItemMap.
        this.itemMap.get(ImageTransformation.FLASHLIGHT).setMemoryCache(isFlashOn).setDiskCache(FlashManager.getInstance().isFlashAvailable());
        EyeProtectPrefs.getInstance().isEnabled();
        Map<ImageTransformation, ImageOptions> map = this.itemMap;
        ArrayList<String> list = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        // The loop adds entries for 0, 2, 4, 6 and 8, so z is true and the live map is returned.
        boolean z = !list.isEmpty();
        return z ? map : null;
    }

    /**
     * Runs on the worker thread posted by handleItemClick. isChecked is read only by the Wi-Fi
     * case, and imageOptions only by the hotspot case on Android O and later. The loop adds four
     * entries (0, 2, 4, 6), so the switch always runs.
     */
    private void executeItemAction(Activity activity, ImageTransformation itemType, ImageOptions imageOptions, boolean isChecked) {
        ArrayList<String> arrayList = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty()) {
            switch (itemType) {
                case FLASHLIGHT:
                    // A legacy device that already holds the permission, or any non-legacy device,
                    // toggles the flash at once. Only legacy devices without the permission take
                    // the request path.
                    if (FlashManager.getInstance().isLegacyDevice() && PermissionHelper.hasPermission(LauncherCore.getInstance().getContext(), StringDecoder.decode(""))) {
                        FlashManager.getInstance().toggleFlash();
                    } else if (!FlashManager.getInstance().isLegacyDevice()) {
                        FlashManager.getInstance().toggleFlash();
                    } else if (activity instanceof FixBackPressActivity) {
                        ((FixBackPressActivity) activity).requestPermissions(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onRequestPermissionsResult(int i, boolean granted, PermissionHelper.PermissionRequestCode result) {
                                if (granted) {
                                    FlashManager.getInstance().toggleFlash();
                                }
                            }
                        }, true, 32, StringDecoder.decode(""));
                    }
                    break;
                case WIFI:
                    // Wi-Fi is flipped only when the caller passes isChecked as true. A false
                    // value leaves it alone.
                    if (isChecked) {
                        ConfigHolder2.wifi.toggle();
                    }
                    break;
                case EFFECTS:
                    ConfigHolder2.effects.toggle();
                    break;
                case SCREEN_TIMEOUT:
                    ConfigHolder2.screenTimeout.toggle();
                    break;
                case MOBILE_DATA:
                    ConfigHolder2.mobileData.toggle();
                    break;
                case AIRPLANE_MODE:
                    ConfigHolder2.airplaneMode.toggle();
                    break;
                case HOTSPOT:
                    // On Android O and later, hotspotSettings is toggled only while the item shows
                    // as off. Older releases toggle hotspot directly whatever the item shows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (imageOptions.isMemoryCache()) {
                            ConfigHolder2.hotspotSettings.isEnabled();
                        } else {
                            ConfigHolder2.hotspotSettings.toggle();
                        }
                    } else {
                        ConfigHolder2.hotspot.toggle();
                    }
                    break;
                case AUTO_ROTATE:
                    ConfigHolder2.autoRotate.toggle();
                    break;
                case BLUETOOTH:
                    // Before Android S, Bluetooth toggles without a permission check. From S
                    // onward, it toggles directly only when the permission is already held.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PermissionHelper.hasPermission(LauncherCore.getInstance().getContext(), StringDecoder.decode(""))) {
                        ConfigHolder2.bluetooth.toggle();
                    } else if (activity != null && !activity.isDestroyed()) {
                        ((FixBackPressActivity) activity).requestPermissions(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, boolean granted, PermissionHelper.PermissionRequestCode result) {
                                if (granted) {
                                    ConfigHolder2.bluetooth.toggle();
                                }
                            }
                        }, true, 33, StringDecoder.decode(""));
                    }
                    break;
                case EYE_PROTECT:
                    startToggleService();
                    break;
                case GPS:
                    ConfigHolder2.gps.isEnabled();
                    break;
                case AUTO_BRIGHTNESS:
                    ConfigHolder2.autoBrightness.toggle();
                    break;
                // Resets the launcher state only when LauncherCore has a launcher registered.
                // Otherwise the item does nothing.
                case LAUNCHER_RESET:
                    Launcher launcher = LauncherCore.getInstance().getCallback();
                    if (launcher != null) {
                        launcher.setState(0, new int[]{0, 0});
                        break;
                    }
                    break;
                case SYSTEM_SETTINGS:
                    // These two actions are posted back through MainExecutor rather than run on
                    // the worker thread this method executes on.
                    MainExecutor.postToMain(new Runnable() {
                        public void run() {
                            ConfigHolder2.setBrightness(LauncherCore.getInstance().getContext());
                        }
                    });
                    break;
                case DESKTOP_SETTINGS:
                    MainExecutor.postToMain(new Runnable() {
                        public void run() {
                            // Uses the manager's own activity field rather than the activity
                            // parameter passed to this method.
                            ConfigHolder2.toggle(QuickStartManager.this.activity);
                        }
                    });
                    break;
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Handles the eye-protect item. It does not flip the setting itself: it either shows the
     * AdPreferences flow or starts EyeProtectService.
     */
    private void startToggleService() {
        HashSet<String> hashSet = new HashSet<>(2);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            // Until AdPreferences reports it has been shown, the tap reports an event and opens
            // that flow instead of starting the service.
            if (!AdPreferences.isShown()) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                // The last argument is 6 when AdPreferences.useDelay is true, and 0 otherwise.
                AdPreferences.show(this.activity, StringDecoder.decode(""), StringDecoder.decode(""), AdPreferences.useDelay() ? 6 : 0);
            } else {
                if (AdPreferences.isEnabled()) {
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // The service receives the integer extra 14 and interprets the request itself.
                Intent intent = new Intent(this.activity, EyeProtectService.class);
                intent.putExtra(StringDecoder.decode(""), 14);
                // Any exception from startService is printed and swallowed, so a refused start
                // leaves the item unchanged without crashing the tap handler.
                try {
                    this.activity.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int check = 0;
        for (int i = 0; i <= 2; i++) {
            if (check / 2 == 0) {
                check--;
            } else {
                check += 1;
            }
        }
    }

    /**
     * Entry point for taps. The event is reported on the caller's thread before the action is
     * posted, so the logged state is the one from before the toggle.
     */
    public void handleItemClick(final Activity activity, final ImageTransformation itemType, final ImageOptions imageOptions, final boolean isChecked) {
        boolean proceed;
        try {
            ArrayList<String> arrayList = new ArrayList<>(3);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            // The list always holds three entries, so proceed is true unless building or logging
            // the list throws.
            proceed = size != 0;
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }

        if (proceed) {
            logItemEvent(itemType);
            // Posting hands executeItemAction to ThreadManager, with the arguments captured as
            // finals, instead of running it on the thread that received the tap.
            ThreadManager.post(3, new Runnable() {
                @Override
                public void run() {
                    QuickStartManager.this.executeItemAction(activity, itemType, imageOptions, isChecked);
                }
            });
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Picks a message and a state string for the item from its live setting and reports both in
     * one EventReporter4 call.
     */
    private void logItemEvent(ImageTransformation itemType) {
        String message;
        String state;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        switch (itemType) {
            case WIFI:
                message = StringDecoder.decode("");
                state = ConfigHolder2.wifi.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case FLASHLIGHT:
                message = StringDecoder.decode("");
                state = FlashManager.getInstance().isFlashOn() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case EFFECTS:
                message = StringDecoder.decode("");
                state = ConfigHolder2.nightLight.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case SCREEN_TIMEOUT:
                message = StringDecoder.decode("");
                state = ConfigHolder2.screenTimeout.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case MOBILE_DATA:
                message = StringDecoder.decode("");
                state = ConfigHolder2.mobileData.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case AIRPLANE_MODE:
                message = StringDecoder.decode("");
                state = ConfigHolder2.airplaneMode.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case HOTSPOT:
                message = StringDecoder.decode("");
                state = ConfigHolder2.hotspot.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case BLUETOOTH:
                message = StringDecoder.decode("");
                state = ConfigHolder2.bluetooth.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case AUTO_ROTATE:
                message = StringDecoder.decode("");
                state = ConfigHolder2.autoRotate.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case GPS:
                message = StringDecoder.decode("");
                state = ConfigHolder2.gps.isEnabled(this.activity) ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case AUTO_BRIGHTNESS:
                message = StringDecoder.decode("");
                state = ConfigHolder2.autoBrightness.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case BRIGHTNESS:
                message = StringDecoder.decode("");
                // The condition is inverted, matching getItemState, where brightness counts as on
                // while auto-brightness is off.
                state = !ConfigHolder2.autoBrightness.isEnabled() ? StringDecoder.decode("") : StringDecoder.decode("");
                break;
            case SYSTEM_SETTINGS:
                message = StringDecoder.decode("");
                state = StringDecoder.decode("");
                break;
            case DESKTOP_SETTINGS:
                message = StringDecoder.decode("");
                state = StringDecoder.decode("");
                break;
            // Types with no case, such as EYE_PROTECT and LAUNCHER_RESET, still report an event
            // but with empty message and state.
            default:
                message = "";
                state = "";
                break;
        }

        // Reported before executeItemAction runs, so state reflects the setting as it was at the
        // moment of the tap.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), message, StringDecoder.decode(""), state);

        HashSet<String> hashSet = new HashSet<>(7);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }
}
