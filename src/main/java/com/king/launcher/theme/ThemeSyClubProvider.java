/*
 * A read-only content provider that answers each query according to its selection string alone.
 * One selection returns the current theme name. Any other selection returns one row holding the
 * selection, PNG bytes of an icon, and a display title. The icon comes from one of four
 * ThemeManager icons, the installed apps' icons (resolved through IconCache), ThemeManager group
 * icons, or a bundled drawable, depending on which theme switches are on. The static iconRegistry
 * links each known key to its drawable, group and title, and several lookups share it.
 */
package com.king.launcher.theme;

import app.util.AppIconMap;
import app.util.AppLog2;
import app.util.DefaultAppResolver;
import app.util.GuideItem;
import app.util.IconCache;
import app.util.LauncherCore;
import org.apache.commons.collections4.map.ReferenceMap;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThemeSyClubProvider extends ContentProvider {

    /**
     * Exact selection values that pick which of the four ThemeManager icons query compresses. They
     * are only compared once the selection has passed matchesAllowedPrefix.
     */
    public static final String PATH_ICON_FIRST = StringLookup.decode("");
    public static final String PATH_ICON_SECOND = StringLookup.decode("");
    public static final String PATH_ICON_THIRD = StringLookup.decode("");
    public static final String PATH_ICON_FOURTH = StringLookup.decode("");

    /**
     * Maps a selection key to its bundled drawable, group id, key inside that group, and title. It
     * is filled once in the static block and afterwards only read through findIconInfo, by query,
     * loadCachedIcon and loadResourceIcon.
     */
    private static Map<String, IconInfo> iconRegistry = new ReferenceMap<String, IconInfo>();
        
    static
    {
        // The third argument, 0 or 2 here, is the group id that loadCachedIcon uses as an index
        // into the SparseArray from ThemeManager.getGroupIcons. The second is the key looked up
        // inside that group's map, and the last becomes the cursor's title column.
        iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.icon_app_manager, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.widget_all_apps, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.sort_apps, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.browser, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.calculator, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.calendar, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.camera, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.clock, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.contact, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.download, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.effect, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.filemanager, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.flashlight, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.icon_gprs, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.market, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.music, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.email, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.message_spirit, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.phone, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.record, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.widget_recently, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.settings, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.message, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.theme, StringLookup.decode(""), 2, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.video, StringLookup.decode(""), 0, StringLookup.decode("")));
		iconRegistry.put(StringLookup.decode(""), new IconInfo(R.drawable.wallpaper, StringLookup.decode(""), 2, StringLookup.decode("")));
	}

    /**
     * Encodes the bitmap as PNG bytes. A null bitmap yields null, so query then puts a null blob
     * in the row's second column.
     */
    private static byte[] compressBitmap(Bitmap bitmap) {
		String iconPath = StringLookup.decode("");
		String itemPath = iconPath + StringLookup.decode("");
        
        StringBuilder sb = new StringBuilder(itemPath);
        for(int i = iconPath.length()-1; i>=0; i--){
            sb.append(iconPath.charAt(i));
        }

        byte[] buffer = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(CompressFormat.PNG, 100, baos);
            buffer = baos.toByteArray();
        }

        Set<String> icons = new HashSet<>();
        icons.add(StringLookup.decode(""));
        icons.add(StringLookup.decode(""));
        icons.add(StringLookup.decode(""));
        if(icons.isEmpty()) {
            return null;
        }
        icons.add(StringLookup.decode(""));
        return buffer;
    }

    /**
     * Returns true only when the path starts with one of the two prefixes and an application
     * instance exists. Otherwise query treats the selection as an ordinary icon key.
     */
    private static boolean matchesAllowedPrefix(String path) {
        boolean isEnabledApp = false;
        int counter3 = 0;
		for (int counter = 0; counter <= 4; counter++) {
			counter3 = (counter3/2 == 0) ? --counter3 : ++counter3;
		}
        String[] regExStrArray = {
        		StringLookup.decode(""),
        		StringLookup.decode("")
        };
        for (String regExStr : regExStrArray) {
            if (path.startsWith(regExStr)) {
                isEnabledApp = true;
                break;
            }
        }

        // This check runs after the prefix scan, so a missing application instance overrides a
        // matching prefix and still returns false.
        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }

        return isEnabledApp;
    }

    /**
     * Writes are not supported: delete and update report zero rows changed, and insert and getType
     * return null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Only selection drives the result; uri, projection, selectionArgs and sortOrder are ignored.
     * Each path builds a single-row MatrixCursor.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        MatrixCursor cursor = null;
        // Theme-name request: the row has two columns, the echoed selection and the theme name. A
        // null name is stored as "" so that column is never null.
        if (StringLookup.decode("").equals(selection)) {
            String cpname = ThemeManager.getInstance().getThemeName();
            cursor = new MatrixCursor(new String[]{StringLookup.decode(""), StringLookup.decode("")});
            cursor.addRow(new Object[]{selection, cpname == null ? "" : cpname});
        } else {
            byte[] buffer = null;

            // A selection that passes the prefix check but equals none of the four constants
            // leaves buffer null. The bundled-resource fallback lives only in the else branch, so
            // it does not apply here.
            if (matchesAllowedPrefix(selection)) {
                if (PATH_ICON_FIRST.equals(selection)) {
                    Bitmap cpbm = ThemeManager.getInstance().getPrimaryIcon();
                    buffer = ThemeSyClubProvider.compressBitmap(cpbm);
                } else if (PATH_ICON_SECOND.equals(selection)) {
                    Bitmap cpbm = ThemeManager.getInstance().getSecondaryIcon();
                    buffer = ThemeSyClubProvider.compressBitmap(cpbm);
                } else if (PATH_ICON_THIRD.equals(selection)) {
                    Bitmap cpbm = ThemeManager.getInstance().getTertiaryIcon();
                    buffer = ThemeSyClubProvider.compressBitmap(cpbm);
                } else if (PATH_ICON_FOURTH.equals(selection)) {
                    Bitmap cpbm = ThemeManager.getInstance().getQuaternaryIcon();
                    buffer = ThemeSyClubProvider.compressBitmap(cpbm);
                }
            } else {
                // Sources are tried in priority order. With the full theme on, icons come from the
                // installed apps through loadIconBytes. Otherwise, if the launcher-icon or widget
                // theme is on, they come from ThemeManager group icons. Any Throwable is
                // swallowed, leaving buffer null for the fallback below.
                if (ThemeManager.getInstance().isThemeEnabled()) {
                    try {
                        buffer = loadIconBytes(selection);
                    } catch (Throwable e) {
                        // falls back to the bundled resource icon below
                    }
                } else if (ThemeManager.getInstance().isLauncherIconEnabled()
                        || ThemeManager.getInstance().isWidgetThemeEnabled()) {
                    try {
                        buffer = loadCachedIcon(selection);
                    } catch (Throwable e) {
                        // falls back to the bundled resource icon below
                    }
                }
                // The fallback also covers the case where neither theme switch is on. In that case
                // this line is the only source tried.
                if (buffer == null) {
                    buffer = loadResourceIcon(selection);
                }
            }

            // The title comes from the registry for every icon row, including the four prefix
            // cases. An unregistered key uses the selection itself as its title.
            IconInfo icon = findIconInfo(selection);
            String title = icon != null ? icon.title : selection;

            cursor = new MatrixCursor(new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")});
            cursor.addRow(new Object[]{selection, buffer, title});
        }

        // The check runs after the cursor is built, so with no application instance the caller
        // gets null instead of the row.
        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns null for keys that are not in the registry, and each caller treats that as "no
     * icon".
     */
    private IconInfo findIconInfo(String key) {
        return iconRegistry.get(key);
    }

    /**
     * Produces PNG bytes only when all of these exist: group icons, a registry entry, and a map
     * for that entry's group id. If any lookup is missing, it returns null and query falls back to
     * the bundled resource. The GuideItem may be null when the group map lacks the key; it is
     * still passed to loadGroupIcon.
     */
    private byte[] loadCachedIcon(String iconKey) throws Throwable {
        byte[] data = null;
        
        try{
        
            ArrayList<String> appList = new ArrayList<String>(7);
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            final int N = appList.size();
            if(N==0) {
                return data;
            }
            for (int i = 0; i < N; i++) {
                AppLog2.infoDefault(appList.get(i)+"");
            }
            
        }catch(Exception e){
            e.printStackTrace();
            return data;
        }
        
        // Group icons are indexed first by the IconInfo groupId, then by the IconInfo key inside
        // the HashMap.
        final
                SparseArray<HashMap<String, GuideItem>>
            groupIcons = ThemeManager.getInstance().getGroupIcons();

        if (groupIcons != null) {
            IconInfo iconInfo = findIconInfo(iconKey);
            if (iconInfo != null) {
            	HashMap<String, GuideItem> allItems = groupIcons.get(iconInfo.groupId);
                if (allItems != null) {
                    GuideItem item = allItems.get(iconInfo.key);
                    Bitmap b = ThemeManager.getInstance().loadGroupIcon(item, 0);
                    if (b != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        b.compress(CompressFormat.PNG, 100, baos);
                        data = baos.toByteArray();
                    }
                }
            }
        }
        
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return data;
    }

    /**
     * Decodes the registry drawable through the launcher's Context and returns PNG bytes. The
     * result is null for an unknown key or a missing context. It is also null when BitmapFactory
     * cannot decode the resource, for example an XML drawable, which makes decodeResource return
     * null.
     */
    private byte[] loadResourceIcon(String iconKey) {
        byte[] data = null;
        
        Set<String> icons = new HashSet<>(6);
        icons.add(StringLookup.decode(""));
        icons.add(StringLookup.decode(""));
        if(icons.isEmpty()) {
            return data;
        }
        icons.add(StringLookup.decode(""));
        IconInfo iconInfo = findIconInfo(iconKey);
        if (iconInfo != null) {
        	Context context = LauncherCore.getInstance().getContext();
            if (context != null) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), iconInfo.iconResId);
                if (b != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(CompressFormat.PNG, 100, baos);
                    data = baos.toByteArray();
                }
            }
        }
        
        try{
        
            ArrayList<String> appList = new ArrayList<String>(6);
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            final int N = appList.size();
            if(N==0) {
                return null;
            }
            for (int i = 0; i < N; i++) {
                AppLog2.infoDefault(appList.get(i)+"");
            }
            
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        
        return data;
    }

    /**
     * Rasterises a drawable at its intrinsic size. Translucent drawables get ARGB_8888 to keep
     * alpha, while opaque ones use RGB_565 at half the bytes per pixel. A drawable without an
     * intrinsic size reports -1, so createBitmap throws; inside loadIconBytes that exception
     * reaches query's catch and the resource fallback.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        Bitmap ret = null;

        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            ret = bitmap;
        }
        // Below API 16 the drawn bitmap is discarded and null is returned. loadIconBytes already
        // skips all work on those versions.
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        return ret;
    }

    /**
     * Extracts the text between two marker strings and parses it as a flattened ComponentName.
     * ComponentName.unflattenFromString yields null when the text has no '/' separator.
     */
    private ComponentName parseComponentName(String name) {
        ComponentName ret = null;
        
        try{
        	
            ArrayList<String> appList = new ArrayList<String>(1);
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            appList.add(StringLookup.decode(""));
            final int N = appList.size();
            if(N==0) {
                return ret;
            }
            for (int i = 0; i < N; i++) {
                AppLog2.infoDefault(appList.get(i)+"");
            }
            
        }catch(Exception e){
            e.printStackTrace();
            return ret;
        }
        
        // b points one past the first marker, so markers found at index 3 and index 10 give
        // substring(4, 10). If the first marker is missing, indexOf returns -1, so b becomes 0 and
        // the text is taken from the start. If the second marker is missing, e is -1, the check
        // fails and null is returned. If e is less than b, substring throws, and the exception
        // propagates to the caller.
        int b = name.indexOf(StringLookup.decode("")) + 1;
        int e = name.indexOf(StringLookup.decode(""));
        if (b >= 0 && b <= name.length() && e >= 0 && e <= name.length()) {
            String componentNameString = name.substring(b, e);
            ret = ComponentName.unflattenFromString(componentNameString);
        }
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        return ret;
    }

    /**
     * Looks up the app's drawable in the icon cache and rasterises it. The true argument is passed
     * through to IconCache.loadDrawable unchanged.
     */
    private Bitmap loadBitmapFor(IconCache iconCache, ComponentName cn) {
        return drawableToBitmap(iconCache.loadDrawable(true, cn));
    }

    /**
     * Requires API 16 or higher and a non-null IconCache; otherwise it returns null. Seven fixed
     * keys each map to one DefaultAppResolver lookup. Any other key is treated as a label whose
     * component names are tried in order. The first bitmap found is PNG-encoded, and exceptions
     * are left for query to catch.
     */
    private byte[] loadIconBytes(String iconKey) throws Throwable {
        byte[] data = null;
        
        if (Build.VERSION.SDK_INT >= 16) {
        	IconCache iconCache = LauncherCore.getInstance().getIconCache();
            if (iconCache != null) {
                Bitmap icon = null;
                Context context = LauncherCore.getInstance().getContext();
                if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveUriHandler(context));
                } else if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveExtraIntent(context));
                } else if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveDataComponent(context));
                } else if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveUriHandlerWithFallback(context));
                } else if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveUriComponent(context));
                } else if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveLauncher(context));
                } else if (StringLookup.decode("").equals(iconKey)) {
                    icon = loadBitmapFor(iconCache, DefaultAppResolver.resolveBrowser(context));
                } else {
                    // The first component that yields a non-null bitmap wins. An empty list or
                    // all-null results leave icon null, so query moves on to the bundled resource.
                    List<String> componentNames = AppIconMap.listKeysByLabel(iconKey);
                    for (String componentName : componentNames) {
                        icon = loadBitmapFor(iconCache, parseComponentName(componentName));
                        if (icon != null) {
                            break;
                        }
                    }
                }
                if (icon != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    icon.compress(CompressFormat.PNG, 100, baos);
                    data = baos.toByteArray();
                }
            }
        }
        int counter1 = 0;
		for (int counter = 0; counter <= 1; counter++) {
			counter1 = (counter1/2 == 0) ? --counter1 : ++counter1;
		}
        return data;
    }

    /**
     * Holder for one registry entry. The fields are private but read directly by the enclosing
     * class, and nothing changes them after construction.
     */
    static class IconInfo {
        private int iconResId;
        private String key;
        private int groupId;
        private String title;

        public IconInfo(int iconResId, String key, int groupId, String title) {
            this.iconResId = iconResId;
            this.key = key;
            this.groupId = groupId;
            this.title = title;
        }
    }
}
