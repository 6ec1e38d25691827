/*
 * Fills a settings list from a JSON config string. buildMenu reads the config through
 * ConfigReader, extracts a set of option strings, and stores four comparisons as flags on the
 * ConfigSource2 singleton. It then appends SettingItem entries built from those options, the
 * singleton's flags and device checks. The list passed in is only appended to and never cleared,
 * so each call adds fourteen entries, and a second call on the same list duplicates them. Parsing
 * finishes before the setFlag calls, and those run before the items that read isFlag1, isFlag3 and
 * isFlag4.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutMenuBuilder {

    private static final String tag = StringDecoder.decode("");

    public static void buildMenu(List<SettingItem> itemList) {
        AppLog2.enter(StringDecoder
                .decode(""),
                StringDecoder.decode(""));
        ConfigSource2 configSource = ConfigSource2.getInstance();

        // Reads the config with the integer 4 and two decoded arguments. A null or empty result
        // skips parsing, so every option keeps the default assigned below.
        String config = ConfigReader.readConfig(
                Integer.valueOf(4),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "");

        String tempDesktopMode = StringDecoder.decode("");
        String tempGlobalMenu = StringDecoder.decode("");
        StringDecoder.decode("");
        String animationType = StringDecoder.decode("");
        String tempVibraMenu = StringDecoder.decode("");
        String tempWallpaperMode = StringDecoder.decode("");
        String tempBootAnimation = StringDecoder.decode("");
        String tempLauncherTitle = StringDecoder.decode("");
        String tempTabletMenu = StringDecoder.decode("");
        String tempSensor = StringDecoder.decode("");
        String tempDesktopGrid = StringDecoder.decode("");

        try {
            if (!TextUtils.isEmpty(config)) {
                // Only the JSONObject constructor can throw here, since optString does not. On a
                // parse failure the catch prints the trace and every option keeps its default.
                JSONObject jsonObject = new JSONObject(config);
                // The one-argument optString returns an empty string for a missing key, so these
                // options lose their decoded defaults when absent. The two-argument calls further
                // down fall back to the variable's current value instead.
                tempDesktopMode = jsonObject.optString(StringDecoder.decode(""));
                tempGlobalMenu = jsonObject.optString(StringDecoder.decode(""));
                jsonObject.optString(StringDecoder.decode(""));
                animationType = jsonObject.optString(StringDecoder.decode(""));
                tempVibraMenu = jsonObject.optString(StringDecoder.decode(""));
                tempWallpaperMode = jsonObject
                        .optString(StringDecoder.decode(""));
                tempBootAnimation = jsonObject
                        .optString(StringDecoder.decode(""), tempBootAnimation);
                jsonObject.optString(StringDecoder.decode(""),
                        tempLauncherTitle);
                tempTabletMenu = jsonObject
                        .optString(StringDecoder.decode(""), tempTabletMenu);
                tempSensor = jsonObject
                        .optString(StringDecoder.decode(""), tempSensor);
                tempDesktopGrid = jsonObject
                        .optString(StringDecoder.decode(""), tempDesktopGrid);
                Logger7.track(tag, StringDecoder
                        .decode("") + tempSensor);

            } else {
                Logger7.track(tag,
                        StringDecoder.decode(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The legacy-device check runs only when the boot-animation option matches its decoded
        // value; otherwise legacyEnabled stays false.
        boolean legacyEnabled = false;
        if (TextUtils.equals(tempBootAnimation,
                StringDecoder.decode(""))) {
            legacyEnabled = FeatureChecker.isLegacyDevice();
        }else{
            legacyEnabled = false;
        }
        // These four flags are set on the shared singleton before any item is built. Flag2 also
        // needs isFlag14 and legacyEnabled.
        configSource.setFlag1(TextUtils.equals(tempSensor,
                StringDecoder.decode("")));
        configSource.setFlag2((ConfigSource2.getInstance().isFlag14() && legacyEnabled)
                && TextUtils.equals(tempBootAnimation, StringDecoder.decode("")));
        configSource.setFlag3(TextUtils.equals(tempVibraMenu,
                StringDecoder.decode("")));
        configSource.setFlag4(TextUtils.equals(tempGlobalMenu,
                StringDecoder.decode("")));

        boolean isTablet = DeviceChecker.isTablet();

        // Where a ConfigSource2 flag chooses an item's third argument, the two choices differ by 4
        // (1 or 5, 2 or 6, 3 or 7); for example, isFlag5 true gives 1 and false gives 5. The
        // boolean comes from comparing an option with a decoded value.
        itemList.add(new SettingItem(1,
                1,
                configSource.isFlag5() ? 1
                        : 5, TextUtils.equals(tempDesktopMode, StringDecoder.decode(""))));

        // This item's third argument is fixed at 1, with no flag check.
        itemList.add(new SettingItem(18,
                3,
                1, TextUtils.equals(tempDesktopGrid, StringDecoder.decode(""))));

        SettingItem wallpaperItem = new SettingItem(
                17,
                4,
                configSource.isFlag6() ? 1
                        : 5, TextUtils.equals(tempSensor, StringDecoder.decode("")));
        // When Constants reports hidden, the item is still added but disabled through
        // setEnabled(false).
        if (Constants.getInstance().isHidden()) {
            wallpaperItem.setEnabled(false);
        }
        itemList.add(wallpaperItem);

        // The value 1 needs both isFlag7 and a tablet layout. The boolean needs legacyEnabled as
        // well as the boot-animation match, so it is false wherever the legacy check was skipped
        // or failed.
        itemList.add(new SettingItem(13,
                5,
                (configSource.isFlag7() && FeatureChecker
                        .isTabletLayout()) ? 1
                        : 5, legacyEnabled && TextUtils
                .equals(tempBootAnimation, StringDecoder.decode(""))));

        // True when animationType equals either of two decoded values.
        itemList.add(new SettingItem(3,
                6,
                configSource.isFlag8() ? 1
                        : 5, TextUtils.equals(
                animationType, StringDecoder.decode(""))
                || TextUtils.equals(animationType, StringDecoder.decode(""))));

        itemList.add(new SettingItem(16,
                7,
                configSource.isFlag9() ? 1
                        : 5, TextUtils.equals(
                tempTabletMenu, StringDecoder.decode(""))));

        // The boolean is true only on a tablet, and only when the global-menu option matches.
        itemList.add(new SettingItem(2,
                8,
                configSource.isFlag10() ? 1
                        : 5,
                TextUtils.equals(tempGlobalMenu,
                        StringDecoder.decode(""))
                        && isTablet));

        // 2147483646 is used here, and 2147483645 and Integer.MAX_VALUE below; these are the three
        // largest int values. This entry uses the three-argument constructor with no boolean.
        itemList.add(new SettingItem(10,
                2147483646, 1));

        itemList.add(new SettingItem(11,
                Integer.MAX_VALUE,
                configSource.isFlag11() ? 3
                        : 7,
                TextUtils.equals(tempWallpaperMode, StringDecoder.decode(""))));

        boolean isAnimated = FeatureConfig.getInstance().isAnimated();
        boolean isVibraSupport = FeatureConfig.isSyncEnabled();
        boolean isVibraVersion = FeatureConfig.isCompact();
        boolean isDefaultVibra = TextUtils.equals(tempVibraMenu,
                StringDecoder.decode(""));
        // Both branches add the same five first arguments (12, 7, 8, 9, 6) in the same order with
        // the same third arguments. Only the booleans differ, and they are all false in the else
        // branch.
        if (isAnimated && isDefaultVibra) {
            itemList.add(new SettingItem(12,
                    2147483645,
                    configSource.isFlag12() ? 2
                            : 6, isVibraSupport));

            // showEq and showVibra are the same expression and showOnlineVibra is its negation, so
            // items 7 and 8 are never true together with item 6. For example, with sync enabled
            // but not compact, 7 and 8 get false and 6 gets true.
            boolean showEq = isVibraSupport && isVibraVersion;
            itemList.add(new SettingItem(7,
                    10,
                    configSource.isFlag4() ? 1
                            : 5,
                    showEq));

            boolean showVibra = isVibraSupport && isVibraVersion;
            itemList.add(new SettingItem(8,
                    11,
                    configSource.isFlag1() ? 1
                            : 5,
                    showVibra));

            // In this branch item 9 uses the three-argument constructor, while the else branch
            // passes an explicit false.
            itemList.add(new SettingItem(9,
                    12, configSource.isFlag13() ? 1
                    : 5));

            boolean showOnlineVibra = !(isVibraSupport
                    && isVibraVersion);
            itemList.add(new SettingItem(6,
                    9,
                    configSource.isFlag3() ? 1
                            : 5, showOnlineVibra));
        } else {
            itemList.add(new SettingItem(12,
                    2147483645,
                    configSource.isFlag12() ? 2
                            : 6, false));
            itemList.add(new SettingItem(7,
                    10,
                    configSource.isFlag4() ? 1
                            : 5, false));
            itemList.add(new SettingItem(8,
                    11,
                    configSource.isFlag1() ? 1
                            : 5, false));
            itemList.add(new SettingItem(9,
                    12, configSource.isFlag13() ? 1
                    : 5, false));
            itemList.add(new SettingItem(6,
                    9,
                    configSource.isFlag3() ? 1
                            : 5, false));
        }
        int sdkVersion = android.os.Build.VERSION.SDK_INT;


    }
}
