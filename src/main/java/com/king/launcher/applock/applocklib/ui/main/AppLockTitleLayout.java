/*
 * Implements a title bar that switches between a normal title row with a menu and a search row
 * with a text filter. After inflation, onFinishInflate looks up the child views, sets the title
 * from the lock manager's title configuration and wires up the filter input. Each text change or
 * IME search action passes the whole current text to the registered TitleLayoutListener.
 * switchMode animates between the two rows. showSearch only sets a flag, so the soft keyboard
 * opens and the input takes focus once the next switch into search mode finishes animating.
 */
package com.king.launcher.applock.applocklib.ui.main;

import app.util.ColorUtils2;
import app.util.AppLockManager;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

public class AppLockTitleLayout extends RelativeLayout {

    /**
     * This may be null, in which case typed text is simply not forwarded.
     */
    private TitleLayoutListener titleListener;
    /**
     * Set by showSearch, cleared by clearPendingKeyboard, and read only when the slide-down
     * animation of switchMode(1) ends.
     */
    private boolean shouldShowKeyboard = false;
    public View customTitleLayout;
    public View searchLayout;
    private EditText filterInput;
    /**
     * Only onTextChanged acts. It reports the full input text rather than just the changed range,
     * and shows the delete button only while the input is non-empty.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (titleListener != null) {
                titleListener.onSearchTextChanged(filterInput.getText()
                        .toString());
            }

            View findViewById = AppLockTitleLayout.this.findViewById(R.id.applock_input_delete_txt);
            if (charSequence.length() > 0) {
                findViewById.setVisibility(View.VISIBLE);
            } else {
                findViewById.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    public View menuLayout;
    public View menuView;

    @Override
    protected void onFinishInflate() {
        // Without an application context the whole setup, including super.onFinishInflate, is
        // skipped and the view fields stay null. Every other method here that uses those fields
        // depends on this branch having run.
        if (BaseApplication.getAppContext() != null) {
            super.onFinishInflate();

            // The value from getSafeBackgroundColor is passed to getColor, so it must be a colour
            // resource id rather than a colour value.
            this.findViewById(R.id.applock_title_layout).
                    setBackgroundColor(getResources().getColor(ColorUtils2.getSafeBackgroundColor()));
            searchLayout = findViewById(R.id.custon_title_search_layout);
            customTitleLayout = findViewById(R.id.custom_title_layout);
            menuLayout = findViewById(R.id.title_applock_menu_layout);
            TextView textView = (TextView) findViewById(R.id.custom_title_label);
            String substring = AppLockManager.getInstance().getTitleConfig()
                    .getTitle(getContext());
            textView.setText(substring);
            filterInput = (EditText) findViewById(R.id.applock_input_filter_txt);
            // The input is cleared before the watcher is attached, so this reset does not notify
            // the listener.
            filterInput.setText("");
            filterInput.addTextChangedListener(this.inputWatcher);
            // The IME search action resends the current text and returns true to consume the
            // event. Any other action returns false so that default handling proceeds.
            filterInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                final public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        if (titleListener != null) {
                            titleListener.onSearchTextChanged(filterInput.getText()
                                    .toString());
                        }
                        return true;
                    }
                    return false;
                }
            });
            // This syncs the delete button with the initial text; the input was just cleared, so
            // the button starts INVISIBLE.
            AppLockTitleLayout.this.findViewById(R.id.applock_input_delete_txt).setVisibility(
                    filterInput.getText().length() > 0 ? VISIBLE : INVISIBLE);
            menuView = findViewById(R.id.main_title_btn_right);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    public AppLockTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A single listener serves all five buttons, so it has to tell them apart by view id.
     */
    public void setMenuClickListener(View.OnClickListener listener) {
        findViewById(R.id.custom_title_layout_left).setOnClickListener(listener);
        findViewById(R.id.main_title_btn_search).setOnClickListener(listener);
        findViewById(R.id.main_title_btn_right).setOnClickListener(listener);
        findViewById(R.id.applock_input_delete_txt).setOnClickListener(listener);
        findViewById(R.id.applock_title_search_back).setOnClickListener(listener);
    }

    /**
     * This does not change the mode itself. A later switchMode(1) is what shows the keyboard once
     * its animation ends.
     */
    public void showSearch() {
        shouldShowKeyboard = true;
        hideRightPoint();
    }

    public void hideRightPoint() {
        findViewById(R.id.main_title_btn_right_point).setVisibility(GONE);
    }

    /**
     * Calling this before switching into search mode leaves the keyboard closed when the
     * slide-down animation ends.
     */
    public void clearPendingKeyboard() {
        shouldShowKeyboard = false;
    }

    /**
     * Mode 1 enters search. Any other value returns to the title row and hides the keyboard, and
     * the menu is then shown only for 0 and hidden for anything else.
     */
    public void switchMode(int i) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (i != 1) {
            // The exit animation runs only while the search row is visible. Calling this with the
            // title row already showing just hides the keyboard and sets the menu visibility.
            if (searchLayout.getVisibility() == VISIBLE) {
                Animation loadAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.applock_search_bar_move_up_from_bottom);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The search row is hidden only when its animation ends, so it stays
                        // visible while it slides up.
                        searchLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                searchLayout.startAnimation(loadAnimation);
                customTitleLayout.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.applock_move_up_from_bottom));
                customTitleLayout.setVisibility(VISIBLE);
                // Clearing the input fires the watcher, so the listener receives an empty string
                // and the filter is reset.
                filterInput.setText("");
            }
            ((InputMethodManager) getContext().getSystemService(StringDecoder.decode("")))
                    .hideSoftInputFromWindow(filterInput.getWindowToken(), 0);
            if (i == 0) {
                menuLayout.setVisibility(VISIBLE);
                return;
            } else {
                menuLayout.setVisibility(GONE);
                return;
            }
        }
        // Entering search: the title row slides down and is hidden when the animation ends, while
        // the search row is made visible at once with its own animation. The current mode is not
        // checked, so repeated calls replay both animations.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.applock_move_down_to_bottom);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                customTitleLayout.setVisibility(GONE);
                // The keyboard is forced open only if showSearch set the flag and it was not
                // cleared. The flag is not reset here, so it also applies to later switches into
                // search.
                if (shouldShowKeyboard) {
                    ((InputMethodManager) getContext()
                            .getSystemService(StringDecoder.decode("")))
                            .toggleSoftInputFromWindow(
                                    filterInput.getApplicationWindowToken(),
                                    InputMethodManager.SHOW_FORCED, 0);
                    filterInput.requestFocus();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        customTitleLayout.startAnimation(loadAnimation);
        searchLayout.setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.applock_search_bar_move_down_to_bottom));
        searchLayout.setVisibility(VISIBLE);
    }

    /**
     * Like the reset in switchMode, this triggers the watcher, which reports an empty string to
     * the listener.
     */
    public void clearInput() {
        filterInput.setText("");
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(StringDecoder.decode(""));
        imm.hideSoftInputFromWindow(filterInput.getWindowToken(), 0);
    }

    public boolean isSearchVisible() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    public View getMenuView() {
        return menuView;
    }

    /**
     * Receives the complete filter text after every edit and on each IME search action.
     */
    public interface TitleLayoutListener {
        void onSearchTextChanged(String s);
    }

    public void setTitleLayoutListener(final TitleLayoutListener listener) {
        this.titleListener = listener;
    }
}
