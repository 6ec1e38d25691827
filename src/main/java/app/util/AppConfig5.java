/*
 * Holds one app entry's settings read from a JSON object, plus plain getters and setters for
 * building or reading the same fields without JSON. parse reads the type and optional hint first
 * and checks them through isTypeValid. It then reads the package, class, version, spans, optional
 * tags, title, flags, extra and icon URL, in that order. A missing required key raises
 * JSONException from getString, and a broken rule raises InvalidParameterException. When either is
 * thrown, fields assigned before that point keep their new values.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig5 {

    /**
     * JSON key names, each resolved through StringDecoder once when the class loads; parse looks
     * up every field by these keys.
     */
    private static final String KEY_PACKAGE = StringDecoder.decode("");

    private static final String KEY_CLASS = StringDecoder.decode("");

    private static final String KEY_VERSION = StringDecoder.decode("");

    private static final String KEY_SPAN_X = StringDecoder.decode("");

    private static final String KEY_SPAN_Y = StringDecoder.decode("");

    private static final String KEY_TAGS = StringDecoder.decode("");

    private static final String KEY_TITLE = StringDecoder.decode("");

    private static final String KEY_FLAGS = StringDecoder.decode("");

    private static final String KEY_EXTRA = StringDecoder.decode("");

    private static final String KEY_ICON_URL = StringDecoder.decode("");

    private static final String KEY_TYPE = StringDecoder.decode("");

    private static final String KEY_HINT = StringDecoder.decode("");

    private String packageName;
    private String className;
    private int version;
    private int spanX, spanY;

    private List<String> tags;

    private String title;
    private int flags;

    private String extra;
    private String iconUrl;

    /**
     * Never written by parse; only setLabel assigns it.
     */
    private String label;

    /**
     * type and hint are read by isTypeValid and have no getters.
     */
    private int type;

    private String hint;

    /**
     * When root is null no field changes and no exception is thrown.
     */
    public void parse(JSONObject root) throws JSONException, NumberFormatException, InvalidParameterException {

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        if (root != null) {
            // type must be assigned before isTypeValid runs, because that check reads the field.
            type = ValueParser.parseType(root.getString(KEY_TYPE));

            // optString returns an empty string for a missing key, and in that case the hint field
            // keeps its earlier value instead of being cleared, which matters if one object is
            // parsed twice.
            String hint = root.optString(KEY_HINT);

            if (!TextUtils.isEmpty(hint)) {
                this.hint = hint.trim();
            }

            // The trimmed hint is stored in the field first because isTypeValid reads this.hint,
            // not the local variable.
            if (!isTypeValid()) {
                throw new InvalidParameterException(StringDecoder.decode(""));
            }

            // Stored untrimmed; the trim only serves the blank check, so "  x " passes and is kept
            // with its spaces.
            packageName = root.getString(KEY_PACKAGE);

            if (packageName.trim().length() <= 0) {
                throw new InvalidParameterException(StringDecoder.decode(""));
            }

            className = root.getString(KEY_CLASS);
            // version has to be parsed before the tags because isTagsValid takes it.
            version = ValueParser.parseVersion(root.getString(KEY_VERSION));
            spanX = ConfigValidator.parse(root, KEY_SPAN_X);
            spanY = ConfigValidator.parse(root, KEY_SPAN_Y);

            // Tags are optional, and the validity check runs only when the key holds an array. An
            // empty array leaves tags at its earlier value (null on a fresh object) but still
            // reaches isTagsValid.
            JSONArray tagsJson = root.optJSONArray(KEY_TAGS);
            if (tagsJson != null) {
                parseTags(tagsJson);
                if (!ConfigValidator.isTagsValid(version, tags)) {
                    throw new InvalidParameterException(StringDecoder.decode(""));
                }
            }

            // The remaining four keys are required, and a missing one throws after every earlier
            // field is already set.
            title = root.getString(KEY_TITLE);

            flags = ValueParser.parseFlags(root.getString(KEY_FLAGS));

            extra = root.getString(KEY_EXTRA);

            iconUrl = root.getString(KEY_ICON_URL);
        }

        Context ctx = BaseApplication.getAppContext();

        if (ctx != null && ctx.getPackageName() == null) {
            return;
        }
    }

    /**
     * Reads at most the first five entries and drops any that are blank after trimming, storing
     * the others untrimmed. Example: seven entries whose second is "  " gives five reads, one skip
     * and four tags. A new list replaces tags only when the array is non-empty. getString throws
     * if an entry is missing or null.
     */
    private void parseTags(JSONArray array) throws JSONException {

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        int length = array.length();
        if (length > 0) {
            if (length > 5) {
                length = 5;
            }
            tags = new ArrayList<>(length);
            String tag;
            for (int i = 0; i < length; i++) {
                tag = array.getString(i);
                if (tag.trim().length() > 0) {
                    tags.add(tag);
                }
            }
        }

        // builds the string, a suffix and the reversed string; the result is not used
        String tag = StringDecoder.decode("");
        int k = tag.length();
        StringBuilder builder = new StringBuilder(tag + StringDecoder.decode(""));
        while (--k >= 0) {
            builder.append(tag.charAt(k));
        }

        tag = builder.toString();

        if (tag.isEmpty()) {
            return;
        }

    }

    /**
     * Gives false whenever there is no application context, whatever type and hint hold; otherwise
     * the combined type and hint test decides.
     */
    private boolean isTypeValid() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // type 1 is always valid; types 2 and 4 need a hint that is empty or does not match the current one
        boolean b = type == 1
                || (type == 2 || type == 4)
                && (TextUtils.isEmpty(hint) || !ConfigValidator.matches(AppConfig8.getInstance().getCurrentHint(), hint));

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }

        return b;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public int getVersion() {
        return version;
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public String getTitle() {
        return title;
    }

    public int getFlags() {
        return flags;
    }

    public String getExtra() {
        return extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setVersion(int ver) {
        this.version = ver;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
