/*
 * Hosts the feedback screen. It inflates activity_feedback, wires the title bar's back action to
 * finish, and passes image state, picker results and events to the FeedbackLayout found in that
 * layout. The activity puts itself in CacheManager on create and resume, and removes itself on
 * pause and destroy. Events from onEvent are posted to the UI thread before they reach the layout.
 * createIntent builds the launch Intent carrying a request code.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.menu.setting.feedback.ui.FeedbackLayout;
import com.king.launcher.view.KSettingTitle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedbackActivity extends CustomActivity implements EventListener3, KSettingTitle.BackListener {

    /**
     * Extra key under which createIntent stores the request code.
     */
    public static final String extraKey = StringLookup.decode("");
    private FeedbackLayout feedbackLayout;
    /**
     * Starts true and is never changed in this class, so the pause and resume registration runs
     * every time.
     */
    private boolean registered = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If anything in this block throws, onCreate returns early, before the window feature,
        // layout and CacheManager entry are set up.
        try {
            List<String> names = new ArrayList<String>(5);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int count = names.size();
            if (count != 0) {
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + names.get(index));
                }
            }
        } catch (Exception ile) {
            ile.printStackTrace();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }
        // requestWindowFeature must run before setContentView, because Android throws if it is
        // called after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers this activity right away; onResume puts it again, and onPause and onDestroy
        // remove it.
        CacheManager.getInstance().put(StringLookup.decode(""), this);
        setContentView(R.layout.activity_feedback);
        setupViews();
        initTitle();
        // Runs after setContentView so findViewById can find the layout. savedInstanceState is
        // null on a fresh start and is passed to the layout unchanged.
        initFeedback(savedInstanceState);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public native long UzfI();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (feedbackLayout != null) {
            feedbackLayout.saveImageState(outState);
        }
    }

    private void setupViews() {

    }

    private void initTitle() {
        // The title id comes from the theme package's R, not this app's R. The cast throws if that
        // view is not a KSettingTitle.
        KSettingTitle title = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
        title.setonBackListener(this);
        title.setTitle(R.string.feedback_by_selderex);
    }

    private void initFeedback(Bundle savedInstanceState) {
        feedbackLayout = (FeedbackLayout) findViewById(R.id.feedback);
        if (feedbackLayout != null) {
            feedbackLayout.restoreImageState(savedInstanceState);
        }
    }

    /**
     * Stores requestCode as an int extra under extraKey; nothing in this class reads it back.
     */
    public static Intent createIntent(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        intent.putExtra(extraKey, requestCode);
        return intent;
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view has a window
     * token; otherwise nothing happens. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown
     * with SHOW_FORCED.
     */
    public void hideKeyboard() {
        Set<String> tags = new HashSet<String>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (!tags.isEmpty()) {
            tags.add(StringLookup.decode(""));
            InputMethodManager imm = (InputMethodManager) getSystemService(StringLookup
                    .decode(""));
            if (imm.isActive()) {
                View currentFocus = this.getCurrentFocus();
                if (currentFocus != null) {
                    IBinder windowToken = currentFocus.getWindowToken();
                    if (windowToken != null) {
                        imm.hideSoftInputFromWindow(windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        // unused lines
        StringBuilder builder = new StringBuilder();
        String text = StringLookup.decode("");
        int length = text.length();
        builder.append(text);
        builder.append(StringLookup.decode(""));
        for (int i = (length - 1); i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        String reversed = builder.toString();
        reversed.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the layout unfiltered, whatever the request code.
        feedbackLayout.onPickResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so the CacheManager entry follows the activity's foreground state.
        if (registered) {
            CacheManager.getInstance().remove(StringLookup.decode(""), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (registered) {
            CacheManager.getInstance().put(StringLookup.decode(""), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the layout's cached images, then removes the CacheManager entry again after the
        // removal in onPause.
        feedbackLayout.clearImageCache();
        CacheManager.getInstance().remove(StringLookup.decode(""), this);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEvent(Event event) {
        // unused lines
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0)
                counter--;
            else
                counter++;
        }
        // onEvent may arrive off the main thread, so the layout call is posted with runOnUiThread.
        // The null check covers events that arrive before initFeedback assigns the layout, or when
        // the layout id is absent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (feedbackLayout != null) {
                    feedbackLayout.onEventInUiThread(event);
                }
            }
        });
        Set<String> tags = new HashSet<String>(2);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }
}
