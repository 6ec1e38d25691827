/*
 * Reads rows of another launcher's favorites data and turns them into ShortcutInfo and FolderData
 * items, overriding the SamSungOriginalDesktop behaviour. performMigration picks a source string
 * and passes it to importFrom. buildShortcutInfo parses each row's intent and filters it through
 * isBlocked and isExcluded. It records in the shared homeFound and homeClassFound flags whether
 * the home component or a matching class name was seen, then maps the row's type, container and
 * cell columns into launcher positions. buildFolderInfo applies a similar position mapping to
 * folder rows, and the type getters give the item type numbers this source uses.
 */
package com.king.launcher.move;

import app.util.LauncherCore;
import app.util.AppLog2;
import app.util.ColumnIndexes2;
import app.util.FolderData;
import app.util.ShortcutInfo;
import app.util.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.net.URISyntaxException;

public class SamSungS6Desktop extends SamSungOriginalDesktop {

    @Override
    public String getFavoritesAuthority(){
        return StringLookup.decode("");
    }

    @Override
    public String getSettingsAuthority(){
        return StringLookup.decode("");
    }

    /**
     * Maps settingFlag to a state: 2 gives 1, 3 gives 2, 4 gives 4, 1 gives 0 and any other value
     * gives -1. An empty built string forces 0 instead, and a missing application context makes
     * the method return 0 whatever the flag.
     */
    @Override
    public int getStateCode(int settingFlag) {
        String key = StringLookup.decode("");
        int enchantStates = key.length();
        key = new StringBuffer().append(key).append(StringLookup.decode("")).toString();
        StringBuilder cipher = new StringBuilder(key);
        // append the first part of the key in reverse order
        for (int i = enchantStates - 1; i >= 0; i--) {
            cipher.append(key.charAt(i));
        }

        // The value -1 survives only when settingFlag is none of 1 to 4 and the built string is
        // not empty.
        int condition = -1;
        if(cipher.toString().isEmpty()){
            condition = 0;
        }
        else if(settingFlag == 2){
            condition = 1;
        }
        else if(settingFlag == 3){
            condition =2;
        }else
            if(settingFlag == 4){
                condition = 4;
            }
            else if(settingFlag == 1){
                condition = 0;
            }
        if(BaseApplication.getAppContext() == null){
            return 0;
        }
        return condition;
    }

    @Override
    public boolean performMigration() {
        AppLog2.info(
                StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString()
        );

        boolean sevenResult;
        // The alternate source is a single decoded string; otherwise the source is assembled from
        // decoded pieces separated by the digits 1, 2 and 3.
        if(useAlternateSource()) {
            sevenResult = importFrom(StringLookup.decode(""), null);
        }else{
            sevenResult = importFrom(new StringBuilder(StringLookup.decode(""))
                    .append(String.valueOf(1) + StringLookup.decode("")
                            +String.valueOf(2) + StringLookup.decode("")+
                            String.valueOf(3))
                    .append(StringLookup.decode("")).toString(), null);
        }

        AppLog2.error(
                StringLookup.decode(""),
                StringLookup.decode("")
        );

        return sevenResult;
    }

    /**
     * The argument is not used; nextIndex is set to CancelFlag on every call.
     */
    @Override
    protected void setNextIndex(int next) {
        nextIndex = CancelFlag;
    }

    /**
     * Returns null for a null cursor, an unparsable or null intent, or a blocked or excluded
     * component; otherwise fills the id, title, position, size and icon fields from the current
     * cursor row.
     */
    @Override
    public ShortcutInfo buildShortcutInfo(Cursor c, Context context,
                                                           ColumnIndexes2 indexes, PackageManager pm, int itemTypeValue) {

        AppLog2.warnDefault(StringLookup.decode(""),
                StringLookup.decode(""));

        ShortcutInfo result = null;
        String intentDescription;
        Intent intent;
        // a row that cannot be used leaves the result null
        load:
        if (c != null) {
            ShortcutInfo info = new ShortcutInfo();

            intentDescription = c.getString(indexes.intentIndex);
            try {
                intent = Intent.parseUri(intentDescription, 0);
            } catch (URISyntaxException e) {
                logException(e, StringLookup.decode(""));
                break load;
            }
            if (intent == null) {
                break load;
            }

            // A nonzero item type is reset to 0 when the intent has the decoded action and also
            // the decoded category.
            if (itemTypeValue != 0) {
                String action = intent.getAction();
                if (action != null && action.equals(StringLookup.decode(""))) {
                    if (intent.hasCategory(StringLookup.decode(""))) {
                        itemTypeValue = 0;
                    }
                }
            }

            // skip blocked or excluded components
            ComponentName cn = intent.getComponent();
            if (cn != null && (isBlocked(cn) || isExcluded(intent, cn, pm, itemTypeValue))) {
                break load;
            }

            // Both flags only ever change from false to true, so once any row matches they stay
            // set for all later rows.
            if(cn != null) {
                if(!homeFound) homeFound = (cn.compareTo(homeComponent) == 0);
                if(!homeClassFound){
                    String className = cn.getClassName();
                    homeClassFound = (className != null && className.equals(StringLookup.decode("")));
                }
            }

            String oldTitle = c.getString(indexes.titleIndex);
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null) {
                info.title = ri.activityInfo.loadLabel(pm);
            }
            // The label from the resolved activity wins unless it is null or the stored title
            // already contains it, in which case the stored title is kept.
            if (info.title == null || (oldTitle != null && oldTitle.contains(info.title))) {
                info.title = oldTitle;
            }

            info.id = c.getLong(indexes.idIndex);
            info.intent = intent;
            int typeNum = c.getInt(indexes.itemTypeIndex);

            // Type 3 rows take their real type from the number column.
            if (typeNum == 3) {
                typeNum = c.getInt(indexes.numberIndex);
            }

            // For type 1 the container column gives the screen and cellX copies it, so a row with
            // container 2 lands at screen 2, cellX 2, cellY 0.
            if (typeNum == 1) {
                info.screen = c.getInt(indexes.containerIndex);
                info.cellX = info.screen;
                info.cellY = 0;
            } else {
                // Other types look up cellX in containerMap keyed by the type; without an entry,
                // cellX is the number column plus baseOffset, for example 3 + 10 = 13.
                long containerKey = typeNum;
                if (containerMap.containsKey(containerKey)) {
                    info.cellX = containerMap.get(containerKey);
                } else {
                    info.cellX = c.getInt(indexes.numberIndex) + baseOffset;
                }
                info.screen = c.getInt(indexes.containerIndex);
                info.cellY = c.getInt(indexes.cellIndex);
            }
            // Type 1 becomes container -101 and type 0 becomes -100; any other type is stored as
            // the container unchanged.
            if (typeNum == 1) {
                typeNum = -101;
            } else if (typeNum == 0) {
                typeNum = -100;
            }
            info.container = typeNum;
            info.itemType = itemTypeValue;
            // spanX comes from the row column and spanY from the col column.
            info.spanX = c.getInt(indexes.rowIndex);
            info.spanY = c.getInt(indexes.colIndex);
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = c.getString(indexes.packageIndex);
            info.iconResource.resourceName = c.getString(indexes.resourceIndex);
            info.updateIcon(loadIcon(c, indexes.iconIndex));
            result = info;
        }
        AppLog2.info(
                StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString()
        );

        return result;
    }

    @Override
    public FolderData buildFolderInfo(Cursor c, ColumnIndexes2 indexes,
                                                            int type) {
        FolderData info;
        info = new FolderData();

        // Null or empty titles fall back to the unnamed folder string, and stay as they were if
        // Resources is null.
        CharSequence oldTitle = c.getString(indexes.titleIndex);
        if(oldTitle == null || oldTitle.toString().isEmpty()){
            Context context = LauncherCore.getInstance().getContext();
            Resources res = context.getResources();
            if(res != null) {
                oldTitle = res.getString(R.string.unnamed_folder_aliases);
            }
        }
        info.title = oldTitle;
        info.id = c.getLong(indexes.idIndex);
        // Unlike shortcuts, folder rows use the item type column directly, never reread it from
        // the number column and never consult containerMap.
        int typeNum = c.getInt(indexes.itemTypeIndex);
        if (typeNum == 1) {
            info.screen = c.getInt(indexes.containerIndex);
            info.cellY = 0;
            info.cellX = info.screen;
        } else {
            info.cellX = c.getInt(indexes.numberIndex) + baseOffset;
            info.screen = c.getInt(indexes.containerIndex);
            info.cellY = c.getInt(indexes.cellIndex);
        }
        if (typeNum == 1) {
            typeNum = -101;
        } else if (typeNum == 0) {
            typeNum = -100;
        }
        info.container = typeNum;
        // Every folder gets item type 2 and a one by one span, whatever the row holds.
        info.itemType = 2;
        info.spanX = 1;
        info.spanY = 1;

        // The folder is fully built before this check, but a missing application context discards
        // it and returns null.
        if(BaseApplication.getAppContext() == null){
            String defenseKey = StringLookup.decode("");
            AppLog2.warnDefault(defenseKey);
            return null;
        }

        return info;
    }

    /**
     * Each array holds the single type number this source uses: widgets 4, apps 3, shortcuts 1,
     * folders 2 and default 0, with getItemTypes returning the same 1 as shortcuts.
     */
    @Override
    public int[] getWidgetTypes(){ return new int[]{4}; }

    @Override
    public int[] getAppTypes() { return new int[]{3}; }

    @Override
    public int[] getShortcutTypes() {return new int[]{1};}

    @Override
    public int[] getFolderTypes() { return new int[]{2}; }

    @Override
    public int[] getDefaultTypes() { return new int[]{0}; }

    @Override
    public int[] getItemTypes() {
        return new int[]{1};
    }

}
