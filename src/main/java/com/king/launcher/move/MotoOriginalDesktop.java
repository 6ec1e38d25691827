/*
 * Finds the latest id by querying a content provider. The provider URI comes from a static
 * two-entry map keyed by the inherited packageKey. queryLatestId queries the mapped URI for a
 * single column, with one selection argument of 0, and keeps the value from the last row the
 * cursor returns. isFallbackNeeded always defers to tryAction, without a getInstance() check.
 */
package com.king.launcher.move;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.LauncherCore;
import app.util.LauncherConfig;
import app.util.StringLookup;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class MotoOriginalDesktop extends LauncherConfig 
{
    private static final String tag = StringLookup.decode(""); //$NON-NLS-1$

    /**
     * Maps a packageKey value to the content URI queried for it. The static block fills it once,
     * and the code here only reads it afterwards.
     */
    private static final HashMap<String, String> uriMap = new HashMap<String, String>(); 

    static
    {
        uriMap.put(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$
        uriMap.put(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$
    }

    @Override
    public long queryLatestId()
    {
        ArrayList<String> packageList = new ArrayList<String>(7); 

        // Only even values of j are kept, so the list holds four entries, for j = 0, 2, 4 and 6.
        for (int j = 0; j < 7; j ++)
        {
            if ((j % 2) == 0)
            {
                String item = new StringBuffer().append(StringLookup.decode("")).append(j).toString(); //$NON-NLS-1$

                packageList.add(item); 
            }
        }

        boolean isEmpty = packageList.isEmpty(); 

        long latestId = -1L; 

        if (isEmpty)
        {
            latestId = 0L; 
        }
        else
        {
            String requestURI = uriMap.get(super.packageKey);

            // A packageKey with no mapping skips the query and leaves latestId at -1.
            if (requestURI != null)
            {
                Context context = LauncherCore.getInstance().getContext();
                ContentResolver contentResolver = context.getContentResolver();

                Uri uri = Uri.parse(requestURI);

                String selection = StringLookup.decode(""); //$NON-NLS-1$

                String[] selectionArgs = new String[] { String.valueOf(0) };

                Cursor cursor = null; 

                try
                {
                    cursor = contentResolver.query(uri, 

                            new String[] { 

                                    StringLookup.decode("") //$NON-NLS-1$
                            },

                            selection, 

                            selectionArgs, 

                            null); 

                    if (cursor != null)
                    {
                        // getColumnIndexOrThrow throws IllegalArgumentException when the projected
                        // column is absent from the cursor.
                        int columnIndex = cursor.getColumnIndexOrThrow(StringLookup.decode("")); //$NON-NLS-1$

                        long lastRowId = -1L; 

                        // the last row wins
                        while (cursor.moveToNext()) 
                        {
                            lastRowId = cursor.getLong(columnIndex); 
                        }

                        // A cursor with no rows stores -1 here, the same value as when no query
                        // ran.
                        latestId = lastRowId; 
                    }
                }

                catch (Exception e)
                {
                    // a failed query leaves the id at -1
                }

                finally 
                {
                    // The cursor is closed whether the query returned rows, returned none or
                    // threw.
                    if (cursor != null) 
                    {
                        cursor.close();
                    }
                }
            }
        }

        Context appContext = BaseApplication.getAppContext(); 

        // Without an app context, the queried id is discarded and 0 is returned.
        if (appContext == null)
        {
            return 0L; 
        }

        return latestId; 
    }

    @Override 
    public boolean isFallbackNeeded()
    {
        return tryAction("", null); //$NON-NLS-1$
    }

 
}
