/*
 * Edits one note and saves the result to a SQLite table when the user leaves the screen.
 * loadIntentData reads a serialized note from the launching intent and keeps its content, time
 * text and id in fields. initViews then uses that content to pick between editing an existing note
 * and writing a new one. On back, from the done button or the title back view, onBackPressed
 * compares the edit field with the original content and chooses update, delete or insert. Each
 * write is a Runnable posted through ThreadManager, and the screen then sets a result and a
 * notes-changed flag.
 */
package app.util;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class NoteEditActivity extends CustomActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Key for the boolean extra that setResultOk puts into the result intent.
	 */
	public static final String EXTRA_CHANGED = StringLookup.decode("");

	/**
	 * Null when the caller passed no note, which leaves originalContent null and puts the screen
	 * in new-note mode.
	 */
	private NoteItem note;

	private InputMethodManager inputMethodManager;

	private EditText contentEdit;

	private TextView timeView;

	/**
	 * Set once in initViews from whether originalContent is non-empty, and used by onBackPressed
	 * to choose between update/delete and insert.
	 */
	private boolean isExistingNote;

	/**
	 * Baseline text that isContentChanged compares the edit field against.
	 */
	private String originalContent;
	/**
	 * Holds the note's time text rather than its body, and is shown in timeView.
	 */
	private String noteContent;

	/**
	 * Stays 0 when no note was passed, and is the where argument for both update and delete.
	 */
	private int noteId;

	private DatabaseHelper2 dbHelper;

    private KSettingTitle titleBar;

    private TextView backView;

    private ImageButton doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which reads originalContent and noteContent, and
        // setContentView must come before initViews so findViewById finds the views.
        loadIntentData();

        setContentView(R.layout.notebook_edit_layout);

        initViews();
    }

    private void loadIntentData(){
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        Intent intent = this.getIntent();
        dbHelper = new DatabaseHelper2(this,StringLookup.decode(""),null,1);
        note = (NoteItem)intent.getSerializableExtra(StringLookup.decode(""));
        if(note != null){
            originalContent = note.getContent();
            // Each occurrence of the looked-up substring in the time text becomes four spaces
            // before it is shown.
            noteContent = note.getTime().replace(StringLookup.decode(""), "    ");
			noteId = note.getId();
        }

        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
    }

	private void initViews() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		inputMethodManager = (InputMethodManager) getSystemService(StringLookup.decode(""));

		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.setTypeface(Typeface.create(StringLookup.decode(""), Typeface.NORMAL));
		timeView = (TextView) findViewById(R.id.tv_time);

        this.initTitleBar();

		// An existing note opens read-style with a hidden cursor until the user touches or clicks
		// it, while a new note gets focus and the soft keyboard after a 300 ms post to the main
		// thread.
		if (originalContent != null && !originalContent.isEmpty()) {
			isExistingNote = true;
			timeView.setVisibility(View.VISIBLE);
			contentEdit.setCursorVisible(false);
		} else {
			isExistingNote = false;
			timeView.setVisibility(View.GONE);
			contentEdit.setCursorVisible(true);
			contentEdit.requestFocus();
			MainExecutor.postToMainDelayed(new Runnable() {
				@Override
				public void run() {
					inputMethodManager.showSoftInput(contentEdit, 0);
				}
			}, 300L);
		}

		contentEdit.setOnClickListener(this);
		contentEdit.setOnTouchListener(this);
		contentEdit.setText(originalContent);
        timeView.setText(noteContent);

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * The title views are found and wired only when the application context is set, and otherwise
	 * they stay null and only a warning is logged.
	 */
	private void initTitleBar(){
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else{
            backView = (TextView)findViewById(com.king.theme.R.id.title_back);
            backView.setOnClickListener(this);
            titleBar = (KSettingTitle)findViewById(com.king.theme.R.id.k_title);
            titleBar.setTitle(R.string.notes);
            doneButton = (ImageButton)findViewById(com.king.theme.R.id.action_img_btn);
            doneButton.setOnClickListener(this);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setImageDrawable(getResources().getDrawable(com.king.theme.R.drawable.dialer_ic_done));
            doneButton.setVisibility(View.VISIBLE);
        }
        HashSet<String> checkSet = new HashSet<String>(10);
        checkSet.add(StringLookup.decode(""));
        checkSet.add(StringLookup.decode(""));
        if(checkSet.isEmpty()) return;
        checkSet.add(StringLookup.decode(""));
    }


    @Override
    public void onClick(View v) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        int id = v.getId();
        // The done button and the title back view both go through onBackPressed, so the save
        // decision runs the same way for each.
        if (id == com.king.theme.R.id.action_img_btn) {
            EventReporter4.getInstance().logEvent(false,StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""));
            onBackPressed();
        } else if (id == R.id.et_content) {
            timeView.setVisibility(View.GONE);
            contentEdit.requestFocus();
            contentEdit.setCursorVisible(true);
        } else if (id == com.king.theme.R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // Below API 16 the whole body is skipped, so back neither saves nor closes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            EventReporter4.getInstance().logEvent(false,StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""));
			// Once the activity is finishing, further back presses post no second write.
			if (!isFinishing()) {
				// For example, existing "abc" edited to "abd" is updated, existing text cleared to
				// "" is deleted, and a new note with text is inserted. An unchanged existing note,
				// or an empty new one, writes nothing and sets no result.
				if (isExistingNote && isContentChanged() && !isContentEmpty()) {
					updateNote();
					setResultOk();
					SettingsStore2.getInstance().setNotesChanged(true);
				} else if (isExistingNote && isContentEmpty()) {
					deleteNote();
					setResultOk();
					SettingsStore2.getInstance().setNotesChanged(true);
				} else if (!isExistingNote && !isContentEmpty()) {
					insertNote();
					setResultOk();
					SettingsStore2.getInstance().setNotesChanged(true);
				}
				// Any exception thrown while the base class handles back is caught and dropped.
				try {
					super.onBackPressed();
				} catch (Exception e) {
				}
			}
		}

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	private void setResultOk() {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_CHANGED, true);
		// The result code is 22 rather than RESULT_OK, so the caller has to test for 22.
		setResult(22, intent);
	}

	/**
	 * For a new note originalContent is null, so any text counts as changed because equals(null)
	 * is false.
	 */
	private boolean isContentChanged() {
		if (contentEdit == null) {
			return false;
		}

		return !contentEdit.getText().toString().equals(originalContent);
	}

	/**
	 * A null field counts as empty, which keeps delete and insert from reading it.
	 */
	private boolean isContentEmpty() {
		if (contentEdit == null) {
			return true;
		}

		if (TextUtils.isEmpty(contentEdit.getText().toString())) {
			return true;
		}

		return false;
	}

	private void updateNote() {
		String prefix = StringLookup.decode("");

        int length = prefix.length();

        StringBuilder builder = new StringBuilder(prefix + StringLookup.decode(""));

        for(int index = length - 1; index >= 0; --index){
            builder.append(prefix.charAt(index));
        }

        String result = builder.toString();


            // The update runs later on the queue ThreadManager uses for 1 and reads contentEdit
            // inside run, so it saves the text present when the task runs.
            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    ContentValues values = new ContentValues();

                    // Title and content are both the full field text.
                    String title = contentEdit.getText().toString();
                    String content = contentEdit.getText().toString();
                    String modify = String.valueOf(System.currentTimeMillis());
                    values.put(StringLookup.decode(""),modify);
                    values.put(StringLookup.decode(""),title);
                    values.put(StringLookup.decode(""),content);
                    values.put(StringLookup.decode(""),DateUtils2.getDateTimeString());

                    // Only the row whose id matches noteId changes, and it gets the current
                    // millisecond stamp and a formatted date string.
                    db.update(StringLookup.decode(""),values,StringLookup.decode(""),new String[]{String.valueOf(noteId)});
                }
            });

        ArrayList<String> sourceInsightCheck = new ArrayList<String>(6);
        for(int i = 0; i < 6; i++){
            if (i % 2 == 0){
                sourceInsightCheck.add(StringLookup.decode("") + i);
            }
        }
        sourceInsightCheck.isEmpty();
	}

	private void insertNote() {
        // The insert only runs when the check list was logged without an error.
        boolean ready = false;
        try {
            ArrayList<String> sourceInsightCheck = new ArrayList<String>(3);
            sourceInsightCheck.add(StringLookup.decode(""));
            sourceInsightCheck.add(StringLookup.decode(""));
            sourceInsightCheck.add(StringLookup.decode(""));

            int size = sourceInsightCheck.size();
            for(int i = 0; i < size; i++){
                AppLog2.infoDefault("" + sourceInsightCheck.get(i));
            }
            ready = size != 0;
        }catch(Exception e){
            e.printStackTrace();
        }

        if (ready) {
            // Same values as the update, but nothing sets the id, so the table assigns one.
            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    ContentValues values = new ContentValues();
                    String title = contentEdit.getText().toString();
                    String content = contentEdit.getText().toString();
                    String modify = String.valueOf(System.currentTimeMillis());
                    values.put(StringLookup.decode(""),DateUtils2.getDateTimeString());
                    values.put(StringLookup.decode(""),title);
                    values.put(StringLookup.decode(""),content);
                    values.put(StringLookup.decode(""),modify);
                    db.insert(StringLookup.decode(""),null,values);
                }
            });
        }
		AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
	}

	private void deleteNote() {

        // Without an application context no delete is posted, yet onBackPressed still sets the
        // result and the changed flag.
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String whereClause = StringLookup.decode("");
                    String[] whereArgs = {String.valueOf(noteId)};
                    db.delete(StringLookup.decode(""), whereClause, whereArgs);
                }
            });
        }
        try {
            ArrayList<String> sourceInsightCheck = new ArrayList<String>(1);
            sourceInsightCheck.add(StringLookup.decode(""));
            sourceInsightCheck.add(StringLookup.decode(""));
            sourceInsightCheck.add(StringLookup.decode(""));

            for(int i = 0, size = sourceInsightCheck.size(); i < size; i++){
                AppLog2.infoDefault("" + sourceInsightCheck.get(i));
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An event is logged each time the screen comes to the foreground.
        EventReporter4.getInstance().logEvent(false,StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""));
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the field shows the cursor and hides the time line.
		contentEdit.setCursorVisible(true);
		if (timeView != null)
            timeView.setVisibility(View.GONE);
		// Returning false lets the EditText go on handling the touch itself, so cursor placement
		// and the click listener still work.
		return false;
	}

}
