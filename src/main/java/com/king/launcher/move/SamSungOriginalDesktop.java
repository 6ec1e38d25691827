/*
 * Copies home-screen items from the rows at favoritesUri into this launcher's LauncherProvider.
 * importItems reads the rows for the first layout id, turns item kinds 0 and 1 into ShortcutInfo
 * and kind 2 into FolderData, inserts each one, and passes the collected folder ids to
 * commitItems. pickBestId ranks candidate ids by the Placement tallies that queryStatsForId builds
 * from the first workspace. The inherited fields loadedCount, nextFavoriteId, nextScreenId,
 * shortcuts, folders, titles and titleById are filled as side effects of the import, so they hold
 * the last import's results.
 */
package com.king.launcher.move;

import app.util.AppLog2;
import app.util.ColumnIndexes2;
import app.util.FolderData;
import app.util.LauncherConfig;
import app.util.LauncherCore;
import app.util.Logger7;
import app.util.ShortcutInfo;
import app.util.StringLookup;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.king.launcher.LauncherProvider;
import com.sys.launcher.app.BaseApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SamSungOriginalDesktop extends LauncherConfig
{
    private static final String LOG_TAG = StringLookup.decode("");
    private static final String CONTENT_URI = StringLookup.decode("");

    @Override
    public String getSourceName()
    {
        return StringLookup.decode("");
    }

    @Override
    public long loadMaxId()
    {
        // Stays -1 if the query throws, so -1 is what callers get for any failed read.
        long id = -1;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        ContentResolver cr = LauncherCore.getInstance().getContext()
                .getContentResolver();
        Cursor c = null;
        try
        {
            String selection=StringLookup.decode("");
            String projection[]=new String[]{
                    StringLookup.decode("")};
            
            c=cr.query( Uri.parse(CONTENT_URI), new String[] { StringLookup.decode("") },selection , projection, null);
            if ( c == null )
            {
                // A null cursor is reported as -1, the same value as a failed query.
                return -1;
            }
            String colDBid=StringLookup.decode("");
            int col = c.getColumnIndexOrThrow(colDBid);
            // 只有完整读完游标后才采用读到的最后一个 id
            int lastId = -1;
            // An empty cursor leaves lastId at -1. With several rows, the value from the last row
            // in cursor order wins, which is not necessarily the largest.
            while ( c.moveToNext() )
            {
                lastId = c.getInt(col);
            }
            Logger7.info(LOG_TAG, StringLookup.decode("") + lastId);
            id = lastId;
        }
        catch ( Throwable t )
        {
            Logger7.info(LOG_TAG, StringLookup.decode("") + t.getMessage());
        }
        finally
        {
            if ( c != null )
            {
                c.close();
            }
        }
        if(TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            return 0L;
        }
        return id;
    }

    /**
     * 从给定的 id 中选出最合适的一个
     */
    @Override
    public long pickBestId(List<Long> otherSuccessIds)
    {
        // These starting thresholds mean the first pass only picks a candidate with fewer than 16
        // free cells, or exactly 16 with a span area above 8.
        int minFreeCells=16;
        int minSpanCells=8;
        int countRemainder=0;
        // The TreeMap walks ids in ascending order, so on a full tie the smaller id, reached
        // first, is kept. Ids whose stats query returns null never enter the map.
        Map stats = new TreeMap();
        Iterator it = otherSuccessIds.iterator();
        while( it.hasNext() )
        {
            long germSeedId = ( (Long) it.next() ).longValue();
            Placement p = queryStatsForId(germSeedId);
            if ( p != null )
            {
                stats.put(germSeedId, p);
            }
        }

        long bestId = -1;
        it = stats.keySet().iterator();
        while( it.hasNext() )
        {
            long plantId = ( (Long) it.next() ).longValue();
            Placement p = (Placement) stats.get(plantId);
            // Only ids with a wide widget in the top two rows qualify. An id with no counted items
            // and no free cells is skipped even if it has such a widget.
            if ( ! p.hasSpan || ( p.count == 0 && p.freeCells == 0 ) )
            {
                continue;
            }
            // Fewer free cells wins, and equal free cells go to the larger span area. Example: id
            // 3 (free 10, span 3) is taken first because 10 < 16; then id 7 (free 10, span 6)
            // replaces it because 6 > 3.
            if ( p.freeCells < minFreeCells )
            {
                minFreeCells = p.freeCells;
                minSpanCells = p.spanCells;
            }
            else if ( p.freeCells == minFreeCells && p.spanCells > minSpanCells )
            {
                minFreeCells = p.freeCells;
                minSpanCells = p.spanCells;
            }
            else
            {
                continue;
            }
            bestId = plantId;
        }


        // Fallback when no id qualified: take the id with the most counted items. Ties keep the
        // smaller id, and if every count is 0 the result stays -1.
        if ( bestId == -1 )
        {
            it = stats.keySet().iterator();
            while( it.hasNext() )
            {
                long plantId = ( (Long) it.next() ).longValue();
                Placement p = (Placement) stats.get(plantId);
                if ( p.count > countRemainder )
                {
                    countRemainder = p.count;
                    bestId = plantId;
                }
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));


        // Returns -1 when the stats map is empty or no id passes either pass.
        return bestId;
    }

    /**
     * Tallies, for one id on the first workspace, the kind 0–2 items, the area left after
     * subtracting every item's span, and whether a wide widget sits in the top two rows. Returns
     * null if the query throws.
     */
    public Placement queryStatsForId(long id)
    {
        Placement stats = null;
        if(TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            return stats;
        }
        ContentResolver resolver = LauncherCore.getInstance().getContext().getContentResolver();
        Cursor c = null;
        String selection=getSelectionPrefix()+StringLookup.decode("")+ StringLookup.decode("")+ StringLookup.decode("");
        // The first argument is the id being scored; the second restricts the count to the first
        // workspace id.
        String[]selectionArg=new String[]{String.valueOf(id),String.valueOf(getWorkspaceIds()[0])};

        stats = new Placement();
        try {
            c = resolver.query(Uri.parse(favoritesUri), null,selection , selectionArg, null);
            ColumnIndexes2 INDEXES = new ColumnIndexes2(c);

            while (c.moveToNext()) {
                final int type = c.getInt(INDEXES.itemType);
                final int spanX = c.getInt(INDEXES.spanX);
                final int spanY= c.getInt(INDEXES.spanY);
                int typeKind = getItemKind(type);
                // Kinds 0, 1 and 2 are the shortcut and folder kinds that importItems copies;
                // every other kind is treated as a widget-like item here.
                if(!(typeKind == 0 ||typeKind == 1 ||typeKind == 2))
                {
                    int y = c.getInt(INDEXES.cellY);
                    // 记录位于前两行、宽度至少为 3 的组件
                    if (  ( y + spanY <= 2 ) && ( spanX >= 3 ) && ( spanY >= 1 ) )
                    {
                        stats.hasSpan = true;
                        // A later matching row overwrites spanCells, so it holds the area of the
                        // last qualifying item in cursor order. Example: a 4x2 item at y=0 passes
                        // (0+2 ≤ 2, 4 ≥ 3) and sets spanCells to 8.
                        stats.spanCells = spanX * spanY;
                    }
                    // Every item, widget or not, reduces freeCells by its spanX × spanY area.
                    stats.freeCells-=spanX * spanY;
                }
                else
                {
                    stats.count++;
                    stats.freeCells-=spanX * spanY;

                }
            }
        } catch (Exception e){
            // Partial tallies are discarded, so pickBestId drops this id entirely.
            stats = null;
        }finally {
            if(c!=null)  c.close();
        }
        Context context= BaseApplication.getAppContext();
        if(context!=null){
            String packageName= context.getPackageName();
            if(packageName==null){
                return null;
            }
        }
        return stats;
    }


    @Override
    public boolean importItems()
    {
        {
            try
            {
                ArrayList<String> packages = new ArrayList<String>(5);
                packages.add(StringLookup.decode(""));
                packages.add(StringLookup.decode(""));
                packages.add(StringLookup.decode(""));


                int applicationCount = packages.size();
                if (applicationCount == 0) {
                    return false;
                }
                for (int i = 0; i < applicationCount; i++) {
                    AppLog2.infoDefault(""+packages.get(i));
                }


            }catch (Exception e){
                e.printStackTrace();
                return false;
            }


        }
        Context context = LauncherCore.getInstance().getContext();
        LauncherProvider provider = LauncherCore.getProvider();
        if ( provider == null )
        {
            return false;
        }

        // 初始化
        loadedCount = 0;
        // Only folder ids are collected here; shortcut ids never reach commitItems through this
        // list.
        List<Long> otherSuccessIds = new ArrayList<Long>();

        ContentResolver resolver = context.getContentResolver();
        Uri favoritesUri = Uri.parse(this.favoritesUri);
        PackageManager packageManager = context.getPackageManager();

        // 数据库取数据
        String selection = StringLookup.decode("");

        String layoutIds[] = new String[1];
        // Only the first layout id is used as the query argument.
        layoutIds[0] = String.valueOf(getLayoutIds()[0]);

        //内容提供器查询数据库
        Cursor c = null;
        try
        {

            c = resolver.query(favoritesUri, null, selection, layoutIds, null);

            if ( c == null )
            {
                // A null cursor aborts the import before anything is inserted.
                reportError(StringLookup.decode("") + Status.Query.NULL_CURSOR);
                return false;
            }
            int max = 0;
            ColumnIndexes2 INDEXES = new ColumnIndexes2(c);

            while ( c.moveToNext() )
            {
                String title = c.getString(INDEXES.title);
                int type = c.getInt(INDEXES.itemType);
                int typeKind = getItemKind(type);
                int screen = c.getInt(INDEXES.screen);

                Logger7.info(LOG_TAG, StringLookup.decode("") + title + StringLookup.decode("")+ typeKind+StringLookup.decode("")+ screen);

                // Rows of any kind other than 0, 1 or 2 are logged and then skipped.
                if( typeKind == 0 ||typeKind == 1 )
                {
                    ShortcutInfo shortcutInfo = readShortcut(c, context, INDEXES, packageManager,typeKind);

                    if ( shortcutInfo != null )
                    {
                        titles.add(shortcutInfo.getIntent().toString());

                        final ContentValues values = new ContentValues();
                        final long shortcutId = shortcutInfo.id;

                        values.put(StringLookup.decode(""), shortcutId);
                        shortcutInfo.writeToContentValues(values);
                        // Each row is inserted as soon as it is read. If a later row throws, the
                        // inserts already done are not undone in this method.
                        provider.insertFavorite(values);

                        loadedCount++;
                        shortcuts.add(shortcutInfo);
                        // nextFavoriteId only ever grows, so it ends at the largest id seen across
                        // shortcuts and folders.
                        if (shortcutInfo.id > nextFavoriteId) {
                            nextFavoriteId = shortcutInfo.id;
                        }
                        if (shortcutInfo.screen > max) {
                            max = shortcutInfo.screen;
                        }
                    }
                }
                else if ( typeKind == 2 )
                {
                    FolderData fd = readFolder(c, INDEXES, typeKind);
                    if ( fd != null )
                    {
                        final ContentValues values = new ContentValues();

                        values.put(StringLookup.decode(""), fd.id);
                        fd.writeToValues(values);

                        provider.insertFavorite(values);

                        titleById.put(fd.id, fd.title);
                        folders.add(fd);
                        // Folder ids are recorded both here and in titleById, which keys folder
                        // titles by id.
                        otherSuccessIds.add(fd.id);
                        loadedCount++;
                        if (fd.id > nextFavoriteId) {
                            nextFavoriteId = fd.id;
                        }
                        if (fd.screen > max) {
                            max = fd.screen;
                        }
                    }
                }

            }
            // max starts at 0, so an import with no usable rows still sets nextScreenId to 1.
            setNextIndex(max);
        }
        catch ( Exception e )
        {
            Logger7.debug(LOG_TAG, StringLookup.decode("") + e.getMessage());
            logException(e, StringLookup.decode(""));
            return false;
        }
        finally
        {
            if ( c != null )
            {
                c.close();
            }
        }

        // The import only reports success if commitItems does; every earlier failure path returns
        // false first.
        return commitItems(otherSuccessIds, true);

    }

    /**
     * The next free screen is the one after the highest screen used. Example: max 4 gives 5.
     */
    protected void setNextIndex(int maxScreen)
    {
        this.nextScreenId =  maxScreen + 1 ;
    }

    @Override
    public boolean importLayout()
    {
        // When the database is empty, the default layout is loaded instead of importing.
        if ( isDbEmpty() )
        {
            String fileName = "";
            return loadDefault(fileName, null);
        }
        return super.importLayout();
    }

    @Override
    public ComponentName resolveComponent(final String custom)
    {
        final Context context= BaseApplication.getAppContext();
        if(context!=null){
            String packageName=context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        ComponentName component;
        // A null or empty custom string resolves to no component.
        if ( !TextUtils.isEmpty(custom) )
        {
            Intent intent = null;
            try
            {
                intent = Intent.parseUri(custom, 0);
                // An intent with an explicit component is used directly; otherwise resolution
                // falls back to the superclass using the raw string.
                if( null==intent.getComponent() ){
                    component = super.resolveComponent(custom);
                }else {
                    component = intent.getComponent();
                }

            }
            catch ( URISyntaxException e )
            {
                e.printStackTrace();
                // A string that does not parse as an intent URI gives null instead of throwing.
                component = null;
            }
        }else {
            component=null;
        }

        Context context2 = BaseApplication.getAppContext();
        // Without an application context, null is returned even if a component was resolved above.
        if(context2==null){
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return component;

    }

}
