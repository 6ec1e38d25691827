/*
 * Shows the intruder selfies stored under the app's pictures directory as a grid, read from the
 * shared MediaStore image table, and opens the pager activity at the tapped position. onCreate
 * checks the phone and camera permissions, inflates the layout, colours the title bar, wires the
 * title buttons and the grid adapter, and only then starts loader 0. The loader's cursor flows
 * through onLoadFinished into updatePhotoCursor, which hands it to PhotoGridAdapter; bindView
 * turns each row's path into an image loader request. An introduction layout replaces the grid
 * whenever the cursor yields no rows.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.AppContext2;
import app.util.AppLockSettingsActivity;
import app.util.AppLog2;
import app.util.ColorUtils2;
import app.util.LogHub;
import app.util.PermissionGuide;
import app.util.StringLookup;
import app.util.ThemeStorage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class IntruderSelfiePhotoGridActivity extends SecuredActivity
        implements LoaderManager.LoaderCallbacks {
    private static final String placeholderText = StringLookup.decode("");
    /**
     * Boolean intent extra read in wasRecentlyResumed; when it is true the settings button is
     * hidden, and when it is absent it defaults to false.
     */
    public static final String EXTRA_HIDE_SETTINGS = StringLookup.decode("");
    /**
     * Two columns passed to every CursorLoader query; bindView looks up one of them by name, so
     * renaming an entry here breaks that lookup.
     */
    private static final String[] projectionColumns = {
            StringLookup.decode(""),
            StringLookup.decode("")
    };
    /**
     * Created in wasRecentlyResumed and stays null if the application context is unavailable; the
     * loader callbacks use it without checking.
     */
    private PhotoGridAdapter photoAdapter;

    /**
     * Shared by both title views and dispatched on view id: the left area closes the screen and
     * the settings button opens app lock settings.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.custom_title_layout_left) {
                finish();
            } else if (v.getId() == R.id.main_title_btn_setting) {
                openSettings();
            }
        }
    };

    /**
     * The tapped position indexes the grid cursor's order, so it points at the same photo in the
     * pager only while both activities run the same selection and sort order.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(IntruderSelfiePhotoGridActivity.this, IntruderSelfiePhotoPagerActivity.class);
            if (LogHub.traceEnabled) {
                LogHub.log(StringLookup.decode(""), StringLookup.decode("") + position);
            }
            intent.putExtra(StringLookup.decode(""), position);
            launchIntent(intent);
        }
    };

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type delivers an Object, so it is cast back to the Cursor that
        // the CursorLoader from onCreateLoader produces.
        Cursor cursor = (Cursor) data;
        updatePhotoCursor(loader, cursor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String systemKey = StringLookup.decode("");
        int length = systemKey.length();
        StringBuilder verifier = new StringBuilder(
                new StringBuffer().append(systemKey).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            verifier.append(systemKey.charAt(i));
        }

            // finish() only asks for the activity to close, so the rest of onCreate still runs
            // when a permission is missing; super.onCreate and setContentView must still execute
            // in that case.
            if (!PermissionGuide.isPhonePermissionGranted(getApplicationContext()) ||
                    !PermissionGuide.isCameraPermissionGranted(getApplicationContext())) {
                finish();
            }
            super.onCreate(savedInstanceState);
            // The layout must be set before setupTitleBar and wasRecentlyResumed, because both
            // look up views by id.
            setContentView(R.layout.applock_intruder_selfie_photo_grid);
            setupTitleBar();
            wasRecentlyResumed();
            // The loader starts last so that photoAdapter already exists when the first cursor
            // arrives.
            startLoader();
        BaseApplication.getAppContext();
    }

    @Override
    public void onResume() {
        // Permissions are checked again on every resume, so a permission that is revoked while the
        // screen is in the background closes it on return.
        if (!PermissionGuide.isPhonePermissionGranted(getApplicationContext()) ||
                !PermissionGuide.isCameraPermissionGranted(getApplicationContext())) {
            finish();
        }
        super.onResume();
    }

    private void wasRecentlyResumed() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            findViewById(R.id.custom_title_layout_left).setOnClickListener(titleClickListener);
            findViewById(R.id.main_title_btn_setting).setOnClickListener(titleClickListener);

            photoAdapter = new PhotoGridAdapter(IntruderSelfiePhotoGridActivity.this);
            GridView gridView = (GridView) findViewById(R.id.photo_grid);
            gridView.setAdapter(photoAdapter);
            gridView.setOnItemClickListener(itemClickListener);

            // A null intent, or one without the extra, leaves the settings button visible.
            if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_HIDE_SETTINGS, false)) {
                findViewById(R.id.main_title_btn_setting).setVisibility(View.GONE);
            }

        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String subject = ctx.getPackageName();
            AppLog2.infoDefault(subject);
        }
    }

    private void startLoader() {
        // Loader id 0 is reused across configuration changes, so an existing loader redelivers its
        // last cursor instead of running the query again.
        Loader loader = getSupportLoaderManager().initLoader(0, null, IntruderSelfiePhotoGridActivity.this);
    }

    private void setupTitleBar() {
        // The colour comes back as a resource id and is resolved through getResources before it is
        // applied; below API 16 the layout's own background is kept.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            findViewById(R.id.custom_title_layout).setBackgroundColor(
                    getResources().getColor(ColorUtils2.getSafeBackgroundColor())
            );
        }

        HashSet<String> set = new HashSet<String>(9);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));
    }

    private void openSettings() {
        // A boolean extra set to true is added before launching settings.
        Intent intent = new Intent(IntruderSelfiePhotoGridActivity.this, AppLockSettingsActivity.class);
        intent.putExtra(StringLookup.decode(""), true);
        launchIntent(intent);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection is built by placing the pictures directory path between two fixed strings,
        // with no selection arguments; the id and args parameters are ignored.
        String likePattern = StringLookup.decode("") + ThemeStorage.getPicturesDir(IntruderSelfiePhotoGridActivity.this) + StringLookup.decode("");
        CursorLoader cursorLoader = new CursorLoader(IntruderSelfiePhotoGridActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionColumns,
                likePattern,
                null, StringLookup.decode(""));
        return cursorLoader;
    }

    /**
     * Called on each cursor delivery. Below API 11 changeCursor also closes the previous cursor,
     * while swapCursor hands it back unclosed and leaves its closing to the loader.
     */
    public void updatePhotoCursor(Loader<Cursor> loader, Cursor cursor) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            photoAdapter.changeCursor(cursor);
        } else {
            photoAdapter.swapCursor(cursor);
        }

        // CursorAdapter reports zero rows for a null cursor as well as for an empty one, so the
        // introduction shows in both cases.
        if (photoAdapter.getCount() == 0) {
            findViewById(R.id.introduce_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.introduce_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The adapter drops its reference before the loader closes the cursor; below API 11
        // nothing is done here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            photoAdapter.swapCursor(null);
        }
    }

    @Override
    public boolean keepLockOnFinish() {
        return true;
    }


    /**
     * Built with no cursor and with auto-requery off, so rows appear only after the loader
     * supplies a cursor.
     */
    class PhotoGridAdapter extends CursorAdapter {

        public PhotoGridAdapter(Context context) {
            super(context, null, false);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(IntruderSelfiePhotoGridActivity.this);
            // Passing the parent with attachToRoot false applies the GridView's layout params, and
            // the adapter returns the view for the grid to add itself.
            final View view = inflater.inflate(R.layout.applock_intruder_selfie_photo_grid_item,
                    parent, false);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The path column is found by name; the stored path gets a fixed prefix to form the
            // image loader URI and is loaded with no display options.
            String path = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
            AppContext2.getInstance().getImageLoader().displayImage(
                    StringLookup.decode("") + path,
                    (ImageView) view.findViewById(R.id.image),
                    null);
        }
    }


}
