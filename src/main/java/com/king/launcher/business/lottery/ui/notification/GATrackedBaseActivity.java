/*
 * Base activity that gives subclasses a title bar and an optional popup menu opened from the title
 * bar's option button. Each setContentView overload calls initOptionButton after the content is
 * set, so toolbar must already be assigned by then or the button is left untouched. The button is
 * hidden unless showsOptionMenu returns true. A click inflates the popup into popupContainer once,
 * hides it and sets its margins, then registers this activity as its listener and shows it.
 * onPause dismisses a visible popup.
 */
package com.king.launcher.business.lottery.ui.notification;

import app.util.BlurLayout;
import app.util.DisplayUtils5;
import app.util.AppLog2;
import app.util.PopupMenuView;
import app.util.StringLookup;
import app.util.TitleBarView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

public class GATrackedBaseActivity extends FixBackPressActivity implements PopupMenuView.PopMenuStateListener {
    protected TitleBarView toolbar;
    protected PopupMenuView popupMenu;
    protected BlurLayout popupContainer;

    private long startTime = 0L;

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the setting show and hide animations to the transition into this activity.
        overridePendingTransition(R.anim.setting_show_anim, R.anim.setting_hide_anim);
    }

    @Override
    public void onPause() {
        if (popupMenu != null && popupMenu.getVisibility() == View.VISIBLE) {
            // Closes an open popup so it does not stay up while the activity is paused.
            popupMenu.dismiss(false);
        }
        super.onPause();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initOptionButton();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initOptionButton();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        super.setContentView(view, layoutParams);
        initOptionButton();
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    //----------------------------
    // Popup Issues
    //----------------------------

    /**
     * Inflates the popup menu if needed and keeps it hidden until it is attached.
     */
    protected void showPopupMenu() {
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null) {
            // popupContainer must be set by the first click, because the layout is inflated into
            // it and the popup is then found inside it.
            if (popupMenu == null) {// When initial stage, we just create.
                getLayoutInflater().inflate(R.layout.setting_base_popupwindow_layout, popupContainer);
                popupMenu = (PopupMenuView) popupContainer.findViewById(R.id.popupmenu);
            }

            if (popupMenu != null) {
                popupMenu.setVisibility(View.GONE);//This is important, for we will show it later.
                setPopupMargins(popupMenu);
            }
        }
        
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    protected void setPopupMargins(PopupMenuView popupObj) {
        if (null != popupObj) {
            // The second argument is the title bar height in pixels, and the third is 18 dp
            // converted to pixels for this display.
            popupObj.setMargins(0, (int) getResources().getDimension(R.dimen.setting_main_title_height), DisplayUtils5.dpToPx(this, 18.0F), 0);
        }
    }

    protected void attachPopupMenu(PopupMenuView popupObj) {
        if (null != popupObj) {
            // The listener is set before show so that menu callbacks reach this activity's
            // onMenuItemSelected and onMenuDismissed.
            popupObj.setPopMenuStateListener(this);
            popupObj.show();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so with no toolbar the title is dropped.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (toolbar != null) {
            toolbar.setTitle(resId);
        }
    }

    public void initOptionButton() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String PackageName = context.getPackageName();
            AppLog2.infoDefault(PackageName);
        }

        if (toolbar != null) {
            ImageButton optionButton = (ImageButton) toolbar.findViewById(R.id.option);
            if (optionButton != null) {
                if (showsOptionMenu()) {
                    // Dropping the old popup on each setContentView makes showPopupMenu inflate a
                    // fresh one on the next click.
                    if (popupMenu != null) {
                        popupMenu.clearMenu();
                        popupMenu = null;
                    }
                    optionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupMenu();
                            attachPopupMenu(popupMenu);
                        }
                    });
                } else {
                    optionButton.setVisibility(View.GONE);
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Subclasses override this to return true to keep the option button and enable the popup; the
     * default hides the button.
     */
    protected boolean showsOptionMenu() {
        return false;
    }

    /**
     * No-op default; subclasses override it to react to menu choices.
     */
    @Override
    public void onMenuItemSelected(int menuId, Object... objects) {

    }

    @Override
    public void onMenuDismissed() {

    }
}
