package app.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.king.launcher.wizard.LauncherSettingActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.function.Supplier;

/**
 * The device switches of the quick start panel and the switch panel: each reads its state from the system and
 * flips it, or opens the system page where an app may not flip it.
 */
public final class ConfigHolder2 {
    public static final Switch wifi = new Switch(0);
    public static final Switch nightLight = new Switch(1);
    public static final Switch effects = nightLight;
    public static final Switch screenTimeout = new Switch(2);
    public static final Switch mobileData = new Switch(3);
    public static final Switch airplaneMode = new Switch(4);
    public static final Switch hotspot = new Switch(5);
    public static final Switch hotspotSettings = new Switch(6);
    public static final Switch bluetooth = new Switch(7);
    public static final Switch autoRotate = new Switch(8);
    public static final Switch gps = new Switch(9);
    public static final Switch autoBrightness = new Switch(10);
    public static final Brightness screenBrightness = new Brightness();
    public static final Switch settings = gps;
    public static final Switch hotspotChecker = hotspotSettings;
    public static final Supplier<Boolean> stateHolder = () -> wifi.isEnabled();

    private ConfigHolder2() {
    }

    /** Opens the system settings. */
    public static void setBrightness(Context context) {
        open(context, new Intent(Settings.ACTION_SETTINGS));
    }

    /** Opens the launcher's own settings. */
    public static void toggle(Activity activity) {
        open(activity, new Intent(activity, LauncherSettingActivity.class));
    }

    private static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    public static class Switch {
        private final int kind;

        Switch(int kind) {
            this.kind = kind;
        }

        public boolean isEnabled() {
            return isEnabled(context());
        }

        public boolean isEnabled(Context context) {
            ContentResolver resolver = context.getContentResolver();
            switch (kind) {
                case 0:
                    return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
                case 1:
                    return AppSettings2.getInstance().isAnimationEnabled();
                case 2:
                    return Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0) > 60000;
                case 3:
                    return Build.VERSION.SDK_INT >= 26
                            && ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
                case 4:
                    return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
                case 5:
                    try {
                        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        return (Boolean) manager.getClass().getMethod("isWifiApEnabled").invoke(manager);
                    } catch (Exception e) {
                        return false;
                    }
                case 6:
                    // apps can switch the hotspot themselves only before Android O
                    return Build.VERSION.SDK_INT < 26;
                case 7:
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    return adapter != null && adapter.isEnabled();
                case 8:
                    return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                case 9:
                    return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);
                default:
                    return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                            == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            }
        }

        public boolean isFlagEnabled(Context context) {
            return isEnabled(context);
        }

        public boolean isSupported(Context context) {
            return isEnabled(context);
        }

        public void toggle() {
            Context context = context();
            boolean on = isEnabled(context);
            ContentResolver resolver = context.getContentResolver();
            try {
                switch (kind) {
                    case 0:
                        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!on);
                        break;
                    case 1:
                        AppSettings2.getInstance().setAnimationEnabled(!on);
                        break;
                    case 2:
                        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, on ? 15000 : 600000);
                        break;
                    case 3:
                        open(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                        break;
                    case 4:
                        open(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                        break;
                    case 7:
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (adapter != null) {
                            if (on) {
                                adapter.disable();
                            } else {
                                adapter.enable();
                            }
                        }
                        break;
                    case 8:
                        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, on ? 0 : 1);
                        break;
                    case 9:
                        open(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        break;
                    case 10:
                        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, on
                                ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                                : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                        break;
                    default:
                        open(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        break;
                }
            } catch (Exception e) {
                // WRITE_SETTINGS or the radio refused: the state stays as it is
                e.printStackTrace();
            }
        }
    }

    public static class Brightness {
        public int getScreenBrightness() {
            return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        }

        public void setScreenBrightness(int value, Activity activity) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value / 255f;
            activity.getWindow().setAttributes(lp);
            try {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
