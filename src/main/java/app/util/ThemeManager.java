/*
 * Keeps one shared ThemeManager that reads a theme style's SearchThemeAttr attributes into a
 * SparseArray and applies them to search views and image, text and background widgets. loadTheme
 * stores the style id in themeMode and, when it is non-zero, clears and refills styles through
 * loadStyle and ThemeValue.parse, then calls update on every registered ThemeListener. The apply
 * and get methods later look entries up by styleable index and act on each entry's kind. Most of
 * the launcher-facing icon, bitmap and effect queries return fixed values; the theme name, saved
 * bitmaps, the sound setting and the engine come from AppSettings and AppSettings2.
 */
package app.util;

import android.content.ComponentName;
import android.graphics.Bitmap;

import android.content.Context;
import android.media.AudioManager;
import android.view.SoundEffectConstants;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThemeManager {

    /**
     * Style resource id from the last loadTheme call, where 0 means no theme; isThemeEnabled and
     * every method gated on it read 0 as disabled.
     */
    private int themeMode = 0;
    /**
     * Keyed by the attribute's index within R.styleable.SearchThemeAttr, the value
     * TypedArray.getIndex returns, which is why callers pass the R.styleable.SearchThemeAttr_*
     * constants; only attributes the style defines get an entry, so a missing key means the item
     * is not themed.
     */
    private SparseArray<ThemeValue> styles = new SparseArray();
    private static ThemeManager instance;

    /**
     * One parsed attribute, where kind says how to read data: 0 is a resource id matched by
     * colorType, 1 a resource id matched by drawableType, 2 an inline literal, 3 data of another
     * resource type, 4 a dimension already in pixels, 5 a boolean, and 6 a float kept in
     * typedValue.
     */
    public static final class ThemeValue {
        // 支持的类型
        private static final String colorType = StringLookup.decode("");
        private static final String drawableType = StringLookup.decode("");
        private static final String dimenType = StringLookup.decode("");

        public int kind;
        public int data;
        public TypedValue typedValue;

        /**
         * Returns null when the attribute has no value, and loadStyle skips those. For example, an
         * inline 12.5dp at density 1.5 gives 18.75 pixels, which is truncated to kind 4 with data
         * 18.
         */
        public static ThemeValue parse(TypedArray array, int attrIndex)
                throws Exception {
            ThemeValue value = null;
            boolean hasValue = array.hasValue(attrIndex);
            if(hasValue) {
                value = new ThemeValue();
                TypedValue tValue = new TypedValue();
                array.getValue(attrIndex, tValue);

                Resources resources = array.getResources();
                // A resourceId of 0 means the style holds a literal, not a reference, so only the
                // TypedValue type can tell the kinds apart.
                if (tValue.resourceId == 0) {
                    if(tValue.type == TypedValue.TYPE_DIMENSION) {
                        value.kind = 4;
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        value.data = (int)tValue.getDimension(displayMetrics);
                    } else if(tValue.type == TypedValue.TYPE_INT_BOOLEAN) {
                        value.kind = 5;
                        value.data = tValue.data;
                    } else if(tValue.type == TypedValue.TYPE_FLOAT) {
                        value.kind = 6;
                        // For a float, data holds the raw bits rather than the number, so the
                        // whole TypedValue is kept and getFloat later reads it with getFloat().
                        value.typedValue = tValue;
                    } else {
                        // Any other literal, such as a color or an integer, keeps its raw data,
                        // which getColor, applyImage, applyBackground and applyTextColor then use
                        // as an ARGB color.
                        value.kind = 2;
                        value.data = tValue.data;
                    }
                } else {
                    // A reference is classified by its resource type name, and for kinds 0 and 1
                    // the id itself is stored so it can be resolved later against the view's
                    // Resources.
                    String resourceType = resources.getResourceTypeName(tValue.resourceId);
                    if (colorType.equals(resourceType)) {
                        value.kind = 0;
                        value.data = tValue.resourceId;
                    } else if (drawableType.equals(resourceType)) {
                        value.kind = 1;
                        value.data = tValue.resourceId;
                    } else if(dimenType.equals(resourceType)) {
                        value.kind = 4;
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        // A dimension reference is resolved to pixels now, so kind 4 data always
                        // holds pixels rather than an id, whether the value was a literal or a
                        // reference.
                        value.data = (int)tValue.getDimension(displayMetrics);
                    } else {
                        // None of the apply methods in this class handles kind 3, so these entries
                        // are stored but change no view.
                        value.kind = 3;
                        value.data = tValue.data;
                    }
                }
            }
            return value;
        }
    }

    private ThemeManager() {
    }

    /**
     * Created on first call; the private constructor means this is the only instance, so
     * getInstance() inside the methods is the same object as this.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public ThemeValue getStyle(int id) {
        return styles.get(id);
    }

    /**
     * Kind 0 yields the default color of the color resource, and kind 2 yields the literal; a
     * missing entry or any other kind gives 0. Unlike the apply methods, this does not check
     * isThemeEnabled.
     */
    public int getColor(Resources res, int id) {
        int color = 0;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        ThemeValue value = ThemeManager.getInstance().getStyle(id);
        if (value != null) {
            switch (value.kind) {
                case 0:
                    ColorStateList csl = res.getColorStateList(value.data);
                    color = csl.getDefaultColor();
                    break;
                case 2:
                    color = value.data;
                    break;
            }
        }

        try {
            final List<String> lambda = new ArrayList<String>(10);
            lambda.add(StringLookup.decode(""));
            lambda.add(StringLookup.decode(""));
            lambda.add(StringLookup.decode(""));
            final int size = lambda.size();
            if (size == 0) {
                return 0;
            }
            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault(lambda.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return color;
    }

    /**
     * Only a kind 1 entry returns its id, so a color reference (kind 0) under the same key still
     * falls back to defaultId; no isThemeEnabled check is made here either.
     */
    public int getResourceIdOrDefault(int styleId, int defaultId) {
        ThemeValue value = getStyle(styleId);
        if(value != null && value.kind == 1) {
            return value.data;
        }
        return defaultId;
    }

    /**
     * Does nothing while no theme is enabled; otherwise it themes the main view, each card in
     * cardContainer, the history view and the texts, and any attribute the style lacks leaves that
     * view as it was.
     */
    public void applyTheme(final SearchController.ViewHolder cvh) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (this.isThemeEnabled()) {
            this.applyBackgroundById(cvh.mainView, R.styleable.SearchThemeAttr_search_main_bg);

            for (int i = 0; i < cvh.cardContainer.getChildCount(); ++i) {
                final View v = cvh.cardContainer.getChildAt(i);
                // The gesture tip is skipped, so it keeps its own background while the cards
                // around it change.
                if (v.getId() != R.id.search_gesture_tip)
                    this.applyBackgroundById(v, R.styleable.SearchThemeAttr_search_card_bg);
            }

            this.applyBackgroundById(cvh.historyView, R.styleable.SearchThemeAttr_search_history_bg);

            this.applyTextColorDefault(cvh.goCancelText, R.styleable.SearchThemeAttr_search_text_color_go_cancel);
            ThemeValue value = getStyle(R.styleable.SearchThemeAttr_search_text_go_cancel_style_bold);
            // A kind 5 value of 0 gives NORMAL and any non-zero value gives BOLD; without the
            // attribute the typeface is not touched.
            if(value != null && value.kind == 5) {
                cvh.goCancelText.setTypeface(null, value.data == 0 ? Typeface.NORMAL : Typeface.BOLD);
            }
            this.applyTextColorDefault(cvh.cardTitleText, R.styleable.SearchThemeAttr_search_text_color_card_title);

            // swipeDownTip may be absent from the holder, so it is themed only when present.
            if(cvh.swipeDownTip != null) {
                this.applyTextColorDefault(cvh.swipeDownTip, R.styleable.SearchThemeAttr_search_text_swipe_down_tip);
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Yields the theme's float only when a theme is enabled and the entry is kind 6 with a
     * TypedValue; for example, a theme value of 0.8 returns 0.8, and in every other case
     * defaultValue comes back unchanged.
     */
    public float getFloat(int styleId, float defaultValue) {
        final Set<String> lambda = new HashSet<String>();
        lambda.add(StringLookup.decode(""));
        lambda.add(StringLookup.decode(""));
        lambda.add(StringLookup.decode(""));
        if(lambda.isEmpty()) {
            defaultValue = 0.f;
        } else {
            lambda.add(StringLookup.decode(""));
            if (this.isThemeEnabled()) {
                ThemeValue style = this.getStyle(styleId);
                if (style != null) {
                    if(style.kind == 6 && style.typedValue != null) {
                        defaultValue = style.typedValue.getFloat();
                    }
                }
            }
        }

        final Set<String> lambda1 = new HashSet<String>(10);
        lambda1.add(StringLookup.decode(""));
        lambda1.add(StringLookup.decode(""));
        if(lambda1.isEmpty()) {
            return 0.f;
        } else {
            lambda1.add(StringLookup.decode(""));
            return defaultValue;
        }
    }

    /**
     * 加载并应用对应theme的图片
     *
     * @param imgView      对应的显示控件
     * @param scaleType    要使用的ScaleType, 传null不修改
     * @param styleId      属性资源id
     * @param defaultResId 默认的资源id, 传0表示不使用
     * @param defaultColor 没有对应theme时使用的滤镜颜色, 传0表示不使用
     */
    public void applyImage(ImageView imgView, ScaleType scaleType, int styleId, int defaultResId, int defaultColor) {
        // Unlike the text and background methods this does not check isThemeEnabled. Kind 0 or 2
        // tints the image, optionally after loading defaultResId, and kind 1 replaces the image;
        // any other kind only changes scaleType. Because 0 means unused, a fully transparent tint
        // cannot be passed as defaultColor.
        AppLog2.warn(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        if (imgView != null) {
            ThemeValue val = styles.get(styleId);

            if (val != null) {
                if (scaleType != null) {
                    imgView.setScaleType(scaleType);
                }
                switch (val.kind) {
                    case 0:
                        if (defaultResId != 0) {
                            imgView.setImageResource(defaultResId);
                        }
                        ColorStateList csl = imgView.getResources().getColorStateList(val.data);
                        imgView.setColorFilter(csl.getDefaultColor());
                        break;
                    case 1:
                        imgView.setImageResource(val.data);
                        break;
                    case 2:
                        if (defaultResId != 0) {
                            imgView.setImageResource(defaultResId);
                        }
                        imgView.setColorFilter(val.data);
                        break;
                }
            } else {
                if (defaultResId != 0) {
                    imgView.setImageResource(defaultResId);
                }
                if (defaultColor != 0) {
                    imgView.setColorFilter(defaultColor);
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * With zero defaults, a view whose style has no entry is left unchanged.
     */
    public void applyImageDefault(ImageView imgView, ScaleType scaleType, int styleId) {
        applyImage(imgView, scaleType, styleId, 0, 0);
    }

    /**
     * Acts only when the application context, the value and the view are all present. Kind 0
     * passes the whole ColorStateList, so state-dependent hint colors survive, unlike getColor,
     * which keeps only the default.
     */
    public void applyHintColor(EditText editText, ThemeValue value) {
        if (BaseApplication.getAppContext() != null && value != null && editText != null) {
            switch (value.kind) {
                case 0:
                    ColorStateList csl = editText.getResources().getColorStateList(value.data);
                    editText.setHintTextColor(csl);
                    break;
                case 2:
                    editText.setHintTextColor(value.data);
                    break;
            }
        }
        final String str1 = StringLookup.decode("");
        final int len = str1.length();
        final StringBuilder str2 = new StringBuilder(new StringBuffer().append(str1).append(StringLookup.decode("")).
                toString());
        for(int i=len-1; i >= 0; i--) {
            str2.append(str1.charAt(i));
        }
        str2.toString().isEmpty();
    }

    /**
     * Writes value into a TextView field found by name through reflection; any exception, such as
     * a missing field or a type mismatch, is swallowed, so the call may silently do nothing.
     */
    public void setTextViewField(EditText editText, int value) {
        try{
            Field field = TextView.class.getDeclaredField(StringLookup.decode(""));
            field.setAccessible(true);
            field.set(editText, value);
        }catch(Exception e){
        }
    }

    /**
     * Returns true only when a background was set. Color and drawable references both go through
     * setBackgroundResource, since either can serve as a background. A ViewStub is skipped because
     * it is replaced when inflated, so a background set on it would not carry over.
     */
    public boolean applyBackground(View v, ThemeValue val) {
        boolean isSet = false;
        final String str1 = StringLookup.decode("");
        final int len = str1.length();
        final StringBuilder str2 = new StringBuilder(new StringBuffer().append(str1).append(StringLookup.decode("")).toString());
        for(int i=len-1; i >= 0; i--) {
            str2.append(str1.charAt(i));
        }
        final String str = str2.toString();
            if (v != null && !(v instanceof ViewStub)) {
                if (val != null) {
                    switch (val.kind) {
                        case 0:
                        case 1:
                            v.setBackgroundResource(val.data);
                            isSet = true;
                            break;
                        case 2:
                            v.setBackgroundColor(val.data);
                            isSet = true;
                            break;
                    }
                }
            }
        AppLog2.warn(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return isSet;
    }

    /**
     * This is the gate for applyBackground: nothing is applied while no theme is enabled, and the
     * result is false.
     */
    public boolean applyBackgroundById(View v, int styleId) {
        if (v != null && isThemeEnabled()) {
            ThemeValue val = styles.get(styleId);
            return applyBackground(v, val);
        }
        return false;
    }

    /**
     * While no theme is enabled, even defaultColor is not applied. For example, with a theme
     * enabled and no entry for styleId, a defaultColor of 0xFF000000 is set but the method still
     * returns false.
     */
    public boolean applyTextColor(TextView v, int styleId, int defaultColor) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        boolean isSet = false;
            if (isThemeEnabled() && v != null) {
                ThemeValue val = styles.get(styleId);
                if (val != null) {
                    switch (val.kind) {
                        case 0:
                            ColorStateList csl = v.getResources().getColorStateList(val.data);
                            v.setTextColor(csl);
                            isSet = true;
                            break;
                        case 2:
                            v.setTextColor(val.data);
                            isSet = true;
                            break;
                    }
                }

                //如果没有设置新的颜色，则使用默认颜色
                if (!isSet && defaultColor != 0) {
                    v.setTextColor(defaultColor);
                }
            }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return isSet;
    }

    public boolean applyTextColorDefault(TextView v, int styleId) {
        return applyTextColor(v, styleId, 0);
    }

    public boolean isThemeEnabled() {
        return themeMode != 0;
    }

    /**
     * Both isThemeApplied and isDisabled derive from themeMode alone, so they change only through
     * loadTheme.
     */
    public boolean isThemeApplied() {
        return isThemeEnabled();
    }

    public boolean isDisabled() {
        return !isThemeApplied();
    }

    // The applied theme carries no icon pack: no custom icons, icons are drawn as the apps give them.
    public Bitmap getCustomIcon(ComponentName componentName, String packageName) {
        return null;
    }

    /** The package of the applied theme, null while the launcher's own shows. */
    public String getThemeName() {
        // This is read from AppSettings and not from themeMode, and loadTheme does not update it.
        return AppSettings.getInstance().getThemeName();
    }

    // The four icons a theme shows for itself, and its icons of the launcher's own items by group: none either.
    public Bitmap getPrimaryIcon() {
        // getThemeBitmap returns null for every index, so all four icon getters return null.
        return getThemeBitmap(0);
    }

    public Bitmap getSecondaryIcon() {
        return getThemeBitmap(1);
    }

    public Bitmap getTertiaryIcon() {
        return getThemeBitmap(2);
    }

    public Bitmap getQuaternaryIcon() {
        return getThemeBitmap(3);
    }

    public boolean isLauncherIconEnabled() {
        return false;
    }

    public boolean isWidgetThemeEnabled() {
        return false;
    }

    public android.util.SparseArray<java.util.HashMap<String, GuideItem>> getGroupIcons() {
        return null;
    }

    public Bitmap loadGroupIcon(GuideItem item, int index) {
        return null;
    }

    /** The theme's own small boost icon: none, so the boost icon keeps its full size. */
    public Bitmap getSmallIconOverride() {
        return null;
    }

    public boolean isIconNormalizationForced() {
        return false;
    }

    public boolean isSmoothScale() {
        return false;
    }

    public boolean isRawIcons() {
        return false;
    }

    public boolean isSkipCrop() {
        return false;
    }

    public boolean isHighQuality() {
        return false;
    }

    /**
     * themeMode is set before the listeners run, so their isThemeEnabled calls see the new state.
     * With a themeId of 0, styles is not cleared, so getStyle, getColor, getResourceIdOrDefault
     * and applyImage, none of which checks isThemeEnabled, still see the previous theme's entries.
     */
    public void loadTheme(Context ctx, int themeId) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        themeMode = themeId;

        if (isThemeEnabled()) {
            styles.clear();

            // getIndexCount and getIndex visit only the attributes the style actually defines, so
            // absent attributes never become entries.
            TypedArray ta = ctx.obtainStyledAttributes(themeId, R.styleable.SearchThemeAttr);
            final int indexCount = ta.getIndexCount();
            for (int index = 0; index < indexCount; index++) {
                loadStyle(ta, ta.getIndex(index));
            }
            // The array is recycled only after the loop, because every parse call reads from it.
            ta.recycle();
        }
        // Listeners are notified whether or not a theme is enabled. Iterating over a copy lets a
        // listener add or remove itself inside update without a ConcurrentModificationException.
        for (ThemeListener listener : new java.util.ArrayList<>(themeListeners)) {
            listener.update();
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * A parse exception is printed and only that attribute is skipped, so one bad attribute does
     * not stop the rest of the theme from loading.
     */
    private void loadStyle(TypedArray ta, int itemAttrId) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        try {
            final ThemeValue style = ThemeValue.parse(ta, itemAttrId);
            if (style != null) {
                styles.put(itemAttrId, style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /** A part of the home screen drawn in the theme: told to update when a theme is loaded. */
    public interface ThemeListener {
        void update();
    }

    /**
     * Duplicates are rejected by equals in addListener, so each listener gets update once per
     * loadTheme call.
     */
    private final java.util.List<ThemeListener> themeListeners = new java.util.ArrayList<>();

    public void addListener(ThemeListener listener) {
        if (!themeListeners.contains(listener)) {
            themeListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void removeListener(ThemeListener listener) {
        themeListeners.remove(listener);
    }

    // The applied theme's sound and icon effects; a theme here brings neither
    public boolean isSoundDisabled() {
        return false;
    }

    public boolean isEffectsEnabled() {
        return false;
    }

    // Queries of the custom shortcut items (items group). Like the icons above, the applied theme carries no
    // art of its own for them: no background, theme or wallpaper bitmaps, no blur, mask, scale or layout change.
    public Bitmap getBackgroundBitmap() {
        return null;
    }

    public Bitmap getThemeBitmap(int index) {
        return null;
    }

    public Bitmap getBlurredBitmap() {
        return null;
    }

    public Bitmap[] getWallpaperBitmaps() {
        return null;
    }

    /**
     * A scale of 1.0 leaves the callers' sizes as they are.
     */
    public float getScale() {
        return 1.0f;
    }

    /**
     * This is true while themeMode is 0, meaning no theme has been loaded or the last theme id was
     * 0.
     */
    public boolean isDefaultTheme() {
        return !isThemeEnabled();
    }

    public boolean isThemeLocked() {
        return false;
    }

    public boolean isBackgroundEnabled() {
        return false;
    }

    public boolean isBlurEnabled() {
        return false;
    }

    public boolean isCompactLayout() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    public boolean isIconMasked() {
        return false;
    }

    public boolean isIconScaled() {
        return false;
    }

    public boolean isTransparentTheme() {
        return false;
    }

    /**
     * Read from AppSettings2 on each call, so a change to the setting takes effect on the next
     * click.
     */
    public boolean isSoundMuted() {
        return AppSettings2.getInstance().isSoundOff();
    }

    /** A menu click: the click sound plays unless sounds are off. */
    public void applyTheme(Context context) {
        // playSoundEffect goes through the system AudioManager.
        if (!isSoundMuted()) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    // The applied theme fixes no effect of its own: effects may be set and their bubble shows.
    public boolean isPromptHidden() {
        return isThemeLocked();
    }

    // The applied theme brings no decoder of its own: views are measured by their render state.
    public BitmapDecoder3 getDecoder() {
        return null;
    }

    // Every theme of the launcher has its black variant.
    public static boolean isSupported() {
        return true;
    }
    // Named bitmaps of the theme (weather, clock and page-indicator art, previews): the ones the app saved in
    // its files (AppSettings2.getBitmap); null where there is none, and the caller keeps its own default.
    public Bitmap getBitmap(String name) {
        return AppSettings2.getInstance().getBitmap(name);
    }

    public Bitmap getBitmap(String group, String name) {
        return AppSettings2.getInstance().getBitmap(group, name);
    }

    public Bitmap loadBitmap(String name) {
        // loadBitmap and getDefaultBitmap return the same saved bitmap as getBitmap for the same
        // name.
        return getBitmap(name);
    }

    public Bitmap loadBitmap(String group, String name) {
        return getBitmap(group, name);
    }

    public Bitmap getDefaultBitmap(String name) {
        return getBitmap(name);
    }

    /**
     * A missing bitmap gives null. Otherwise the drawable is built with the application's
     * Resources, which sets its density, so this needs the application context to be available.
     */
    public android.graphics.drawable.Drawable getThemeDrawable(String group, String name) {
        Bitmap bitmap = getBitmap(group, name);
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(
                BaseApplication.getAppContext().getResources(), bitmap);
    }

    // the 3D theme engine that runs the current theme
    public TorchManager getCurrentTheme() {
        // Returned as stored in AppSettings2; ThemeManager keeps no reference of its own.
        return AppSettings2.getInstance().getManager();
    }
}
