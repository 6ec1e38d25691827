package app.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Import of another (vendor) launcher's desktop: reads that launcher's favorites table through its
 * content provider and maps its item types and containers onto ours. The vendor classes in
 * com.king.launcher.move name the vendor's codes; this base holds the common steps.
 */
public class LauncherConfig {

    /** Item kinds that {@link #convertState(int)} answers. */
    public static final int KIND_APP = 0;
    public static final int KIND_SHORTCUT = 1;
    public static final int KIND_FOLDER = 2;
    public static final int KIND_WIDGET = 4;

    public static boolean legacyMode;
    public static boolean reduceColumns;
    private static boolean gridEnabled;
    private static boolean compatLayout;
    private static final FolderPlacements placements = new FolderPlacements();

    public String packageKey;
    public String favoritesUri;
    public int loadedCount;
    public long nextFavoriteId;
    public int nextScreenId;
    public int nextIndex;
    public int baseOffset;
    public boolean homeFound;
    public boolean homeClassFound;
    public ComponentName homeComponent;
    public final List<String> titles = new ArrayList<String>();
    public final Map<Long, CharSequence> titleById = new HashMap<Long, CharSequence>();
    public final Map<Long, Integer> containerMap = new HashMap<Long, Integer>();

    public static boolean enableGrid() {
        return gridEnabled;
    }

    public static boolean layoutCompat() {
        return compatLayout;
    }

    public static FolderPlacements folderPlacements() {
        return placements;
    }

    /** The icon blob of a favorites row, or null when it has none or it does not decode. */
    public static Bitmap readIcon(Cursor c, int iconIndex) {
        byte[] data = c.getBlob(iconIndex);
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Cells that folders take on each screen while a layout is read. */
    public static class FolderPlacements {
        private final Map<Long, List<int[]>> cells = new HashMap<Long, List<int[]>>();

        public void recordPlacement(Long screen, int cellX, int cellY) {
            List<int[]> list = cells.get(screen);
            if (list == null) {
                list = new ArrayList<int[]>();
                cells.put(screen, list);
            }
            list.add(new int[] { cellX, cellY });
        }
    }

    /** What one vendor screen holds, for picking the best screen to import. */
    public static class Placement {
        public boolean hasSpan;
        public int spanCells;
        public int freeCells = 16;
        public int count;
    }

    public static class Status {
        public enum Query {
            NULL_CURSOR
        }
    }

    protected Context getContext() {
        return BaseApplication.getAppContext();
    }

    // ----- the vendor's names -----

    public String getSourceName() {
        return getClass().getSimpleName();
    }

    public String getLauncherPackage() {
        return packageKey;
    }

    public String getPackageName() {
        return getLauncherPackage();
    }

    public String getFavoritesAuthority() {
        return getLauncherPackage();
    }

    public String getSettingsAuthority() {
        return getFavoritesAuthority();
    }

    public String getContentUri() {
        return favoritesUri;
    }

    public String getHomeAction() {
        return Intent.ACTION_MAIN;
    }

    public String getSearchAction() {
        return Intent.ACTION_SEARCH;
    }

    public String getSettingsAction() {
        return android.provider.Settings.ACTION_SETTINGS;
    }

    // ----- the vendor's codes: item types and containers -----

    /** Vendor item types of folders. */
    public int[] getStateCodes() {
        return new int[] { KIND_FOLDER };
    }

    /** Vendor item types of widgets. */
    public int[] getFirstCodes() {
        return new int[] { KIND_WIDGET };
    }

    /** The vendor's desktop container. */
    public int[] getSecondCodes() {
        return new int[] { -100 };
    }

    /** The vendor's hotseat container. */
    public int[] getThirdCodes() {
        return new int[] { -101 };
    }

    /** Vendor item types of apps. */
    public int[] getFourthCodes() {
        return new int[] { KIND_APP };
    }

    public int[] getDesktopContainers() {
        return getSecondCodes();
    }

    public int[] getHotseatContainers() {
        return getThirdCodes();
    }

    public int[] getWorkspaceIds() {
        return getDesktopContainers();
    }

    public int[] getLayoutIds() {
        return getDesktopContainers();
    }

    public int[] getFolderTypes() {
        return getStateCodes();
    }

    public int[] getWidgetTypes() {
        return getFirstCodes();
    }

    public int[] getDefaultTypes() {
        return getFourthCodes();
    }

    public int[] getShortcutTypes() {
        return new int[] { KIND_SHORTCUT };
    }

    public int[] getAppTypes() {
        return new int[0];
    }

    public int[] getCardTypes() {
        return new int[0];
    }

    public int[] getItemTypes() {
        return getShortcutTypes();
    }

    public long[] getProfiles() {
        return new long[] { 0 };
    }

    /** The column that holds the item type. */
    public String getTableName() {
        return "itemType";
    }

    public String getSelectionPrefix() {
        return "container";
    }

    public String getFolderChildrenPrefix() {
        return "container";
    }

    public int adjustCode(int aCode) {
        return aCode;
    }

    public int getStateCode(int settingFlag) {
        return convertState(settingFlag);
    }

    /** Our item kind for a vendor item type, -1 when it is none we import. */
    public int convertState(int aCode) {
        if (ArrayUtils3.contains(getDefaultTypes(), aCode) || ArrayUtils3.contains(getAppTypes(), aCode)) {
            return KIND_APP;
        }
        if (ArrayUtils3.contains(getShortcutTypes(), aCode)) {
            return KIND_SHORTCUT;
        }
        if (ArrayUtils3.contains(getFolderTypes(), aCode)) {
            return KIND_FOLDER;
        }
        if (ArrayUtils3.contains(getWidgetTypes(), aCode)) {
            return KIND_WIDGET;
        }
        return -1;
    }

    public int getItemKind(int type) {
        return convertState(adjustCode(type));
    }

    // ----- components -----

    public ComponentName parseComponent(String aData) {
        return aData == null ? null : ComponentName.unflattenFromString(aData);
    }

    public ComponentName resolveComponent(String custom) {
        ComponentName component = parseComponent(custom);
        if (component == null && custom != null && getLauncherPackage() != null) {
            component = new ComponentName(getLauncherPackage(), custom);
        }
        return component;
    }

    public boolean isBlocked(ComponentName cn) {
        return getLauncherPackage() != null && getLauncherPackage().equals(cn.getPackageName());
    }

    public boolean isExcluded(Intent intent, ComponentName cn, PackageManager pm, int itemType) {
        return itemType == KIND_APP && pm.resolveActivity(intent, 0) == null;
    }

    public boolean isWidgetEnabled() {
        return true;
    }

    public AppWidgetProviderInfo findProviderInfo(ComponentName provider) {
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(getContext()).getInstalledProviders()) {
            if (info.provider.equals(provider)) {
                return info;
            }
        }
        return null;
    }

    // ----- the import -----

    /** Whether the vendor launcher is on this device. */
    public boolean getInstance() {
        String pkg = getLauncherPackage();
        if (pkg == null) {
            return false;
        }
        try {
            getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the vendor's newer provider (its settings authority) answers. */
    public boolean useAlternateSource() {
        String authority = getSettingsAuthority();
        return authority != null && getContext().getPackageManager().resolveContentProvider(authority, 0) != null;
    }

    public boolean isFallbackNeeded() {
        return performMigration();
    }

    public boolean performMigration() {
        return importLayout();
    }

    public boolean tryAction(String source, String selection) {
        return importFrom(source, selection);
    }

    /** Reads the favorites table at the given uri. */
    public boolean importFrom(String source, String selection) {
        if (source == null || source.length() == 0) {
            return false;
        }
        favoritesUri = source;
        return importLayout();
    }

    public boolean importLayout() {
        return importItems();
    }

    /** Counts the rows of the favorites table; false when it can't be read or is empty. */
    public boolean importItems() {
        if (favoritesUri == null) {
            return false;
        }
        loadedCount = 0;
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(Uri.parse(favoritesUri), null, null, null, null);
            if (c == null) {
                reportError(String.valueOf(Status.Query.NULL_CURSOR));
                return false;
            }
            loadedCount = c.getCount();
        } catch (Exception e) {
            logException(e, getSourceName());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return loadedCount > 0;
    }

    public boolean isDbEmpty() {
        return loadedCount == 0;
    }

    public boolean loadDefault(String fileName, String selection) {
        return importFrom(fileName, selection);
    }

    protected void setNextIndex(int next) {
        nextIndex = next;
    }

    public long queryLatestId() {
        return loadMaxId();
    }

    public long loadMaxId() {
        return nextFavoriteId;
    }

    public long pickBestId(List<Long> otherSuccessIds) {
        return otherSuccessIds.isEmpty() ? -1 : otherSuccessIds.get(0);
    }

    public void reportError(String message) {
        AppLog2.error(getSourceName(), message);
    }

    public void logException(Exception e, String where) {
        AppLog2.error(getSourceName(), where + e);
    }
}
