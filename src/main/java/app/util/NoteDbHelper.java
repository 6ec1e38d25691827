/*
 * Builds the notes SQLite schema the first time the database is created. Within one transaction it
 * creates a note table from the TableNames column names and then a second table, and it logs
 * progress. The schema version is fixed at 1 and onUpgrade does no work. Table creation depends on
 * an application context being available, and extra logging runs only when DebugFlags is enabled.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class NoteDbHelper extends SQLiteOpenHelper {

    private static final String TAG_DB = StringDecoder.decode( "" );

    private static final String TAG_NAME = StringDecoder.decode( "" );

    /**
     * Passes a decoded database name, a null cursor factory and version 1; SQLiteOpenHelper calls
     * onCreate when a missing database is first opened.
     */
    public NoteDbHelper( final Context context ) {
        super( context, StringDecoder.decode( "" ), null, 1 );
    }

    @Override
    public void onCreate(final SQLiteDatabase db ) {
        // Without an application context no table is created, but SQLiteOpenHelper still records
        // version 1 after onCreate returns, so onCreate will not run again for that file.
        if ( BaseApplication.getAppContext() == null ) {
            AppLog2.warnDefault( StringDecoder.decode( "" ) );
        } else {
            // If either execSQL throws, endTransaction runs without setTransactionSuccessful and
            // rolls back both tables, so no half-built schema remains.
            try {
                db.beginTransaction();

                createMainTable( db );

                createTables( db );

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
        }

        AppLog2.verbose( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion ) {
        //do nothing.
    }

    /**
     * Creates the main table.
     * @param db SQLiteDatabase instance.
     */
    private void createMainTable(final SQLiteDatabase db ) {
        // Repeats the caller's context check, so the statement is built and run only when an
        // application context exists.
        if ( BaseApplication.getAppContext() != null ) {
            if ( DebugFlags.ENABLED ) {
                DebugFlags.log( TAG_DB, StringDecoder.decode( "" ) );
            }

            // The statement joins decoded fragments around the ID, TITLE, CONTENT and TIME column
            // names in that order and runs as a single execSQL.
            final StringBuilder sql = new StringBuilder();
            sql.append( StringDecoder.decode( "" ) );
            sql.append( StringDecoder.decode( "" ) );
            sql.append( StringDecoder.decode( "" ) );

            sql.append( TableNames.NOTE.ID.toString() ).append( StringDecoder.decode( "" ) );
            sql.append( TableNames.NOTE.TITLE.toString() ).append( StringDecoder.decode( "" ) );
            sql.append( TableNames.NOTE.CONTENT.toString() ).append( StringDecoder.decode( "" ) );
            sql.append( TableNames.NOTE.TIME.toString() ).append( StringDecoder.decode( "" ) );
            sql.append( StringDecoder.decode( "" ) );

            db.execSQL( sql.toString() );
        }

        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
    }

    /**
     * Builds a statement around TableNames.TABLE.NAME and the note CONTENT and ID columns, runs
     * it, then logs a short list of decoded strings; unlike createMainTable it has no context
     * check.
     */
    private void createTables( final SQLiteDatabase db ) {
        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );

        final StringBuilder sb = new StringBuilder();
        sb.append( StringDecoder.decode( "" ) ).append( TableNames.TABLE.NAME.toString() ).append( StringDecoder.decode( "" ) );
        sb.append( StringDecoder.decode( "" ) ).append( StringDecoder.decode( "" ) );
        sb.append( TableNames.NOTE.CONTENT.toString() ).append( StringDecoder.decode( "" ) );
        sb.append( TableNames.NOTE.ID.toString() ).append( StringDecoder.decode( "" ) );

        if ( DebugFlags.ENABLED ) {
            DebugFlags.log( TAG_DB, StringDecoder.decode( "" ) + sb.toString() );
        }

        // This runs outside the try below, so a SQL failure propagates to onCreate and aborts its
        // transaction.
        db.execSQL( sb.toString() );

        try {
            // Three entries are added, so count is 3 and each is logged once; an exception while
            // logging is printed, not rethrown.
            final int size = 8;
            final List< String > data = new ArrayList< >( size );
            data.add( StringDecoder.decode( "" ) );
            data.add( StringDecoder.decode( "" ) );
            data.add( StringDecoder.decode( "" ) );
            final int count = data.size();
            if ( count == 0 ) {
                return;
            }
            for ( int i = 0; i < count; i++ ) {
                AppLog2.infoDefault( "" + data.get( i ) );
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
