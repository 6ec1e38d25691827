/*
 * Turns an icon theme node into rendering state for launcher icons. The constructor first parses
 * the node's attributes and its App, Folder, AllApps and IconText children into fields. It then
 * builds the icon and label renderers from those fields. Finally it has the icon renderer load the
 * configured images, either at once when the ThemeManager is ready or later from its onReady
 * callback. Every image path taken from an attribute is joined onto pathPrefix, and release drops
 * the parsed node data and resets the icon renderer.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import theme_lorledex.model.themebasic.AllApps;
import theme_lorledex.model.themebasic.App;
import theme_lorledex.model.themebasic.Folder;
import theme_lorledex.model.themebasic.Icon;
import theme_lorledex.model.themebasic.IconText;

/**
 * 图标资源加载类
 */
public class IconThemeLoader {

    public static final String KEY_IMAGE_PATH = StringLookup.decode("");
    public static final String KEY_IMAGE_SCALE = StringLookup.decode("");
    public static final String KEY_LABEL_TEXT = StringLookup.decode("");
    public static final String KEY_LABEL_PATH = StringLookup.decode("");
    public static final String KEY_LABEL_ALT_PATH = StringLookup.decode("");
    public static final String KEY_ICON_PATH = StringLookup.decode("");
    public static final String KEY_OUTLINE_COLOR = StringLookup.decode("");
    public static final String KEY_SHADOW_COLOR = StringLookup.decode("");
    public static final String KEY_GLOW_COLOR = StringLookup.decode("");
    public static final String KEY_NORMAL_COLOR = StringLookup.decode("");
    public static final String KEY_PRESSED_COLOR = StringLookup.decode("");
    public static final String KEY_SELECTED_COLOR = StringLookup.decode("");
    public static final String KEY_SHADOW_RADIUS = StringLookup.decode("");
    /**
     * Built after readConfig has run, and fed every configured image and shader by loadResources.
     */
    private IconRenderer2 iconRenderer;
    private IconStyle textStyle;
    private LabelRenderer labelRenderer;
    // theme config
    private String labelText;
    private String labelPath;
    private String altLabelPath;
    private String iconPath;

    public static final String KEY_TEXT_SIZE = StringLookup.decode("");
    public static final String KEY_TEXT_COLOR = StringLookup.decode("");
    public static final String KEY_SHOW_LABEL = StringLookup.decode("");
    /**
     * Stays at -1 unless an IconText child supplies the text size key.
     */
    private float textSize = -1f;
    private int textColor = Color.WHITE;
    private boolean showLabel;
    private float iconScale = 1f;
    /**
     * 应用程序样式
     */
    private ItemStyle appStyle;
    /**
     * 全部应用样式
     */
    private ItemStyle allAppsStyle;
    /**
     * 文件夹样式
     */
    private ItemStyle folderStyle;
    /**
     * The constructor argument with a fixed suffix appended; each image path read from attributes
     * is this prefix followed by the attribute value.
     */
    private final String pathPrefix;
    private Context context;
    private Icon icon;


    /**
     * readConfig has to come before the renderers are built, because LabelRenderer receives
     * textStyle, which is still null until parseTextStyle assigns it; with a null icon it stays
     * null and the label renderer gets null.
     */
    public IconThemeLoader(Icon icon, String pathPrefix, Context context) {
        this.icon = icon;
        this.pathPrefix = pathPrefix + StringLookup.decode("");
        this.context = context;
        readConfig();
        iconRenderer = new IconRenderer2(this);
        labelRenderer = new LabelRenderer(this, textStyle);
        Runnable resourceLoader = new Runnable() {
            @Override
            public void run() {
                loadResources();
            }
        };
        // When the theme manager is not yet ready, loading is deferred to its onReady callback, so
        // images may not be loaded yet when the constructor returns.
        if (!ThemeManager.getInstance().isReady()) {
            ThemeManager.getInstance().onReady(resourceLoader);
        } else {
            resourceLoader.run();
        }
    }

    /**
     * The labelled block lets an exception in the logging step break out and skip every resource
     * load inside it; the code after the block runs either way.
     */
    private void loadResources() {
        load:
        {
            try {
                ArrayList<String> tags = new ArrayList<>(4);
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                int size = tags.size();
                if (size == 0) {
                    break load;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + tags.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break load;
            }
            // The cube map is loaded only when the icon node named an icon path.
            if (iconPath != null) {
                iconRenderer.loadCubemap(iconPath);
            }
            // Label text wins over label images; the image-based shader needs both paths, so a
            // theme giving only one of them gets no label shader at all.
            if (labelText != null) {
                iconRenderer.setPlatformTextShader(labelText);
            } else if (labelPath != null && altLabelPath != null) {
                iconRenderer.createShader(labelPath, altLabelPath);
            }
            // Each item style feeds its own renderer slot: App goes to the background, AllApps to
            // the label and Folder to the highlight. A style whose node lacked the image
            // attributes passes a null path and a scale of 0, the float default.
            if (appStyle != null) {
                iconRenderer.loadBackground(appStyle.imagePath, appStyle.scale);
            }
            if (allAppsStyle != null) {
                iconRenderer.loadLabel(allAppsStyle.imagePath, allAppsStyle.scale);
            }
            if (folderStyle != null) {
                iconRenderer.loadHighlight(folderStyle.imagePath, folderStyle.scale);
            }
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    public IconStyle getTextStyle() {
        return textStyle;
    }

    public IconRenderer2 getIconRenderer() {
        return iconRenderer;
    }

    public LabelRenderer getLabelRenderer() {
        return labelRenderer;
    }


    private Map<String, String> iconStyleMap;

    /**
     * With a null icon nothing is parsed, so textStyle and all three item styles stay null.
     * Children are matched by type, and a later child of the same type overwrites the style taken
     * from an earlier one.
     */
    private void readConfig() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (icon != null) {
            iconStyleMap = icon.getAttributes();
            parseTextStyle(iconStyleMap);
            for (XmlNode child : icon.getChildren()) {
                Map<String, String> attrs = child.getAttributes();
                if (child instanceof App) {
                    appStyle = parseItemStyle(attrs);
                } else if (child instanceof Folder) {
                    folderStyle = parseItemStyle(attrs);
                } else if (child instanceof AllApps) {
                    allAppsStyle = parseItemStyle(attrs);
                } else if (child instanceof IconText) {
                    parseOptions(attrs);
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returns null on SDK levels below JELLY_BEAN, and also whenever the application context is
     * null, even if a style was built. Missing keys leave imagePath null and scale 0; a
     * non-numeric scale throws NumberFormatException out through the constructor.
     */
    private ItemStyle parseItemStyle(Map<String, String> attrs) {
        ItemStyle stl = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            stl = new ItemStyle();
            if (attrs.containsKey(KEY_IMAGE_PATH)) {
                stl.imagePath = pathPrefix + attrs.get(KEY_IMAGE_PATH);
            }
            if (attrs.containsKey(KEY_IMAGE_SCALE)) {
                stl.scale = Float.parseFloat(attrs.get(KEY_IMAGE_SCALE));
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return stl;
    }

    static class ItemStyle {
        public String imagePath;
        public float scale;
    }

    /**
     * If the logging step throws, the block is left before anything is read and textStyle stays
     * null. When the label text key is present the two label path keys are not read at all, so
     * labelPath and altLabelPath stay null.
     */
    private void parseTextStyle(Map<String, String> iconStyleMap) {
        parse:
        {
            try {
                ArrayList<String> tags = new ArrayList<>(4);
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                int size = tags.size();
                if (size == 0) {
                    break parse;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + tags.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break parse;
            }
            if (iconStyleMap.containsKey(KEY_LABEL_TEXT)) {
                labelText = iconStyleMap.get(KEY_LABEL_TEXT);
            } else {
                if (iconStyleMap.containsKey(KEY_LABEL_PATH)) {
                    labelPath = pathPrefix + iconStyleMap.get(KEY_LABEL_PATH);
                }
                if (iconStyleMap.containsKey(KEY_LABEL_ALT_PATH)) {
                    altLabelPath = pathPrefix + iconStyleMap.get(KEY_LABEL_ALT_PATH);
                }
            }
            if (iconStyleMap.containsKey(KEY_ICON_PATH)) {
                iconPath = pathPrefix + iconStyleMap.get(KEY_ICON_PATH);
            }
            // textStyle is created only here; colours the node omits stay null for the vectors and
            // 0 for the int colours, and shadowRadius stays 0.
            textStyle = new IconStyle();
            if (iconStyleMap.containsKey(KEY_OUTLINE_COLOR)) {
                // The value must split into at least three integers: fewer throw
                // ArrayIndexOutOfBoundsException, and any beyond the third are ignored.
                int[] v = parseIntArray(iconStyleMap.get(KEY_OUTLINE_COLOR));
                textStyle.outlineColor = new Vector3(v[0], v[1], v[2]);
            }
            if (iconStyleMap.containsKey(KEY_SHADOW_COLOR)) {
                int[] v = parseIntArray(iconStyleMap.get(KEY_SHADOW_COLOR));
                textStyle.shadowColor = new Vector3(v[0], v[1], v[2]);
            }
            if (iconStyleMap.containsKey(KEY_GLOW_COLOR)) {
                int[] v = parseIntArray(iconStyleMap.get(KEY_GLOW_COLOR));
                textStyle.glowColor = new Vector3(v[0], v[1], v[2]);
            }
            if (iconStyleMap.containsKey(KEY_NORMAL_COLOR)) {
                textStyle.normalColor = parseColor(iconStyleMap.get(KEY_NORMAL_COLOR));
            }
            if (iconStyleMap.containsKey(KEY_PRESSED_COLOR)) {
                textStyle.pressedColor = parseColor(iconStyleMap.get(KEY_PRESSED_COLOR));
            }
            if (iconStyleMap.containsKey(KEY_SELECTED_COLOR)) {
                textStyle.selectedColor = parseColor(iconStyleMap.get(KEY_SELECTED_COLOR));
            }
            if (iconStyleMap.containsKey(KEY_SHADOW_RADIUS)) {
                textStyle.shadowRadius = Float.parseFloat(iconStyleMap.get(KEY_SHADOW_RADIUS));
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Splits on the separator and parses every piece with Integer.parseInt, which does not trim,
     * so a piece holding spaces or letters throws NumberFormatException. Pieces 255, 128 and 0
     * give the array {255, 128, 0}.
     */
    public static int[] parseIntArray(String str) {
        String[] vals = str.split(StringLookup.decode(""));
        int[] arr = new int[vals.length];
        for (int i = 0; i < vals.length; i++) {
            arr[i] = Integer.parseInt(vals[i]);
        }
        return arr;
    }

    /**
     * Rewrites one substring into another before handing the result to Color.parseColor, which
     * throws IllegalArgumentException for a string it cannot read.
     */
    public static int parseColor(String cl) {
        return Color.parseColor(cl.replace(StringLookup.decode(""), StringLookup.decode("")));
    }

    /**
     * Walks every attribute and ignores keys other than the three option keys. Text colour goes
     * straight to Color.parseColor without the rewrite parseColor applies, and
     * Boolean.parseBoolean gives true only for "true" in any letter case, so any other value sets
     * showLabel to false.
     */
    private void parseOptions(Map<String, String> attrs) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        if (attrs != null) {
            Iterator<String> iterator = attrs.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = attrs.get(key);
                if (KEY_TEXT_SIZE.equals(key)) {
                    textSize = Float.parseFloat(value);
                } else if (KEY_TEXT_COLOR.equals(key)) {
                    textColor = Color.parseColor(value);
                } else if (KEY_SHOW_LABEL.equals(key)) {
                    showLabel = Boolean.parseBoolean(value);
                }
            }
        }
        try {
            ArrayList<String> tags = new ArrayList<>(4);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            int size = tags.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + tags.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    /**
     * iconScale is assigned only at its declaration, so this returns 1.
     */
    public float getIconScale() {
        return iconScale;
    }

    /**
     * 文字样式
     */
    public static class IconStyle {
        public Vector3 outlineColor;
        public Vector3 shadowColor;
        public Vector3 glowColor;
        public int normalColor;
        public int pressedColor;
        public int selectedColor;
        public float shadowRadius;
    }

    /**
     * Clears the node and its attribute map and resets the icon renderer; the renderers, parsed
     * paths and styles are kept.
     */
    public void release() {
        icon = null;
        iconStyleMap = null;
        iconRenderer.reset();
    }

    public Context getContext() {
        return context;
    }
}
