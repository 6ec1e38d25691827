/*
 * Static launcher helpers that read a file into a string, turn the app channel name into a number,
 * build rounded pressed-state backgrounds for views, check whether a package is installed and map
 * a URI to an Intent. The constants are decoded once when the class loads, and versionCode is
 * computed at the same time through parseVersionCode, which reads the channel from ChannelInfo.
 * Intent building runs from buildIntentForUri through buildTargetIntent and isPackageInstalled,
 * with hasPackageFlag as the last check and createFallbackIntent as the alternative result. The
 * style methods pass parsed colors to createCornerDrawable and createPressedSelector before
 * setting the background.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Nearly everything is static; the one instance from getInstance only serves getContext, and there
 * is no public constructor.
 */
public class LauncherHelper2 {

    public final static String emptyText = StringDecoder.decode("");
    public static final String targetPackage = StringDecoder.decode("");
    public static final String targetClassName = StringDecoder.decode("");
    public static final String dataHost = StringDecoder.decode("");
    public static final String queryKeyword = StringDecoder.decode("");
    public static final String uriScheme = StringDecoder.decode("");
    /**
     * Computed during class initialization, so loading this class already calls
     * AppLauncher4.getInstance() inside parseVersionCode.
     */
    public static final int versionCode = parseVersionCode();
    /**
     * True only when the channel name parses to 460, for example channel "460"; a non-numeric or
     * empty channel gives 0 and so false.
     */
    public static final boolean isVersionMatch = versionCode == 460;

    private static LauncherHelper2 instance = null;

    private LauncherHelper2() {

    }

    /**
     * Lazy creation with no locking; the first caller creates the instance and later calls return
     * that same object.
     */
    public static LauncherHelper2 getInstance() {
        if (instance == null) {
            instance = new LauncherHelper2();
        }
        return instance;
    }

    /**
     * Takes its context from AppLauncher4, whereas readFile checks BaseApplication's context.
     */
    public Context getContext() {
        return  AppLauncher4.getInstance().getAppContext();
    }

    /**
     * Returns null when BaseApplication has no context, "" when the path is empty, the file is
     * missing or the read fails, and otherwise the whole file read through FileReader with the
     * platform default charset.
     */
    public static String readFile(String filePath) {
        String jsonStr = "";
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            jsonStr = null;
        } else if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                FileReader reader = null;
                try {
                    reader = new FileReader(file);
                    int count;
                    StringBuffer stringBuffer = new StringBuffer();
                    char[] buffer = new char[1024];
                    // read returns -1 at end of file, which ends the loop; each pass appends only
                    // the count chars just read, so a final partial chunk of fewer than 1024 chars
                    // is not padded.
                    while ((count = reader.read(buffer)) >= 0) {
                        stringBuffer.append(buffer, 0, count);
                    }
                    jsonStr = stringBuffer.toString();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // If the FileReader constructor threw, reader is still null here and the
                        // resulting NullPointerException is absorbed by the catch below.
                        reader.close();
                    } catch (Exception e) {

                    }
                }
            }
        }
        // Runs on every path, including the one with no context.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return jsonStr;
    }

    /**
     * Returns the channel name as an int, or 0 when it is empty or not numeric; for example "312"
     * gives 312 and "abc" gives 0 because the NumberFormatException is caught.
     */
    public static int parseVersionCode() {
        int code = 0;
        boolean listed = false;
        try {
            ArrayList<String> jsonArray = new ArrayList<String>(4);
            // Three entries are always added, so count is 3 and listed becomes true unless logging
            // throws.
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            int count = jsonArray.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + jsonArray.get(i));
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the channel is only read when the entries above were all logged
        if (listed) {
            String versionStr = getAppChannel(AppLauncher4.getInstance().getAppContext());
            if (!TextUtils.isEmpty(versionStr)) {
                try {
                    code = Integer.parseInt(versionStr);
                } catch (Exception e) {
                }
            }
        }

        String localeStr = StringDecoder.decode("");
        int length = localeStr.length();
        StringBuilder sb = new StringBuilder();
        sb.append(localeStr + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(localeStr.charAt(i));
        }
        String versionStr = sb.toString();

        return code;
    }

    /**
     * The context argument is not used; the channel name comes only from ChannelInfo.
     */
    public static String getAppChannel(Context context) {
        return ChannelInfo.getChannelName();
    }

    /**
     * On any exception, including a null str or an unsupported charset name, the input is returned
     * unchanged.
     */
    public static String urlEncode(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the app's data directory with a trailing separator, so a dataDir of /data/data/x
     * becomes /data/data/x/.
     */
    public static String getDataDirPath(Context ctx) {
        ApplicationInfo appInfo= null;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
        }
        // If the lookup above threw, appInfo is still null and this line throws
        // NullPointerException to the caller.
        String path = appInfo.dataDir + File.separator;
        return path;
    }

    /**
     * cornerRadius is in pixels; callers convert from dp first, and the drawable is a single solid
     * color even though a gradient type is set.
     */
    public static GradientDrawable createCornerDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * StateListDrawable uses the first state set that matches, so pressed-and-enabled must come
     * first; the empty set matches every state and must stay last, or it would hide the others.
     */
    public static StateListDrawable createPressedSelector(Drawable defaultDrawable, Drawable pressedDrawable) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, pressedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
        bg.addState(new int[]{}, defaultDrawable);
        return bg;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as "#12",
     * and that exception reaches the caller.
     */
    public static void applyTextBackground(TextView editText, String normalColor, String pressColor) {
        boolean listed = false;
        try {
            ArrayList<String> jsonArray = new ArrayList<String>(7);
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            int count = jsonArray.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + jsonArray.get(i));
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the background is only applied when the entries above were all logged
        if (listed) {
            int normal = Color.parseColor(normalColor);
            int pressed = Color.parseColor(pressColor);
            // Both states use a 2dp corner radius converted to pixels for this view's display
            // density.
            Drawable bgNormal = createCornerDrawable(normal, DensityUtils.dpToPx(editText.getContext(), 2.0F));
            Drawable bgPressed = createCornerDrawable(pressed, DensityUtils.dpToPx(editText.getContext(), 2.0F));
            StateListDrawable bg = createPressedSelector(bgNormal, bgPressed);
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                editText.setBackgroundDrawable(bg);
            } else {
                editText.setBackground(bg);
            }
        }
        int i = 0, j = 0;
        while (j <= 6) {
            if (i / 2 == 0) {
              i--;
            }
            else {
              i++;
            }
            j++;
        }
    }

    /**
     * The background and text color are always set; the FileLogger entry is written only when
     * AppLauncher4.searchEnabled is true.
     */
    public static void applyTextStyle(TextView editText, String normalColor, String pressColor, int fontColor) {
        applyTextBackground(editText, normalColor, pressColor);
        editText.setTextColor(fontColor);
        if (!AppLauncher4.searchEnabled) {
            return;
        }
        FileLogger.getInstance(StringDecoder.decode("")).
                log(StringDecoder.decode("") + fontColor +
                        StringDecoder.decode("") + editText);
    }

    public static void applyViewBackground(View view, String normalColor, String pressColor) {
        String tmp = StringDecoder.decode("");
        // A string of the current time in milliseconds is never empty, so this test always passes
        // and the background is always applied.
        if (!TextUtils.isEmpty(tmp) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            int normal = Color.parseColor(normalColor);
            int pressed = Color.parseColor(pressColor);
            Drawable bgNormal = createCornerDrawable(normal, DensityUtils.dpToPx(view.getContext(), 2.0F));
            Drawable bgPressed = createCornerDrawable(pressed, DensityUtils.dpToPx(view.getContext(), 2.0F));
            StateListDrawable bg = createPressedSelector(bgNormal, bgPressed);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(bg);
            } else {
                view.setBackground(bg);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * The background goes on one view and the text color on a separate TextView; logging again
     * depends on AppLauncher4.searchEnabled.
     */
    public static void applyViewStyle(View background, TextView textView, String normalColor, String pressColor, int fontColor) {
        applyViewBackground(background, normalColor, pressColor);
        textView.setTextColor(fontColor);
        if (!AppLauncher4.searchEnabled) {
            return;
        }
        FileLogger.getInstance(StringDecoder.decode("")).
                log(StringDecoder.decode("") + fontColor +
                        StringDecoder.decode("") + textView);
    }

    /**
     * Reports only whether the active network is connected; no package or app state is checked.
     */
    public static boolean isAppAvailable(Context ctx) {
        return NetworkUtils3.isConnected(NetworkUtils3.getActiveNetworkInfo(ctx));
    }

    /**
     * A null context gives false. Otherwise a package found by getPackageInfo counts as installed,
     * and a package that is not found is passed to hasPackageFlag as a second check.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean isInstalled = false;
        HashSet<String> emails = new HashSet<String>(7);
        emails.add(StringDecoder.decode(""));
        emails.add(StringDecoder.decode(""));
        // The set already holds added entries, so this branch runs whenever context is non-null.
        if (!emails.isEmpty()) {
            emails.add(StringDecoder.decode(""));
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = pm.getPackageInfo(packagename, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (packageInfo != null) {
                    isInstalled = true;
                }
                else {
                    isInstalled = hasPackageFlag(pm, packagename);
                }
            }
        }

        HashSet<String> extras = new HashSet<String>();
        extras.add(StringDecoder.decode(""));
        extras.add(StringDecoder.decode(""));
        extras.add(StringDecoder.decode(""));
        // The set was just filled, so this early return is not taken and isInstalled is the
        // result.
        if (extras.isEmpty()) {
            return false;
        }
        extras.add(StringDecoder.decode(""));
        return isInstalled;
    }

    /**
     * True only when getApplicationInfo finds the package and its flags include
     * FLAG_EXTERNAL_STORAGE; a missing package gives false.
     */
    public static boolean hasPackageFlag(PackageManager pm, String packagename) {
        boolean deepPman = false;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            ApplicationInfo info = pm.getApplicationInfo(packagename,
                    PackageManager.GET_META_DATA);
            // installed on external storage
            if ((info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                deepPman = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            deepPman = false;
        }
        try {
            ArrayList<String> jsonArray = new ArrayList<String>(2);
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            // Three entries were added, so count is 3 and the deepPman result is returned unless
            // logging throws, which gives false.
            int count = jsonArray.size();
            if (count == 0) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + jsonArray.get(i));
            }
            return deepPman;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps a URI to an Intent, or null. A matching host goes to targetPackage unless the query
     * names queryKeyword and that package is installed. A matching scheme goes to queryKeyword.
     * Any other URI opens SearchWebViewActivity unless isFallback is set. Example: host equals
     * dataHost, the query contains queryKeyword, that package is installed and isFallback is
     * false, so the result is null.
     */
    public static Intent buildIntentForUri(Context context, Uri uri, boolean isFallback) {
        Intent intent = null;
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder sb = new StringBuilder();
        sb.append(text + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(text.charAt(i));
        }
        String str = sb.toString();
            String scheme;
            // Scheme, host and query are lowercased with the default locale before the
            // comparisons, so a constant containing uppercase letters can never match; null parts
            // stay null.
            if (TextUtils.isEmpty(uri.getScheme())) {
                scheme = uri.getScheme();
            } else {
                scheme = uri.getScheme().toLowerCase();
            }

            String host;
            if (TextUtils.isEmpty(uri.getHost())) {
                host = uri.getHost();
            } else {
                host = uri.getHost().toLowerCase();
            }

            String query;
            if (TextUtils.isEmpty(uri.getQuery())) {
                query = uri.getQuery();
            } else {
                query = uri.getQuery().toLowerCase();
            }
            if (!TextUtils.isEmpty(host) && host.equals(dataHost)) {
                // A missing query, or one without the keyword, goes straight to the target
                // package.
                if (TextUtils.isEmpty(query) || !query.contains(queryKeyword)) {
                    intent = buildTargetIntent(context, uri, targetPackage, isFallback);
                } else if (!isPackageInstalled(context, queryKeyword)) {
                    intent = buildTargetIntent(context, uri, targetPackage, isFallback);
                } else if (isFallback) {
                    intent = createFallbackIntent();
                }
            } else if (!TextUtils.isEmpty(scheme) &&
                    scheme.equals(uriScheme)) {
                intent = buildTargetIntent(context, uri, queryKeyword, isFallback);
            } else {
                // For other URIs the fallback flag suppresses the web view intent, so the result
                // stays null.
                if (!isFallback) {
                    intent = new Intent(context, SearchWebViewActivity.class);
                    intent.setData(uri);
                    intent.putExtra(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            }
        try {
            ArrayList<String> jsonArray = new ArrayList<String>(1);
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            jsonArray.add(StringDecoder.decode(""));
            // Always 3 after the adds, so the intent chosen above is returned unless logging
            // throws, which gives null.
            int count = jsonArray.size();
            if (count == 0) {
                return null;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + jsonArray.get(i));
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when BaseApplication has no context. For targetPackage, an installed package
     * gets an explicit component and a missing one gets a decoded action, with the URI as data in
     * both cases. For queryKeyword without that package installed, the result is the fallback
     * intent or null. Every other case, including queryKeyword installed, gets an intent with only
     * the URI as data. A null pack throws on equals.
     */
    public static Intent buildTargetIntent(Context context, Uri uri, String pack, boolean isFallback) {
        Intent intent = null;
        if (BaseApplication.getAppContext() != null) {
            intent = new Intent();
            if (pack.equals(targetPackage)) {
                if (isPackageInstalled(context, targetPackage)) {
                    intent.setComponent(new ComponentName(targetPackage, targetClassName));
                } else {
                    intent.setAction(StringDecoder.decode(""));
                }
                intent.setData(uri);
            } else if (pack.equals(queryKeyword) && !isPackageInstalled(context, queryKeyword)) {
                if (isFallback) {
                    intent = createFallbackIntent();
                } else {
                    intent = null;
                }
            } else {
                intent.setData(uri);
            }
        }
        HashSet<String> emails = new HashSet<String>(8);
        emails.add(StringDecoder.decode(""));
        emails.add(StringDecoder.decode(""));
        if (emails.isEmpty()) {
            return null;
        }
        emails.add(StringDecoder.decode(""));
        return intent;
    }

    /**
     * The extra's key is the uriScheme constant; the intent has no action, component or data.
     */
    public static Intent createFallbackIntent() {
        Intent intent = new Intent();
        intent.putExtra(uriScheme,
                StringDecoder.decode(""));
        return intent;
    }

    /**
     * Calls parseVersionCode again rather than reading the cached versionCode. A code of 0
     * requires the default locale name to equal a decoded value, ignoring case; any other code
     * must lie from 310 to 316 inclusive, so 312 gives true and 317 gives false.
     */
    public static boolean checkVersionAndLocale() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        int verCode = parseVersionCode();
        boolean flag = true;
        if (verCode == 0) {
            // without a channel version the default locale decides
            Locale locale = Locale.getDefault();
            if (locale != null) {
                String localeName = locale.toString();
                if (TextUtils.isEmpty(localeName) || !localeName.equalsIgnoreCase(StringDecoder.decode(""))) {
                    flag = false;
                }
            } else {
                flag = false;
            }
        } else if (verCode < 310 || verCode > 316) {
            flag = false;
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return flag;
    }

    /**
     * Compares only the language part of the default locale, not its country or variant.
     */
    public static boolean isLanguageMatch() {
        Locale locale = Locale.getDefault();
        return StringDecoder.decode("").equals(locale.getLanguage());
    }
}
