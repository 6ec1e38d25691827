/*
 * Lists notes stored in a local SQLite table and lets the user select and delete them or open the
 * editor. onCreate binds views, builds the delete dialog, opens the database helper and starts a
 * query whose task posts the loaded list to the adapter in a second task. The adapter reports back
 * through onLevelChanged with the selected count and onVisibilityChanged when edit mode turns on
 * or off. Deleting removes the ids held in NoteItem's shared selection inside one transaction and
 * then reloads; an editor result with code 22 sets needsRefresh so onResume reloads.
 */
package app.util;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteListActivity extends CustomActivity implements StateListener6, View.OnClickListener {

    private KSettingTitle titleBar;
    private TextView titleBack;
    private ImageButton actionButton;
    private ListView listView;
    private NoteListAdapter2 adapter;
    private Button deleteButton;
    /**
     * Replaced with a new list on every load and handed to the adapter as is.
     */
    private List<NoteItem> notes;
    /**
     * True while the list shows selection checkboxes; changes the action button from opening the
     * editor to toggling select-all.
     */
    private boolean editMode;
    private ConfirmDialog confirmDialog;
    private DatabaseHelper2 dbHelper;
    /**
     * Tracks the select-all toggle driven by the action button in edit mode.
     */
    private boolean allSelected = false;
    /**
     * Set from the editor's result and read in onResume to decide whether to reload.
     */
    private boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notebook_activity_layout);
        // Views are bound and the delete dialog built before the database and adapter exist.
        initViews();
        initDatabase();
        adapter = new NoteListAdapter2(this);
        adapter.bindHost(this);
        listView.setAdapter(adapter);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void initDatabase() {
        // Opens the helper at schema version 1 with the default cursor factory.
        dbHelper = new DatabaseHelper2(this, StringLookup.decode(""), null, 1);
        // Starts loading before the adapter is assigned below, which is why the posted result
        // checks the adapter for null.
        loadNotes();
    }

    private void loadNotes() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                // A fresh list per run, so the adapter never sees a list that is still being
                // filled.
                notes = new ArrayList<>();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cursor = db.query(StringLookup.decode(""), null, null, null, null, null, StringLookup.decode(""));
                // On an empty table moveToFirst is false and the adapter still receives the empty
                // list.
                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex(StringLookup.decode("")));
                        String title = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
                        String content = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
                        String createdAt = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
                        String updatedAt = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));

                        notes.add(new NoteItem(id, title, content, createdAt, updatedAt));
                    } while (cursor.moveToNext());
                }
                // Closed once every row has been copied into NoteItem objects.
                cursor.close();

                // Results are handed over in a separate task so the adapter is only touched there,
                // not in the query task.
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.setNotes(notes);
                            EventReporter4.getInstance().logEvent(false,
                                    StringLookup.decode(""),
                                    StringLookup.decode(""),
                                    StringLookup.decode(""),
                                    StringLookup.decode(""),
                                    notes == null ? StringLookup.decode("") : "" + notes.size(),
                                    StringLookup.decode(""),
                                    StringLookup.decode(""));
                        }
                    }
                });
            }
        });
        List<String> labels = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                StringBuffer tempBuffer = new StringBuffer();
                tempBuffer.append(StringLookup.decode(""));
                tempBuffer.append(i);
                labels.add(tempBuffer.toString());
            }
        }
        labels.isEmpty();
    }

    /**
     * Switches the title button, delete button and editMode through onVisibilityChanged before the
     * adapter changes its rows; does nothing until the adapter exists.
     */
    private void applyEditState(boolean enable) {
        if (adapter == null) {
            return;
        }
        onVisibilityChanged(enable);
        adapter.setEditMode(enable);
    }

    private void initViews() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            setupTitleBar();
            listView = findViewById(R.id.lv_content);
            deleteButton = findViewById(R.id.btn_delete);
            // Starts disabled; onLevelChanged enables it once at least one note is selected.
            deleteButton.setEnabled(false);
            deleteButton.setOnClickListener(this);
            // Builds the confirm dialog once here; the delete button reuses it for every delete.
            showDeleteDialog();
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    private void setupTitleBar() {
        // The title views are bound only on API 16 and later; otherwise titleBack and actionButton
        // stay null, which the null checks in the callbacks allow for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            titleBack = findViewById(com.king.theme.R.id.title_back);
            titleBack.setOnClickListener(this);
            actionButton = findViewById(com.king.theme.R.id.action_img_btn);
            actionButton.setOnClickListener(this);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setImageDrawable(getResources().getDrawable(com.king.theme.R.drawable.dialer_edit_ic));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
            // A 6 dp right margin converted to pixels for the current density.
            params.rightMargin = DensityUtils.dpToPx(LauncherApplication.getContext(), 6.0F);
            actionButton.setLayoutParams(params);
            titleBar = findViewById(com.king.theme.R.id.k_title);
            titleBar.setTitle(R.string.notes);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void showDeleteDialog() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // The confirm path deletes first and then reloads, both posted with the same thread id,
        // then leaves edit mode and raises the shared refresh-pending flag.
        confirmDialog = ConfirmDialog.create(this, getResources().getString(R.string.delete_selected_notes),
                getResources().getString(R.string.dialer_cancel),
                getResources().getString(R.string.dialer_confirm),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteSelectedNotes();
                        refreshNotes();
                        confirmDialog.dismiss();
                        applyEditState(false);
                        SettingsStore2.getInstance().setRefreshPending(true);
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
        Window window = confirmDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Screen width minus 32 dp of margin, for example a 1080 px screen at density 3
                // gives 1080 − 96 = 984 px.
                int width = PathResolver.getScreenWidth(LauncherApplication.getInstance()) - DensityUtils.dpToPx(LauncherApplication.getContext(), 32.0F);
                attributes.width = width;
                // Height follows content and the dialog is centered on screen.
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
        }
        confirmDialog.applyLightFont();

        String tag = StringLookup.decode("");
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void refreshNotes() {
        loadNotes();
    }

    /**
     * Runs the deletion in a background task and returns at once; the list is reloaded separately
     * by the caller.
     */
    private void deleteSelectedNotes() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so changes to the selection
                // during the loop cannot throw.
                CopyOnWriteArrayList<String> ids = NoteItem.getSelectedIds();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    for (String id : ids) {
                        // Each id is bound as a selection argument instead of being joined into
                        // the where clause.
                        String selection = StringLookup.decode("");
                        String[] selectionArgs = {id};
                        db.delete(StringLookup.decode(""), selection, selectionArgs);
                    }
                    // An exception before this line skips it and clearSelected, so endTransaction
                    // rolls back every delete and the selection stays intact.
                    db.setTransactionSuccessful();
                    NoteItem.clearSelected();
                } catch (Exception e) {
                } finally {
                    db.endTransaction();
                }
            }
        });

        int cur_Version = Build.VERSION.SDK_INT;
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        int id = v.getId();
        // The same button means select-all while editing and new note otherwise.
        if (id == com.king.theme.R.id.action_img_btn) {
            if (editMode) {
                // Flips the select-all state and shows the matching icon before the adapter marks
                // every row.
                allSelected = !allSelected;
                int imgRes = allSelected ? R.drawable.note_edit_choose_all : R.drawable.note_edit_choose_all_negative;
                actionButton.setImageResource(imgRes);
                adapter.setAllSelected(allSelected);
            } else {
                // A null note tells the editor to start a new one.
                onStateChanged(null);
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""));
            }
        } else if (id == R.id.btn_delete) {
            // The dialog is built in initViews only when the app context is available, hence the
            // null check.
            if (confirmDialog != null) {
                confirmDialog.show();
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""));
            }
        } else if (id == com.king.theme.R.id.title_back) {
            onBackPressed();
            EventReporter4.getInstance().logEvent(false,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""));
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    public void onResume() {
        HashSet<String> strings = new HashSet<>();
        strings.add(StringLookup.decode(""));
        strings.add(StringLookup.decode(""));
        strings.add(StringLookup.decode(""));
        // Three entries were just added, so the set is never empty here whatever they decode to,
        // and super.onResume and the refresh check always run.
        if (!strings.isEmpty()) {
            strings.add(StringLookup.decode(""));
            super.onResume();
            // Reloads after the editor reported a change through onActivityResult.
            if (needsRefresh) {
                refreshNotes();
            }
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                    StringLookup.decode(""), StringLookup.decode(""),
                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        }
        try {
            List<String> strings1 = new ArrayList<>(5);
            strings1.add(StringLookup.decode(""));
            strings1.add(StringLookup.decode(""));
            strings1.add(StringLookup.decode(""));
            int size = strings1.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                stringBuffer.append(strings1.get(i));
                AppLog2.infoDefault(stringBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // While editing, back leaves edit mode and clears the selection instead of closing the
            // screen.
            if (editMode) {
                onVisibilityChanged(false);
                adapter.setAllSelected(false);
                editMode = false;
                if (adapter != null) adapter.setEditMode(false);
            } else super.onBackPressed();
        }
        try {
            List<String> strings = new ArrayList<>(7);
            strings.add(StringLookup.decode(""));
            strings.add(StringLookup.decode(""));
            strings.add(StringLookup.decode(""));
            int size = strings.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("");
                stringBuffer.append(strings.get(i));
                AppLog2.infoDefault(stringBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLevelChanged(int count) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (deleteButton != null) {
            deleteButton.setBackgroundResource(count == 0 ? R.drawable.extra_diary_delete_btn_unclickable_bg : R.drawable.extra_diary_delete_btn_bg);
            deleteButton.setEnabled(count != 0);
        }
        if (editMode && actionButton != null) {
            // Shows the select-all icon once every row is selected, e.g. 5 of 5 selected gives the
            // filled icon and 4 of 5 the outline.
            if (count >= adapter.getCount()) {
                actionButton.setImageResource(R.drawable.note_edit_choose_all);
            } else {
                actionButton.setImageResource(R.drawable.note_edit_choose_all_negative);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (deleteButton != null) {
            editMode = visible;
            deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (actionButton != null) {
            // In edit mode the button shows the select-all icon, otherwise the edit icon.
            actionButton.setImageResource(visible ? R.drawable.note_edit_choose_all_negative : com.king.theme.R.drawable.dialer_edit_ic);
        }
        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        String combined = builder.toString();
        boolean isEmpty = combined.isEmpty();
    }

    @Override
    public void onStateChanged(NoteItem noteItem) {
        Intent intent = new Intent(this, NoteEditActivity.class);
        intent.putExtra(StringLookup.decode(""), noteItem);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 22 updates the flag, whatever the request code; other results leave the
        // previous value in place.
        if (resultCode == 22) {
            needsRefresh = data.getBooleanExtra(StringLookup.decode(""), false);
        }
    }
}
