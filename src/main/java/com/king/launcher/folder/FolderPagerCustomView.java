/*
 * Drives the header of a paged folder screen, which switches between a row of page titles
 * (displayed child 0) and an inline rename editor (displayed child 1). Two title rows, a top and a
 * bottom one, are kept in step: titles, scroll offsets, selected index and renamed titles are
 * pushed to both. An overflow button builds a popup menu on first use, with entries for rename,
 * sort mode, dissolving the folder and a settings screen. Finished renames go out through
 * RenameListener, and the FolderController is told when the menu opens or closes and when rename
 * mode starts and ends. setFolderController has to be called before any click, menu or rename
 * action, because those paths dereference the controller.
 */
package com.king.launcher.folder;

import app.util.AppLog2;
import app.util.AppSettings2;
import app.util.AppSortManager;
import app.util.AppStatsReporter;
import app.util.CustomAlertDialog3;
import app.util.DeleteTargetView;
import app.util.DismissablePopup;
import app.util.DensityUtils;
import app.util.EventReporter4;
import app.util.FolderController;
import app.util.FolderData;
import app.util.FontManager;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.ModeManager;
import app.util.ScreenLockManager;
import app.util.ShortcutInfo;
import app.util.StringLookup;
import app.util.SubSettingActivity2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.Folder;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLEditText;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLViewAnimator;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * Registers itself with FontManager in the constructor and handles clicks on the overflow and
 * all-apps buttons itself.
 */
public class FolderPagerCustomView extends GLViewAnimator implements FontManager.ViewListener, GLView.OnClickListener {

    private GLView overflowMenuButton;
    private GLView allAppsButton;
    /**
     * Stays null until the first toggleMenu call builds it, so getMenuPopup can return null before
     * the menu has ever been opened.
     */
    private DismissablePopup menuPopup;

    private FolderController folderController;

    /**
     * Root of the popup content, inflated with the standard Android inflater rather than the GL
     * one because a PopupWindow hosts it.
     */
    private View menuLayout;

    private View otherLayout;

    /**
     * Shown only while the current folder has at least one item (see updateMenuVisibility); the
     * split divider is toggled together with it.
     */
    private View dissolveLayout;
    private View dissolveSplit;

    /**
     * Title as it was when the editor opened; commitRename compares the edited text with it so
     * that an unchanged title is not reported.
     */
    private String currentTitle;

    /**
     * Created once, by the first showRenameEditor call, and reused by every later rename.
     */
    private GLEditText renameEditText;

    private FolderPageTitleCustomView titleView;
    private FolderPageTitleCustomView bottomTitleView;

    /**
     * Zero means not measured yet; toggleMenu measures the menu layout once with zero
     * (unspecified) specs and caches the width here.
     */
    private int menuWidth = 0;

    private LayoutInflater layoutInflater;
    private InputMethodManager inputMethodManager;
    /**
     * Page index whose title is being edited; both the ensure button and commitRename write the
     * new title to this index in both rows.
     */
    private int renamePosition;
    private RenameListener renameListener;
    /**
     * Indicator views whose backgrounds updateSortRadios swaps between the selected and unselected
     * drawables.
     */
    private View alphaRadio;
    private View mostUsedRadio;
    /**
     * Posted 100 ms after the editor is shown, so focus and the soft keyboard are requested once
     * the editor child is displayed; hideRenameEditor removes it so the keyboard cannot pop up
     * after the editor has closed.
     */
    Runnable showKeyboardTask = new Runnable() {

        @Override
        public void run() {
            renameEditText.getNativeView().requestFocus();
            inputMethodManager.showSoftInput(renameEditText.getNativeView(), 0);
        }
    };
    // constructor
    public FolderPagerCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The input method manager shows and hides the soft keyboard for the rename editor.
        inputMethodManager = (InputMethodManager) context.getSystemService(StringLookup.decode(""));
        layoutInflater = LayoutInflater.from(context);
        // Inflating into this view makes the layout's root this animator's first child;
        // showRenameEditor later appends the rename layout and expects it at index 1.
        layoutInflater.inflate(R.layout.folder_pager_custom_view, this);

        titleView = (FolderPageTitleCustomView) findViewById(R.id.custom_title);
        titleView.setArrowView(findViewById(R.id.menu_layout));
        // A tap on a title is forwarded as onTitleClick, and a page action on a title asks to
        // rename that page.
        titleView.setListener(new FolderPageTitleCustomView.OnPageListener() {

            @Override
            public void onPageSelected(int position) {
                if (FolderPagerCustomView.this.renameListener != null) {
                    FolderPagerCustomView.this.renameListener.onTitleClick(position);
                }
            }

            @Override
            public void onPageAction(int idx, String currentTitle, int type) {
                FolderData folder = folderController.getCurrentFolderInfo();

                // A folder titled with the toolbox name that also has a component name cannot be
                // renamed and only shows a toast. Otherwise an active selection mode returns
                // early, which also skips the stats event below, while the toast branch still logs
                // it.
                if (isToolboxName(currentTitle) && folder != null && !TextUtils.isEmpty(folder.componentName)) {
                    Toast.makeText(getContext(), FolderPagerCustomView.this.getResources().getString(R.string.rename_cmtools_refule), Toast.LENGTH_SHORT).show();
                } else {
                    if (ModeManager.getInstance().isSelectionActive()) {
                        return;
                    }

                    if (folderController != null) {
                        folderController.prepareRename();
                    }
                    showRenameEditor(idx, currentTitle);
                }
                AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""), String.valueOf(type), StringLookup.decode(""), StringLookup.decode(""));
            }
        });

        bottomTitleView = (FolderPageTitleCustomView) findViewById(R.id.custom_title_bottom);
        // The bottom row shares the top row's listener object, so taps on either row behave the
        // same.
        bottomTitleView.setListener(titleView.getListener());
        overflowMenuButton = findViewById(R.id.folder_view_overflow_menu);
        overflowMenuButton.setOnClickListener(this);
        // Click sound follows the sound setting as it is at construction time.
        overflowMenuButton.setSoundEffectsEnabled(!AppSettings2.getInstance().isSoundOff());
        allAppsButton = findViewById(R.id.folder_to_allapps);
        allAppsButton.setOnClickListener(this);
        FontManager.getInstance().addListener(this);
    }

    public static final int[] overflowMenuIds = new int[]{ R.id.folder_view_overflow_menu};

    @Override
    public void onClick(GLView view) {
    	AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // Only the all-apps and overflow ids are handled; any other view id falls through without
        // an action.
        switch (view.getId()) {
            case R.id.folder_to_allapps:
                folderController.openAllApps();
                break;
            case R.id.folder_view_overflow_menu:
                // The settings singleton is given the current launcher callback before the menu
                // opens; each menu item click does the same again.
                AppSettings2.getInstance().setLauncher(LauncherCore.getInstance().getCallback());
                toggleMenu();
                AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""), String.valueOf(AppStatsReporter.ReportMode.MENU), StringLookup.decode(""), StringLookup.decode(""));
                break;
        }

        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    public void setFolderController(FolderController controller) {
        this.folderController = controller;
    }

    /**
     * Builds the popup and wires every entry to one shared listener; called only from toggleMenu,
     * and only while menuPopup is null.
     */
    private void createMenuPopup() {

    	AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        menuLayout = android.view.LayoutInflater.from(getContext()).inflate(R.layout.folder_menu_layout, null);
        dissolveLayout = menuLayout.findViewById(R.id.dissolve_layout);
        dissolveSplit = menuLayout.findViewById(R.id.dissolve_split);

        menuPopup = new DismissablePopup(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Whatever closes the popup clears the controller's menu flag, which balances the
        // setMenuShowing(true) call in toggleMenu.
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                folderController.setMenuShowing(false);
            }
        });

        //setup menu item clicks
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppSettings2.getInstance().setLauncher(LauncherCore.getInstance().getCallback());

                switch (v.getId()) {
                    case R.id.rename_layout:
                        if (titleView != null) {
                            FolderData folder = folderController.getCurrentFolderInfo();
                            // Same toolbox rule as the title's page action; a folder with an empty
                            // component name can be renamed even if it has the toolbox title.
                            if (isToolboxName(titleView.getCurrentTitle()) && folder != null && !TextUtils.isEmpty(folder.componentName)) {
                                Toast.makeText(getContext(), FolderPagerCustomView.this.getResources().getString(R.string.rename_cmtools_refule), Toast.LENGTH_SHORT).show();
                            } else {
                                if (folderController != null) {
                                    folderController.prepareRename();
                                }
                                showRenameEditor(titleView.getCurrentIndex(), titleView.getCurrentTitle());
                            }
                        }
                        AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""), String.valueOf(AppStatsReporter.ReportMode.RENAME), StringLookup.decode(""), StringLookup.decode(""));
                        break;
                    case R.id.dissolve_layout:
                        // Dissolving is blocked while screen lock is enabled; the user then only
                        // sees the lock toast.
                        if (!ScreenLockManager.getInstance().isLockEnabled()) {
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                            showDissolveDialog();
                        } else {
                            ScreenLockManager.getInstance().showLockToast(v.getContext());
                        }
                        break;
                    case R.id.other_layout:
                        // Opens the settings sub-screen; in the lite version this entry is hidden
                        // and has no listener (see below).
                        Intent intent = SubSettingActivity2.createIntent(getContext(), StringLookup.decode(""));
                        getContext().startActivity(intent);
                        break;
                    case R.id.sort_by_alph_layout:
                        // Sort mode 1 is the alphabetical entry and 2 the most-used entry; the
                        // radios are refreshed at once and the controller's folder state is
                        // cleared.
                        AppSortManager.getInstance().setSortMode(1);
                        updateSortRadios();
                        folderController.clearFolderState();
                        AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""), String.valueOf(AppStatsReporter.ReportMode.MENU), StringLookup.decode(""), StringLookup.decode(""));
                        break;
                    case R.id.sort_by_mostused_layout:
                        AppSortManager.getInstance().setSortMode(2);
                        updateSortRadios();
                        folderController.clearFolderState();
                        AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""), String.valueOf(AppStatsReporter.ReportMode.MENU), StringLookup.decode(""), StringLookup.decode(""));
                        break;
                }
                // Dismissal is posted so that it runs after this click has been handled; every
                // click closes the menu, including ones whose id matches no case.
                post(new Runnable() {

                    @Override
                    public void run() {
                        menuPopup.dismiss();
                    }
                });
            }
        };
        menuLayout.findViewById(R.id.rename_layout).setOnClickListener(listener);
        menuLayout.findViewById(R.id.sort_by_alph_layout).setOnClickListener(listener);
        menuLayout.findViewById(R.id.sort_by_mostused_layout).setOnClickListener(listener);
        menuLayout.findViewById(R.id.dissolve_layout).setOnClickListener(listener);
        otherLayout = menuLayout.findViewById(R.id.other_layout);
        // In the lite version the other entry is hidden and never gets a click listener.
        if (LauncherApplication.isLiteVersion()) {
            otherLayout.setVisibility(View.GONE);
        } else {
            otherLayout.setOnClickListener(listener);
        }

        ((TextView) menuLayout.findViewById(R.id.rename)).setTypeface(FontManager.getInstance().getTypeface());
        ((TextView) menuLayout.findViewById(R.id.sort_by_alph)).setTypeface(FontManager.getInstance().getTypeface());
        ((TextView) menuLayout.findViewById(R.id.sort_by_mostused)).setTypeface(FontManager.getInstance().getTypeface());

        // The radio views are looked up after inflation, so updateSortRadios can only run once the
        // popup has been built.
        alphaRadio = menuLayout.findViewById(R.id.sort_by_alph_radio);
        mostUsedRadio = menuLayout.findViewById(R.id.sort_by_mostused_radio);
        updateSortRadios();

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    private void updateSortRadios() {
        // Mode 1 marks the alphabetical radio; every other value, 2 or anything else, marks
        // most-used. For example, a mode of 0 shows most-used as selected.
        if (AppSortManager.getInstance().getSortMode() == 1) {
            alphaRadio.setBackgroundResource(R.drawable.folder_menu_true);
            mostUsedRadio.setBackgroundResource(R.drawable.folder_menu_false);
        } else {
            mostUsedRadio.setBackgroundResource(R.drawable.folder_menu_true);
            alphaRadio.setBackgroundResource(R.drawable.folder_menu_false);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Both rows get the same array, so an index such as renamePosition refers to the same page in
     * each.
     */
    public void setTitles(String[] titles) {
        titleView.setTitles(titles);
        bottomTitleView.setTitles(titles);
    }

    /**
     * Creates the edit text only when none exists and puts it first in the parent, 48 dp high
     * (converted to pixels for the current density) with weight 1 so it takes the width left over
     * by its siblings.
     */
    private void addRenameEditor(GLLinearLayout parent) {
        String actions = StringLookup.decode("");
        int length = actions.length();
        StringBuilder builder = new StringBuilder(actions + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(actions.charAt(i));
        }
        if (renameEditText == null) {
            renameEditText = new GLEditText(getContext());

            GLLinearLayout.LayoutParams lp = new GLLinearLayout.LayoutParams(GLLinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getContext(), 48.0f), 1);
            renameEditText.setGravity(Gravity.CENTER);
            renameEditText.setSingleLine();
            renameEditText.setTextColor(0xFFFFFFFF);
            renameEditText.setTextSize(22);
            parent.addView(renameEditText, 0, lp);
        }

        BaseApplication.getAppContext();
    }

    /**
     * When isLocked is true, opens the editor on the current page directly, without the toolbox or
     * selection-mode checks the other rename paths make; false does nothing.
     */
    public void updateTitleState(boolean isLocked) {
        if (isLocked) {
            folderController.prepareRename();
            int idx = titleView.getCurrentIndex();
            String currentTitle = titleView.getCurrentTitle();
            showRenameEditor(idx, currentTitle);
        }
    }
    /**
     * Does nothing while the application context is null; otherwise it records the page and
     * original title, builds the editor on first use, fills it and switches to child 1.
     */
    private void showRenameEditor(final int idx, final String currentTitle) {
        if (BaseApplication.getAppContext() != null) {
            this.currentTitle = currentTitle;
            this.renamePosition = idx;

            if (this.renameEditText == null) {
                this.layoutInflater.inflate(R.layout.folder_rename_layout, this);
                // The rename layout was just appended after the titles layout, so it is child 1,
                // the same index isRenaming and setDisplayedChild(1) use.
                GLLinearLayout titleLayout = (GLLinearLayout) getChildAt(1);
                addRenameEditor(titleLayout);
                final GLImageView ensureButton = (GLImageView) titleLayout.findViewById(R.id.ensure);

                // Returning false from onCreateActionMode cancels the text-selection action mode,
                // so no copy and paste bar appears over the editor on API 11 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    renameEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            return false;
                        }

                        public void onDestroyActionMode(ActionMode mode) {
                        }

                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            menu.clear();
                            return false;
                        }

                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            return false;
                        }
                    });
                }
                // Losing focus acts as a press on the ensure button, so leaving the field confirms
                // the edit.
                renameEditText.setOnFocusChangeListener(new GLView.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(GLView view, boolean hasFocus) {
                        if (!hasFocus) {
                            ensureButton.performClick();
                        }
                    }
                });

                renameEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        renameEditText.invalidate();
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                ensureButton.setOnClickListener(new GLView.OnClickListener() {
                    @Override
                    public void onClick(GLView v) {
                        // The editor is closed and the keyboard hidden before the text is read, so
                        // an empty title still leaves rename mode and simply keeps the old name.
                        setDisplayedChild(0);
                        folderController.setRenameMode(false);

                        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                        folderController.onRenameFinished();

                        String newTitle = renameEditText.getEditableText().toString();
                        if (TextUtils.isEmpty(newTitle)) {
                            return;
                        }

                        // Unlike commitRename, this path does not compare with currentTitle, so an
                        // unchanged non-empty title is still reported through onRename.
                        if (FolderPagerCustomView.this.renameListener != null) {
                            renameListener.onRename(newTitle, renamePosition);
                            titleView.setPageTitle(renamePosition, newTitle);
                            bottomTitleView.setPageTitle(renamePosition, newTitle);
                        }
                    }
                });
            }
            // The text is set now and set again after 100 ms, both times with the cursor placed at
            // the end.
            setRenameText(currentTitle);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRenameText(currentTitle);
                }
            }, 100L);
            // The keyboard task uses the same 100 ms delay as the second text set.
            postDelayed(this.showKeyboardTask, 100L);
            setDisplayedChild(1);
            folderController.setRenameMode(true);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Places the cursor after the last character; for "Games" the selection is set to 5.
     */
    private void setRenameText(String text) {
        renameEditText.setText(text);
        renameEditText.setSelection(text.length());
    }

    /**
     * Reports a rename only for non-empty text that differs from the original and only if a
     * listener is set; with "Games" kept unchanged nothing happens, while "Games 2" calls
     * onRename("Games 2", renamePosition) and updates both rows.
     */
    private void commitRename() {
        if (BaseApplication.getAppContext() != null) {
            String newTitle;
            getCurrentView();
            if (renameEditText != null) {
                newTitle = renameEditText.getEditableText().toString();
                if (!TextUtils.isEmpty(newTitle) && !newTitle.equals(currentTitle) && renameListener != null) {
                    renameListener.onRename(newTitle, renamePosition);
                    titleView.setPageTitle(renamePosition, newTitle);
                    bottomTitleView.setPageTitle(renamePosition, newTitle);
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Builds the popup on first use, then closes it if it is showing or opens it otherwise.
     */
    private void toggleMenu() {

    	AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        if (menuPopup == null) {
            createMenuPopup();
        }

        if (menuWidth == 0) {
            menuLayout.measure(0, 0);
            menuWidth = menuLayout.getMeasuredWidth();
        }

        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            //Update menu UI
            updateMenuVisibility();
            // The popup is anchored at the top right of the window, just below the button: with
            // the button at y = 40 and 56 px high it opens at y = 96.
            int[] loc = overflowMenuButton.getLocationOnScreen();
            menuPopup.showAtLocation(overflowMenuButton.getWindowToken(), Gravity.TOP | Gravity.RIGHT, 0, loc[1] + overflowMenuButton.getHeight());
            folderController.setMenuShowing(true);
        }

        try {
            ArrayList<String> infoDefaultList = new ArrayList <String>(9);
            infoDefaultList.add(StringLookup.decode(""));
            infoDefaultList.add(StringLookup.decode(""));
            infoDefaultList.add(StringLookup.decode(""));
            int size = infoDefaultList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(""+infoDefaultList.get(i));
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Changes the dissolve entry only on API 16 and above and only when a controller is set;
     * otherwise the entries keep whatever visibility they had.
     */
    private void updateMenuVisibility() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (folderController != null ) {
                FolderData folderInfo = folderController.getCurrentFolderInfo();
                // A folder with one or more items shows the dissolve entry and its divider; a null
                // folder, a null item list or an empty one hides both.
                if (folderInfo != null && folderInfo.getItems() != null && folderInfo.getItems().size() > 0) {
                    dissolveLayout.setVisibility(View.VISIBLE);
                    dissolveSplit.setVisibility(View.VISIBLE);
                } else {
                    dissolveLayout.setVisibility(View.GONE);
                    dissolveSplit.setVisibility(View.GONE);
                }
            }
        }

        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }

    /**
     * Any scroll while editing closes the editor, which commits the typed title before both rows
     * follow the scroll.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isRenaming()) {
            hideRenameEditor();
        }
        titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        bottomTitleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        // Selection and snapping are applied only while the titles are displayed; while the editor
        // is open they are ignored.
        if (getDisplayedChild() == 0) {
            titleView.setCurrentIndex(position);
            bottomTitleView.setCurrentIndex(position);
        }
    }

    public void onPageScrollEnd() {
        if (getDisplayedChild() == 0) {
            titleView.snapToCurrentPage();
            bottomTitleView.snapToCurrentPage();
        }
    }

    /**
     * Child 1 is the rename layout appended by showRenameEditor.
     */
    public boolean isRenaming() {
        return getDisplayedChild() == 1;
    }

    /**
     * Order matters: the pending keyboard task is removed first, commitRename reads the text while
     * the editor still holds it, and only then does the view switch back to the titles and hide
     * the keyboard.
     */
    public void hideRenameEditor() {
    	AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        removeCallbacks(showKeyboardTask);
        folderController.onRenameFinished();
        commitRename();
        setDisplayedChild(0);
        folderController.setRenameMode(false);
        this.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Runs when the dissolve dialog is confirmed: the non-null items of a non-empty open folder
     * are handed to the workspace, the folder is closed, its info is updated and it is removed
     * from the model.
     */
    private DialogInterface.OnClickListener deleteConfirmListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            FolderData folderInfo = folderController.getCurrentFolderInfo();
            Launcher launcher = LauncherCore.getInstance().getCallback();
            Folder openFolder = folderInfo != null ? folderInfo.getFolder() : null;

            if (!FolderData.isEmptyFolder(folderInfo) && openFolder != null) {
                ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<ShortcutInfo>(folderInfo.getItems().size());
                for (ShortcutInfo item : folderInfo.getItems()) {
                    if (item != null)
                        shortcutInfos.add(item);
                }

                // Updates are suppressed and the state set to 1 on the folder before its items are
                // handed to the workspace.
                openFolder.setSuppressUpdates(true);
                openFolder.setState(1);
                launcher.getWorkspace().addItemsToFolder(shortcutInfos, openFolder);
            }

            if (openFolder != null) {
                openFolder.close();
            }
            launcher.updateFolderInfo(folderInfo);
            LauncherModel.removeFolder(launcher, folderInfo);
            // For folders whose container value is -101 the workspace screens are refreshed after
            // removal.
            if (folderInfo.container == -101L) {
                Workspace workspace = launcher.getWorkspace();
                if (workspace != null)
                    workspace.refreshScreens();
            }
        }
    };

    /**
     * Exact, case-sensitive match against the localized toolbox string; null or empty titles are
     * never treated as the toolbox name.
     */
    public boolean isToolboxName(String title) {
        if (title == null || TextUtils.isEmpty(title)) {
            return false;
        }
        Resources r = getResources();
        String toolboxName = r.getString(R.string.toolbox);
        return title.equals(toolboxName);
    }


    private void showDissolveDialog() {
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // Without a current folder no dialog is shown.
        FolderData folderInfo = folderController.getCurrentFolderInfo();
        String title;
        if (folderInfo !=null) {
            Resources resources = getResources();
            title = resources.getString(R.string.delete_target_dissolve_dialog_title);
            if (!TextUtils.isEmpty(folderInfo.title)) {
                // The folder's title is added to the dialog title when it is non-empty; otherwise
                // a fixed suffix is added.
                title += (StringLookup.decode("") + folderInfo.title + StringLookup.decode(""));
            } else {
                title += StringLookup.decode("");
            }

            Dialog customDialog = DeleteTargetView.createConfirmDialog(null, deleteConfirmListener, null, title, resources.getString(R.string.delete_target_dissolve_dialog_message),
                    resources.getString(R.string.delete_target_dissolve_dialog_ok), resources.getString(R.string.dialog_cancel), false);

            // The dialog is shown only when it is a CustomAlertDialog3; confirming it runs
            // deleteConfirmListener.
            if (customDialog != null && customDialog instanceof CustomAlertDialog3) {
                CustomAlertDialog3 dialog = (CustomAlertDialog3) customDialog;
                dialog.showDialog(true);
            }
        }
        ArrayList<String> arr = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arr.add(StringLookup.decode("")+i);
            }
        }
        arr.isEmpty();
    }

    public DismissablePopup getMenuPopup() {
        return menuPopup;
    }

    public FolderPageTitleCustomView getTitleView() {
        return titleView;
    }

    public FolderPageTitleCustomView getBottomTitleView() {
        return bottomTitleView;
    }

    /**
     * Looks the button up by id on each call; it is the same view that the allAppsButton field
     * holds.
     */
    public GLView getAllAppsButton() {
        return findViewById(R.id.folder_to_allapps);
    }

    public void setControlsVisible(boolean visible) {
        Context c = BaseApplication.getAppContext();
        if (c == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Visible fades the top row in and the bottom row out; hidden does the reverse, so
            // exactly one row is faded in at a time.
            if (visible) {
                titleView.animate().alpha(1).start();
                bottomTitleView.animate().alpha(0).start();
            } else {
                titleView.animate().alpha(0).start();
                bottomTitleView.animate().alpha(1).start();
            }

            // Only the top row and the two buttons are switched to GONE; the bottom row changes
            // only through its alpha.
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            overflowMenuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            allAppsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        try {
            ArrayList<String> als = new ArrayList<>(9);
            als.add(StringLookup.decode(""));
            als.add(StringLookup.decode(""));
            als.add(StringLookup.decode(""));
            int size = als.size();
            if (size != 0) {
                for (int a = 0; a < size; a++) {
                    AppLog2.infoDefault(""+als.get(a));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the owner of the pager: onTitleClick receives the page index of a tapped
     * title, and onRename receives each accepted new title together with the page it belongs to.
     */
    public interface RenameListener {

        void onTitleClick(int position);

        void onRename(String newTitle, int position);
    }

}
