/*
 * Shows the intruder selfies one per page in a ViewPager, starting at the index passed by the
 * grid. wasRecentlyResumed colours the title bar, wires the back area and adds a factory-made
 * ViewPager to photo_pager_host; it has to run before startLoader because both loader callbacks
 * use photoPager. Each delivered cursor is turned into a list of paths by extractPaths and wrapped
 * in a new pager adapter, which replaces the old one rather than updating it. On reset the pager
 * gets an adapter over an empty list.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.AppContext2;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.ThemeStorage;
import app.util.ColorUtils2;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;

import java.util.ArrayList;

public class IntruderSelfiePhotoPagerActivity extends SecuredActivity
        implements LoaderManager.LoaderCallbacks {
    /**
     * Int extra giving the first page to show; it defaults to 0 when missing.
     */
    public static final String EXTRA_START_INDEX = StringLookup.decode("");
    private static final String[] projectionColumns = {
            StringLookup.decode(""),
            StringLookup.decode("")
    };
    private ViewPager photoPager;
    private PagerAdapter pagerAdapter;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.custom_title_layout_left) {
                finish();
            }
        }
    };

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        updatePagerCursor(loader, cursor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_intruder_selfie_photo_pager);
        wasRecentlyResumed();
        startLoader();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key release is handled here by finishing directly; returning true keeps super
        // from running its own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void wasRecentlyResumed() {
        String verifyKey = StringLookup.decode("");
        int hashLength = verifyKey.length();
        StringBuilder hashBuilder = new StringBuilder(new StringBuffer().append(verifyKey).append(StringLookup.decode("")).toString());
        for (int i = hashLength - 1; i >= 0; i--) {
            hashBuilder.append(verifyKey.charAt(i));
        }
            findViewById(R.id.custom_title_layout).setBackgroundColor(
                    getResources().getColor(ColorUtils2.getSafeBackgroundColor())
            );
            findViewById(R.id.custom_title_layout_left).setOnClickListener(backClickListener);

            LinearLayout parent = (LinearLayout) findViewById(R.id.photo_pager_host);

            // The pager is built in code by the shared view factory and sized to fill the host
            // layout.
            photoPager = AppContext2.getInstance().getViewFactory().createPager();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            photoPager.setLayoutParams(layoutParams);
            parent.addView(photoPager);

        try {
            ArrayList<String> filterList = new ArrayList<String>(2);
            filterList.add(StringLookup.decode(""));
            filterList.add(StringLookup.decode(""));
            filterList.add(StringLookup.decode(""));

            int count = filterList.size();
            if (count == 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + filterList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startLoader() {
        // Same loader id and query as the grid, so positions passed from the grid line up with the
        // pages here.
        Loader loader = getSupportLoaderManager().initLoader(0, null, IntruderSelfiePhotoPagerActivity.this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Same selection as the grid: the pictures directory path between two fixed strings, with
        // no arguments.
        String likePattern = StringLookup.decode("") + ThemeStorage.getPicturesDir(IntruderSelfiePhotoPagerActivity.this) + StringLookup.decode("");
        CursorLoader cursorLoader = new CursorLoader(IntruderSelfiePhotoPagerActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionColumns,
                likePattern,
                null, StringLookup.decode(""));
        return cursorLoader;
    }

    public void updatePagerCursor(Loader<Cursor> loader, Cursor cursor) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // A new adapter is built from the extracted path list on every delivery, so a requery
        // rebuilds all pages.
        pagerAdapter = AppContext2.getInstance().getViewFactory().createPagerAdapter(IntruderSelfiePhotoPagerActivity.this, extractPaths(cursor), photoPager);

        photoPager.setAdapter(pagerAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            // This runs after setAdapter because ViewPager clamps the index to the adapter's
            // range; for example, index 7 with 5 photos lands on page 4. Every redelivery jumps
            // back to the intent's index.
            photoPager.setCurrentItem(intent.getIntExtra(EXTRA_START_INDEX, 0));
        }

        try {
            ArrayList<String> innerList = new ArrayList<String>(5);
            innerList.add(StringLookup.decode(""));
            innerList.add(StringLookup.decode(""));
            innerList.add(StringLookup.decode(""));

            int count = innerList.size();
            if (count == 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + innerList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {
        // An empty list makes the pager show no pages once the loader's cursor goes away.
        pagerAdapter = AppContext2.getInstance().getViewFactory().createPagerAdapter(IntruderSelfiePhotoPagerActivity.this, new ArrayList<String>(), photoPager);
        photoPager.setAdapter(pagerAdapter);
    }

    public ArrayList<String> extractPaths(Cursor cursor) {
        ArrayList<String> paths = null;
        // String.valueOf of the clock is never empty, so this test never passes and the cursor
        // branch always runs.
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        } else {
            // A null or already closed cursor yields an empty list rather than null.
            if (cursor == null || cursor.isClosed()) {
                paths = new ArrayList<String>();
            } else {
                // The result of moveToFirst is ignored. On an empty cursor the first getString
                // throws, the exception is caught, and the list stays empty; a failure midway
                // keeps the paths already read.
                cursor.moveToFirst();
                paths = new ArrayList<String>();

                try {
                    do {
                        paths.add(cursor.getString(cursor.getColumnIndex(StringLookup.decode(""))));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
        }

        String attestationKey = StringLookup.decode("");

        int keyLength = attestationKey.length();
        StringBuilder chainBuilder = new StringBuilder(new StringBuffer().append(attestationKey).append(StringLookup.decode("")).toString());

        for (int j = keyLength - 1; j >= 0; j--) {
            chainBuilder.append(attestationKey.charAt(j));
        }

        // Returns a list with one path per row read, in the query's sort order.
        return paths;
    }


    @Override
    public boolean keepLockOnFinish() {
        return true;
    }

}
