/*
 * Drives a card that lists notes. The constructor binds views, opens a notes database and starts
 * an asynchronous load that reads rows into NoteItem objects on an IO scheduler and delivers them
 * on the SchedulerHolder scheduler. The subscriber refills the shared notes list and passes it to
 * the adapter, and updateViews then switches among the loading, empty and content layouts. refresh
 * and refreshAll reload only when SettingsStore2 flags a refresh, and they redraw rows when the
 * DateUtils2 date string has changed. Clicks open the note list or the editor, depending on
 * whether any notes were loaded, and report events.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.extrascreen.extrapage.ExtraPageView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class NoteListViewHolder extends BaseViewHolder3 implements View.OnClickListener {
    private RecyclerView recyclerView;

    private View loadingView;
    private LinearLayout emptyLayout, contentLayout;

    /**
     * Shared by the load callback, onClick and updateViews; each load result clears and refills
     * it.
     */
    private ArrayList< NoteItem > notes = new ArrayList<>();
    private NoteListAdapter adapter;
    private final DatabaseHelper2 dbHelper;
    private Context context;

    /**
     * Subscription of the latest load, which cancelTask unsubscribes; each loadNotes call
     * overwrites it.
     */
    private CoverLoader loadTask;

    /**
     * Last date string seen by stateChanged; it starts at the construction-time value, so a
     * refresh on the same date does not redraw.
     */
    private String lastState;

    /**
     * Order matters: context must be set before the adapter and layout manager use it, and
     * dbHelper must be assigned before loadNotes subscribes to a loader that queries it.
     */
    public NoteListViewHolder( final View itemView ) {
        super( itemView );
        context = itemView.getContext();
        adapter = new NoteListAdapter( context );
        bindViews( itemView );

        dbHelper = new DatabaseHelper2( context, StringDecoder.decode( "" ), null, 1 );
        lastState = DateUtils2.getDateBuilder().toString() ;

        loadNotes();
    }

    private void bindViews(final View view ) {
        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
        // findViewById may return null if a view is absent; updateViews checks the three layouts
        // for null before touching them.
        loadingView = view.findViewById( R.id.note_book_item_loading );
        view.findViewById( R.id.iv_note_more ).setOnClickListener( this );
        view.findViewById( R.id.ll_create ).setOnClickListener( this );

        emptyLayout = view.findViewById( R.id.rl_empty );
        contentLayout = view.findViewById( R.id.ll_content );

        recyclerView = view.findViewById( R.id.note_book_list );
        recyclerView.setLayoutManager( new LinearLayoutManager( context ) );
        recyclerView.setAdapter( adapter );

        // The empty placeholder is clickable too and is handled by the rl_empty case in onClick.
        emptyLayout.setOnClickListener(this);

        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) + System.currentTimeMillis() );
    }

    @Override
    public void onClick(final View v ) {
        // Without an application context the click is only logged: no activity starts and
        // currentSource stays unchanged.
        if ( BaseApplication.getAppContext() == null ) {
            AppLog2.warnDefault( StringDecoder.decode( "" ) );
        } else {
            // Sets the static source marker on ExtraPageView before any activity is started.
            ExtraPageView.currentSource = StringDecoder.decode( "" );

            final int id = v.getId();
            switch ( id ) {
                case R.id.iv_note_more:
                    EventReporter4.getInstance().logEvent( false, StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                            StringDecoder.decode( "" ), StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                            StringDecoder.decode( "" ), StringDecoder.decode( "" ) );

                    // With at least one loaded note this opens the list screen; with none, or
                    // before the first load finishes, it opens the editor directly.
                    if ( notes != null && notes.size() != 0 ) {
                        final Intent intent = new Intent( context, NoteListActivity.class );
                        context.startActivity( intent );
                    } else {
                        final Intent intent = new Intent( context, NoteEditActivity.class );
                        context.startActivity( intent );
                    }

                    break;
                // Always opens the editor, whatever notes holds, and logs the event after starting
                // it.
                case R.id.ll_create:
                    final Intent intent = new Intent( context, NoteEditActivity.class );
                    context.startActivity( intent );
                    EventReporter4.getInstance().logEvent( false, StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                            StringDecoder.decode( "" ), StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                            StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                    break;
                case R.id.rl_empty:
                    // Same choice as the more button, but here the event is logged after the
                    // activity is started.
                    if ( notes != null && notes.size() != 0 ) {
                        final Intent intent2 = new Intent( context, NoteListActivity.class );
                        context.startActivity( intent2 );
                    } else {
                        final Intent intent2 = new Intent( context, NoteEditActivity.class );
                        context.startActivity( intent2 );
                    }
                    EventReporter4.getInstance().logEvent( false, StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                            StringDecoder.decode( "" ), StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                            StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                    break;
                default:
                    break;
            }
        }

        AppLog2.verbose( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
    }

    @Override
    public void onBind() {
        //do nothing.
    }

    public void refresh() {
        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) + System.currentTimeMillis() );

        // The reload is asynchronous, so the views change later in the subscriber; the flag is
        // cleared right after the load starts, not when it finishes.
        if ( shouldReload() ) {
           loadNotes();
           SettingsStore2.getInstance().setRefreshRequired( false );
        }

        // A new date string redraws the current rows without reloading them.
        if ( stateChanged() ) {
            if ( adapter != null ) {
                adapter.notifyDataSetChanged();
            }
        }

        if ( TextUtils.isEmpty( StringDecoder.decode( "" ) ) && TextUtils.isEmpty( String.valueOf( System.currentTimeMillis() ) ) ) {
        }
    }

    // Load notes from database.
    private void loadNotes() {
        AppLog2.verbose( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
        // onError and onCompleted both call updateViews, so the loading view is hidden even when
        // the query fails, and notes then keeps its previous contents.
        loadTask = createLoader().subscribe( new ResultSubscriber< List< NoteItem > >() {
            @Override
            public void onCompleted() {
                updateViews();
            }

            @Override
            public void onError(final Throwable e ) {
                updateViews();
            }

            @Override
            public void onNext(final List< NoteItem > noteItems ) {
                // Clears before adding, so repeated loads replace the notes instead of duplicating
                // them.
                notes.clear();
                notes.addAll( noteItems );
                if ( adapter != null ) {
                    adapter.setNotes( notes );
                }
            }
        }
        );
    }

    private void cancelTask() {
        // Unsubscribes only a live subscription, so calling it before any load or after one ends
        // does nothing.
        if ( loadTask != null && ! loadTask.isUnsubscribed() ) {
            loadTask.unsubscribe();
        }
    }

    public void cancelLoad() {
        cancelTask();
    }

    public void refreshAll() {
        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) + System.currentTimeMillis() );
        // Same reload rule as refresh: reload when flagged, then clear the flag.
        if ( shouldReload() ) {
            loadNotes();
            SettingsStore2.getInstance().setRefreshRequired( false );
        }

        // Same redraw rule as refresh: redraw only on a changed date string.
        if ( stateChanged() ) {
            if ( adapter != null ) {
                adapter.notifyDataSetChanged();
            }
        }

        final String text = StringDecoder.decode( "" );
        final int len = text.length();
        final StringBuilder sb = new StringBuilder( text + StringDecoder.decode( "" ) );
        for ( int k = len - 1; k >= 0; -- k ) {
            sb.append( text.charAt( k ) );
        }
        sb.toString().isEmpty();
    }

    private Observable2< List< NoteItem > > createLoader() {
        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );

        // The query runs inside this OnSubscribe callback when the observable is subscribed, not
        // while createLoader runs.
        final Observable2< List< NoteItem > > observable = Observable2.create( new Observable2.OnSubscribe< List< NoteItem > >() {
            @Override
            public void call(final ResultSubscriber< ? super List< NoteItem > > subscriber ) {
                // onStart is sent before any result or error.
                subscriber.onStart();

                final List< NoteItem > list = new ArrayList<>();

                Cursor cursor = null;
                try {
                    final SQLiteDatabase wdb = dbHelper.getWritableDatabase();
                    // Non-distinct query on a decoded table with all columns and no selection,
                    // grouping or having, with a decoded order-by and limit.
                    cursor = wdb.query( false, StringDecoder.decode( "" ), null,
                            null, null, null,
                            null, StringDecoder.decode( "" ), StringDecoder.decode( "" ) );

                    // Each row becomes one NoteItem of id, title, content, time and path. If a
                    // column name is missing, getColumnIndex returns -1, the getter throws, and
                    // the load ends in onError with no partial list.
                    while ( cursor.moveToNext() ) {
                        final int id = cursor.getInt( cursor.getColumnIndex( StringDecoder.decode( "" ) ) );
                        final String title = cursor.getString( cursor.getColumnIndex( StringDecoder.decode( "" ) ) );
                        final String content = cursor.getString( cursor.getColumnIndex( StringDecoder.decode( "" ) ) );
                        final String time = cursor.getString( cursor.getColumnIndex( StringDecoder.decode( "" ) ) );
                        final String path = cursor.getString( cursor.getColumnIndex( StringDecoder.decode( "" ) ) );
                        final NoteItem item = new NoteItem( id, title, content, time, path );

                        list.add( item );
                    }

                    // The full list is delivered once, after every row is read, and then
                    // onCompleted; if an exception occurs, only onError is sent.
                    subscriber.onNext( list );
                    subscriber.onCompleted();

                } catch ( final Exception e ) {
                    subscriber.onError( e );
                } finally {
                    // Runs on every path; if the query itself throws, cursor is still null and is
                    // skipped.
                    if ( cursor != null ) {
                        cursor.close();
                    }
                }
            }
            }
        );

        // subscribeOn puts the query on the IO scheduler, and observeOn moves the callbacks, and
        // so the view updates, to the SchedulerHolder scheduler.
        final Observable2< List< NoteItem > > has = observable
                .subscribeOn( IoScheduler.get() )
                .observeOn( SchedulerHolder.getScheduler() )
        ;

        final Context context = BaseApplication.getAppContext();
        // Returns null only when a context exists but reports no package name; otherwise it
        // returns the scheduled observable.
        if ( context != null && context.getPackageName() == null ) {
            return null;
        }

        return has;
    }

    public void updateViews() {
        final Context context = BaseApplication.getAppContext();
        // Proceeds when there is no app context or the context has a package name, and only after
        // bindViews has found all three views.
        if ( context == null || context.getPackageName() != null ) {
            if ( loadingView != null && emptyLayout != null && contentLayout != null ) {
                // The loading view is hidden on every call. Exactly one of the empty and content
                // layouts is shown, chosen by whether notes has entries.
                loadingView.setVisibility( View.GONE );

                if ( notes == null || notes.size() == 0 ) {
                    emptyLayout.setVisibility( View.VISIBLE );
                    contentLayout.setVisibility( View.GONE );
                } else {
                    emptyLayout.setVisibility( View.GONE );
                    contentLayout.setVisibility( View.VISIBLE );
                }
                EventReporter4.getInstance().logEvent( false, StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                        StringDecoder.decode( "" ), StringDecoder.decode( "" ), StringDecoder.decode( "" ),
                        StringDecoder.decode( "" ),
                        "" + ( notes == null ? 0 : notes.size() ) );
            }
        }

        AppLog2.info( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
    }

    private boolean shouldReload() {
        // refresh and refreshAll clear this flag after starting a reload.
        return SettingsStore2.getInstance().isRefreshRequired();
    }

    /**
     * Returns true once per date change and records the new string. For example, a call after the
     * date changes returns true, and a second call on that same date returns false.
     */
    private boolean stateChanged() {
        final String str = DateUtils2.getDateBuilder().toString();
        if ( TextUtils.equals( lastState, str ) ) {
            return false;
        }

        lastState = str;
        return true;
    }
}
