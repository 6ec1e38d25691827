/*
 * Loads app lists and JSON from the application's assets. parseAppList reads trimmed lines through
 * readAssetLines, skips lines starting with a decoded comment marker, switches the current
 * category at lines holding a decoded category prefix, and turns every other line into an
 * AppEntry. Each entry holds either a ComponentName or, when the line does not parse as one, the
 * raw text as a package name. loadLocalizedAppList tries a carrier-specific file first and falls
 * back to the plain one, while readAssetText feeds the two JSON readers. Several methods return
 * null when BaseApplication has no application context.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class AppListLoader {

    /**
     * Counts the run of U+00A0 no-break spaces at the start and cuts it off. For example, two
     * leading ones give i=2 and the text from index 2, while text with none comes back unchanged.
     * The result is null when BaseApplication has no context.
     */
    public static String trimLeadingNbsp(String text) {
        String result;
        if (BaseApplication.getAppContext() == null) {
            result = null;
        } else {
            char[] chars = text.toCharArray();
            int i = 0;
            while ((i < chars.length) && (chars[i] == 0xA0)) {
                i++;
            }
            if (i != 0) {
                result = text.substring(i);
            } else {
                result = text;
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }

    /**
     * Builds the carrier file name by appending a decoded marker and the trimmed, lower-cased
     * carrier name, so carrier " Foo " gives fileName + marker + "foo". If the carrier is empty,
     * or that file yields null or an empty list, the plain fileName is parsed instead, so a
     * missing carrier file never hides the default list.
     */
    public static List<AppEntry> loadLocalizedAppList(Context context, String folder, String fileName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String carrier = DeviceInfoUtil.getCarrierName(context);
        List<AppEntry> apps = null;
        if (!TextUtils.isEmpty(carrier)) {
            String lowerCase = carrier.trim().toLowerCase();
            String marker = StringDecoder.decode("");
            apps = parseAppList(context, folder, fileName + marker + lowerCase);
        }
        if (apps == null || apps.isEmpty()) {
            apps = parseAppList(context, folder, fileName);
        }
        // Has no effect on the returned list.
        int i = 0;
        for (int n = 0; n <= 1; n++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        return apps;
    }

    /**
     * Reads the whole asset at folder + decoded separator + fileName into memory in 2048-byte
     * chunks, then turns the bytes into text with a decoded charset name. Any failure, including a
     * missing asset, is swallowed and yields null. The read is skipped, also giving null, only
     * when a context exists whose package name is null.
     */
    public static String readAssetText(Context context, String folder, String fileName) {
        ByteArrayOutputStream outStream = null;
        InputStream inStream = null;
        String fileContent = null;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            try {
                String path = folder + StringDecoder.decode("") + fileName;
                AssetManager assetManager = context.getAssets();
                inStream = assetManager.open(path);
                outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                while (true) {
                    int bytesRead = inStream.read(buffer, 0, buffer.length);
                    if (bytesRead == -1) break;
                    outStream.write(buffer, 0, bytesRead);
                }
                String charset = StringDecoder.decode("");
                fileContent = outStream.toString(charset);
            } catch (Exception e) {
                // Ignore
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        Context currentContext = BaseApplication.getAppContext();
        if (currentContext != null) {
            AppLog2.infoDefault(currentContext.getPackageName());
        }
        return fileContent;
    }

    /**
     * Returns the trimmed, non-empty lines of the asset in file order, so blank lines never reach
     * parseAppList. Null means there was no application context or a read error. An empty list
     * means the file had no content lines.
     */
    public static List<String> readAssetLines(Context context, String folder, String fileName) {
        InputStream is = null;
        BufferedReader reader = null;
        List<String> tokens = null;

        if (BaseApplication.getAppContext() != null) {
            try {
                AssetManager assets = context.getAssets();
                is = assets.open(folder + StringDecoder.decode("") + fileName);
                reader = new BufferedReader(new InputStreamReader(is));
                tokens = new ArrayList<String>();

                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed.length() > 0) {
                        tokens.add(trimmed);
                    }
                }
            } catch (Exception e) {
                // A partly filled list is dropped so a failed read is not mistaken for a short
                // file.
                tokens = null;
            } finally {
                if (is != null) try {
                    is.close();
                } catch (Exception ignored) {
                }
                if (reader != null) try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }

        Set<String> checkSet = new HashSet<String>();
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));

        if (checkSet.isEmpty()) {
            return null;
        }
        checkSet.add(StringDecoder.decode(""));

        return tokens;
    }

    /**
     * Goes through the carrier lookup, unlike the three methods below, which each parse one fixed
     * asset with no fallback.
     */
    public static List<AppEntry> loadAppList(Context context) {
        return loadLocalizedAppList(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static List<AppEntry> loadDefaultApps(Context context) {
        return parseAppList(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static List<AppEntry> readDefaultAppList(Context context) {
        return parseAppList(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static List<AppEntry> buildAppList(Context context){
        return parseAppList(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static List<AppEntry> parseAppList(Context context, String folder, String fileName){
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        List<String> lines = readAssetLines(context, folder, fileName);
        List<AppEntry> apps = null;
        if (lines != null) {
            apps = new ArrayList<AppEntry>();
            String categoryPrefix = StringDecoder.decode("");
            String currentCategory = null;
            for (String line : lines) {
                if (line == null) continue;
                // The comment check comes before the category check, so a commented-out category
                // line leaves the current category unchanged.
                if (line.startsWith(StringDecoder.decode(""))) continue;
                // Uses contains, not startsWith, so any line holding the prefix becomes a header.
                // The new category is the text after the first prefix-length characters of the
                // line. Entries before the first header get a null label.
                if (line.contains(categoryPrefix)) {
                    currentCategory = line.substring(categoryPrefix.length()).trim();
                    continue;
                }
                // Lines in package/class form become component entries. Lines that don't parse
                // keep their raw text as a package name.
                ComponentName component = ComponentName.unflattenFromString(line);
                if (component == null) {
                    apps.add(new AppEntry(currentCategory, line));
                    continue;
                }
                apps.add(new AppEntry(currentCategory, component));
            }
        }
        // With no application context the parsed list is discarded and null is returned, even
        // after a successful read.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return apps;
    }

    /**
     * Parses an asset from a decoded folder as JSON. A missing file, empty text or invalid JSON
     * all give null.
     */
    public static JSONObject readJsonAsset(Context context, String fileName) {
        JSONObject json = null;
        Set<String> checkSet = new HashSet<String>();
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        if (!checkSet.isEmpty()) {
            checkSet.add(StringDecoder.decode(""));
            String jsonStr = readAssetText(context, StringDecoder.decode(""), fileName);
            if (jsonStr != null && jsonStr.length() > 0) {
                try {
                    json = new JSONObject(jsonStr);
                } catch (Exception ignored) {
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return json;
    }

    /**
     * Like readJsonAsset, but the file text first goes through StringDecoder.decode before
     * parsing. A failure in either step gives null.
     */
    public static JSONObject readJsonAssetDecoded(Context context, String fileName) {
        JSONObject json = null;
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        String jsonStr = readAssetText(context, StringDecoder.decode(""), fileName);
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                String key = null;
                jsonStr = StringDecoder.decode(jsonStr);
                json = new JSONObject(jsonStr);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /**
     * Applies two regex replacements with decoded patterns; the second deletes its matches. Empty
     * text returns null rather than an empty string.
     */
    public static String sanitizeText(String text) {
        String result = null;
        if (!text.isEmpty()) {
            result = text.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            result = result.replaceAll(StringDecoder.decode(""), "");
        }
        return result;
    }

    /**
     * One configured app. label holds the category it was listed under, and each constructor sets
     * exactly one of component or packageName.
     */
    public static class AppEntry {
        public ComponentName component = null;
        public String label = null;
        public String packageName = null;

        public AppEntry(String label, ComponentName componentName) {
            this.label = label;
            this.component = componentName;
        }

        public AppEntry(String label, String packageName) {
            this.label = label;
            this.packageName = packageName;
        }

        /**
         * A full component must match exactly. An entry holding only a package matches any
         * component of that package.
         */
        public boolean matchesComponent(ComponentName componentName) {
            if (this.component != null) {
                return this.component.equals(componentName);
            } else if (componentName != null) {
                return componentName.getPackageName().equals(this.packageName);
            }
            return false;
        }

        /**
         * Compares by package, taken from packageName or else from the component.
         */
        public boolean matchesPackage(String packageName) {
            if (this.packageName != null) {
                return this.packageName.equals(packageName);
            }
            return this.component.getPackageName().equals(packageName);
        }

        public String getPackageName() {
            String packageName = this.packageName;
            if (packageName == null && this.component != null) {
                packageName = this.component.getPackageName();
            }
            return packageName;
        }

        /**
         * Entries are equal when their packages match, so two activities of one package compare
         * equal.
         */
        @Override
        public boolean equals(Object other) {
            if (other instanceof AppEntry) {
                AppEntry otherApp = (AppEntry) other;
                String otherPkg = otherApp.getPackageName();
                return this.matchesPackage(otherPkg);
            }
            return super.equals(other);
        }
    }
}
