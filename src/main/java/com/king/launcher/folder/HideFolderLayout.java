/*
 * Shows the launcher's open folder inside a scroll view, either directly or behind a gesture
 * password view, with empty-state hints, a settings entry and a guide dialog. onFinishInflate must
 * run first: it finds the child views and wires their click, touch and scroll listeners.
 * setupFolder then moves the open folder into scrollContainer and installs open/close callbacks
 * that set isDragging, which dispatchDraw and the top-line logic read. setPasswordMode switches
 * between the gesture view and the folder, and TextInputHandler re-enables workspace dragging
 * while the layout is visible.
 */
package com.king.launcher.folder;

import app.util.FeatureGate2;
import app.util.AppLog2;
import app.util.BackPressHandler;
import app.util.DensityUtils;
import app.util.EventReporter4;
import app.util.FolderData;
import app.util.FontManager;
import app.util.CustomAlertDialog3;
import app.util.HideAppSettingActivity;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.LauncherUtils;
import app.util.RectListenerRegistry;
import app.util.ScreenLockManager;
import app.util.ScrollTracker;
import app.util.SettingsStore2;
import app.util.StringLookup;
import app.util.ViewUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.launcher.Folder;
import com.king.launcher.R;
import com.king.launcher.folder.refresh.MyScrollView;
import com.king.launcher.menu.setting.gesturepassword.GesturePasswordView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLScrollView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class HideFolderLayout extends GLFrameLayout implements FontManager.ViewListener,
        GesturePasswordView.PasswordListener, GLView.OnClickListener {
    /**
     * True from the folder listener's onOpenStart until its onCloseEnd. While true, dispatchDraw
     * paints the drag area and updateTopLineVisibility leaves the top line alone.
     */
    private boolean isDragging = false;
    /**
     * Loaded lazily on the first drawn frame while dragging, and set back to null on any frame
     * that is not dragging, so it is fetched again on the next drag.
     */
    private Drawable dragAreaDrawable;
    private GLLinearLayout scrollContainer;
    /**
     * Stays 0 until onFinishInflate. With 0, isClickWithinSlop can never pass, because an absolute
     * distance is never below zero.
     */
    private int touchSlop = 0;
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Last scrollY reported by the scroll listener. A value of 0 means the content is at its top,
     * which is one condition for hiding the top line.
     */
    private int scrollOffset = 0;
    private int statusBarHeight = 0;
    private GLScrollView scrollView;
    private GLView folderLayout;
    private GLView promoNotifyTitle;
    private GLView weakHintView;
    private GLTextView emptyFolderHint;
    private GLTextView addAppsHint;
    private GLImageView addLocalAppButton;
    private GesturePasswordView gesturePasswordView;
    private TextInputHandler textInputHandler = new TextInputHandler();
    private int dragPadding = 0; // 文件夹拖动区域的水平Padding
    /**
     * Extra pixels added below the drag area when its bottom is clamped to the scroll view in
     * dispatchDraw.
     */
    private int longClickExtraDistance;
    /**
     * Created in onFinishInflate and handed to the folder in addFolder, so setupFolder has to run
     * after inflation or the folder gets null.
     */
    private ScrollTracker scrollTracker;
    /**
     * Built once in showHideAppGuide, posted by showGuideDelayed and cancelled by hideGuide.
     */
    private Runnable showGuideRunnable;
    private CustomAlertDialog3 guideDialog;
    private ObjectAnimator animator;
    private Typeface typeface;
    private GLView topLine;

    public HideFolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects the context to be the Launcher activity and the inflated views to exist. It offsets
     * the folder below the status bar, attaches the open folder, starts in unlocked mode and
     * prepares the guide without showing it.
     */
    public void setupFolder(final Context context) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The cast throws ClassCastException if the layout is set up with any other context.
        Launcher launcher = (Launcher) context;
        int statusBarHeight = LauncherUtils.getStatusBarHeight(context);
        dragPadding = getResources().getDimensionPixelSize(R.dimen.folder_drag_horizontal_padding);
        longClickExtraDistance = getResources().getDimensionPixelSize(R.dimen.hidefolder_longclick_additional_distance);

        // 动画初始化
        ObjectAnimator.setFrameDelay(20L);
        // The property name is looked up at runtime, and the value runs from 0.3 to 1.0 over 5000
        // ms. The static setFrameDelay call above changes the frame delay for every ObjectAnimator
        // in the process, not only this one.
        animator = ObjectAnimator.ofFloat(this, StringLookup.decode(""), 0.3f, 1.0f);
        animator.setDuration(5000L);

        // 获取文件夹父布局的参数
        GLFrameLayout.LayoutParams params = (GLFrameLayout.LayoutParams) folderLayout.getLayoutParams();
        // 给文件夹顶部间隔上状态栏的距离
        params.topMargin = statusBarHeight;
        // 发起layout操作
        requestLayout();

        // getOpenFolder may return null, in which case addFolder attaches nothing and
        // updateEmptyHint shows the empty hint.
        Folder folder = launcher.getWorkspace().getOpenFolder();
        addFolder(folder);
        // init password view
        setPasswordMode(false);
        // setPasswordMode(false) above also calls hideGuide, which finds nothing to cancel yet
        // because the guide runnable is created later by showHideAppGuide.
        updateEmptyHint();
        launcher.addRectListener(new RectListenerRegistry.RectCallback() {
            @Override
            public void onRectChanged(Rect rect) {
                // Each time the launcher reports a new rect, this layout's top offset follows the
                // rect's bottom edge.
                ViewUtils.setTopOffset(HideFolderLayout.this, rect.bottom);
            }
        }, false);
        // Only builds the dialog and its runnable. Nothing is shown until showGuideDelayed posts
        // it.
        showHideAppGuide();
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Undoes setupFolder's effect on the workspace. It re-enables dragging, unregisters the touch
     * callback and removes every child of scrollContainer, the folder included. Nothing is touched
     * if the launcher or its workspace is null.
     */
    public void resetFolder() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null && launcher.getWorkspace() != null) {
            launcher.getWorkspace().setDragEnabled(true);
            launcher.removeTouchCallback(textInputHandler);
            scrollContainer.removeAllViews();
        }
        ArrayList<String> stringList = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        stringList.isEmpty();
    }

    @Override
    public void onFinishInflate() {
        HashSet<String> stringSet = new HashSet<>(8);
        stringSet.add(StringLookup.decode(""));
        stringSet.add(StringLookup.decode(""));
        if (!stringSet.isEmpty()) {
            stringSet.add(StringLookup.decode(""));
            super.onFinishInflate();
            // init view
            typeface = FontManager.getInstance().getTypeface();
            FontManager.getInstance().register(this);
            weakHintView = findViewById(R.id.hidefolder_setting_weak_hint);
            // The weak hint starts visible only when isHideFolderAvailable holds. The settings
            // click handler hides it later.
            weakHintView.setVisibility(isHideFolderAvailable() ? View.VISIBLE : View.GONE);
            // onClick reacts only to this button's id. The same listener on folderLayout below
            // therefore does nothing beyond the trailing log call.
            findViewById(R.id.hidefolder_setting_btn_layout).setOnClickListener(this);
            folderLayout = findViewById(R.id.hidefolder_folder_layout);
            topLine = findViewById(R.id.top_line);
            emptyFolderHint = (GLTextView) findViewById(R.id.hidefolder_empty_folder_hint);
            emptyFolderHint.setTypeface(typeface);
            GLTextView tv = (GLTextView) findViewById(R.id.hidefolder_title);
            tv.setTypeface(typeface);
            promoNotifyTitle = findViewById(R.id.fake_promo_notify_title);
            addAppsHint = (GLTextView) findViewById(R.id.hidefolder_add_apps_hint);
            addAppsHint.setTypeface(typeface);
            GLTextView openStepHint = (GLTextView) findViewById(R.id.hidefolder_open_step_hint);
            openStepHint.setTypeface(typeface);
            addLocalAppButton = (GLImageView) findViewById(R.id.hidefolder_empty_folder_add_localapp);
            addLocalAppButton.setOnClickListener(new GLView.OnClickListener() {
                @Override
                public void onClick(GLView v) {
                    // With the screen lock off, this opens the app picker and then the open
                    // folder's chooser if a folder is open. With the lock on, it only shows the
                    // lock toast.
                    if (!ScreenLockManager.getInstance().isLockEnabled()) {
                        Launcher launcher = LauncherCore.getInstance().getCallback();
                        if (launcher != null) {
                            launcher.showAppPicker(true);
                            Folder folder = launcher.getWorkspace().getOpenFolder();
                            if (folder != null) {
                                folder.showAppChooser();
                            }
                        }
                    } else {
                        ScreenLockManager.getInstance().showLockToast(v.getContext());
                    }
                }
            });

            scrollView = (GLScrollView) findViewById(R.id.hidefolder_scroll_view);
            ((MyScrollView) scrollView).setScrollListener(new MyScrollView.ScrollListener() {
                @Override
                public void onScrolled(int l, int t, int oldl, int oldt) {
                    Launcher launcher = LauncherCore.getInstance().getCallback();
                    // If the workspace has a close pending, any scroll closes the folder instead
                    // of updating scrollOffset. The launcher is not null-checked here.
                    if (launcher.getWorkspace().hasPendingClose()) {
                        launcher.getWorkspace().closeOpenFolder();
                    } else {
                        scrollOffset = scrollView.getScrollY();
                        updateTopLineVisibility();
                    }
                }
            });
            ViewUtils.applyScrollStyle(scrollView);
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            scrollContainer = (GLLinearLayout) findViewById(R.id.scroll_container);
            scrollContainer.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView v, MotionEvent ev) {
                    // Returning true on ACTION_DOWN lets the container receive the rest of the
                    // gesture, so the UP or CANCEL check below can run.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownX = ev.getX();
                        touchDownY = ev.getY();
                        return true;
                    } else if ((ev.getAction() == MotionEvent.ACTION_CANCEL
                            || ev.getAction() == MotionEvent.ACTION_UP) && isClickWithinSlop(ev)) {
                        Launcher launcher = LauncherCore.getInstance().getCallback();
                        if (launcher != null && launcher.getWorkspace() != null) {
                            launcher.getWorkspace().setDragEnabled(true);
                        }
                    }
                    return false;
                }
            });
            folderLayout.setOnClickListener(this);
            scrollTracker = new ScrollTracker(scrollView);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onClick(GLView v) {
        Context context = BaseApplication.getAppContext();
        if ((context == null || context.getPackageName() != null)
                && v.getId() == R.id.hidefolder_setting_btn_layout) {
            Intent intent = new Intent(getContext(), HideAppSettingActivity.class);
            getContext().startActivity(intent);
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                    StringLookup.decode(""), String.valueOf(System.currentTimeMillis()));

            if (weakHintView.getVisibility() == View.VISIBLE) {
                weakHintView.setVisibility(View.GONE);
                SettingsStore2.getInstance().setWeakHintEnabled(false);
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (BaseApplication.getAppContext() != null) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null && launcher.getWorkspace() != null) {
                Folder folder = launcher.getWorkspace().getOpenFolder();
                if (isDragging && folder != null) {
                    if (dragAreaDrawable == null) {
                        dragAreaDrawable = getResources().getDrawable(R.drawable.folder_drag_area);
                    }
                    // The drag area is inset from the folder's padded edges by dragPadding on both
                    // sides. For example, left 0, paddingLeft 16 and dragPadding 8 give 24.
                    int left = folder.getLeft() + folder.getPaddingLeft() + dragPadding;
                    int right = folder.getRight() - folder.getPaddingRight() - dragPadding;
                    int top = this.scrollView.getTop() + folderLayout.getTop();
                    int bh = folder.getContentHeight();
                    int bottom = top + bh;
                    // If the content runs past the scroll view, the bottom is clamped. Example:
                    // scrollView top 100 and folderLayout top 50 give top 150. Content height 2000
                    // gives bottom 2150, which exceeds a scrollView bottom of 1000, so bottom
                    // becomes 1000 + 50 + extra 20 = 1070.
                    if (bottom > scrollView.getBottom()) bottom = scrollView.getBottom() + folderLayout.getTop() + longClickExtraDistance;
                    dragAreaDrawable.setBounds(left, top, right, bottom);
                    // Drawn before super.dispatchDraw so the area sits behind the children.
                    dragAreaDrawable.draw(canvas);
                } else {
                    dragAreaDrawable = null;
                }
                super.dispatchDraw(canvas);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Skipped while dragging because onOpenStart has already hidden the line. Otherwise the line
     * is invisible only when statusBarHeight and scrollOffset are both zero or less, so any
     * positive scroll shows it.
     */
    private void updateTopLineVisibility() {
        if (isDragging) return;
        ViewUtils.setViewVisibility(topLine, statusBarHeight <= 0 && scrollOffset <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean isClickWithinSlop(MotionEvent ev) {
        // The distances are truncated to int before the strict comparison. With a slop of 8, 7.9
        // becomes 7 and passes, while exactly 8 fails.
        int dx = (int) Math.abs(ev.getX() - touchDownX);
        int dy = (int) Math.abs(ev.getY() - touchDownY);
        return dx < touchSlop && dy < touchSlop;
    }

    /**
     * A null folder or an exception skips straight to the trailing log without attaching anything.
     * Otherwise the folder is detached from its current parent, given open/close callbacks and the
     * shared scroll tracker, and added to scrollContainer.
     */
    private void addFolder(Folder folder) {
        attach:
        {
            try {
                ArrayList<String> stringList = new ArrayList<>(10);
                stringList.add(StringLookup.decode(""));
                stringList.add(StringLookup.decode(""));
                stringList.add(StringLookup.decode(""));
                int size = stringList.size();
                if (size == 0) {
                    break attach;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(stringList.get(i)).toString());
                }
                if (folder == null) {
                    break attach;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break attach;
            }
            GLViewGroup parent = (GLViewGroup) folder.getParent();
            // The folder must leave its old parent before scrollContainer can take it as a child.
            if (parent != null) {
                parent.removeView(folder);
            }
            folder.setListener(new Folder.OpenCloseListener() {
                @Override
                public void onOpenStart() {
                    // Hides the top line and the prompt views for the duration of the drag.
                    isDragging = true;
                    ViewUtils.setViewVisibility(topLine, View.INVISIBLE);
                    promoNotifyTitle.setVisibility(View.INVISIBLE);
                    addLocalAppButton.setVisibility(View.INVISIBLE);
                    addAppsHint.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onDragEnd() {
                }

                @Override
                public boolean isDragBlocked() {
                    // Always false, so this listener never blocks a folder drag.
                    return false;
                }

                @Override
                public void onCloseEnd() {
                    // The add button and hint come back, but the promo title goes GONE and the top
                    // line stays hidden until the next scroll calls updateTopLineVisibility.
                    isDragging = false;
                    promoNotifyTitle.setVisibility(View.GONE);
                    addLocalAppButton.setVisibility(View.VISIBLE);
                    addAppsHint.setVisibility(View.VISIBLE);
                }
            });
            folder.setScrollTracker(scrollTracker);
            scrollContainer.addView(folder);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onVisibilityChanged(GLView changedView, int visibility) {
        ArrayList<String> stringList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!stringList.isEmpty()) {
            // The handler is registered only while this layout is visible, so drag re-enabling
            // follows its visibility.
            if (visibility == View.VISIBLE) {
                Launcher launcher = LauncherCore.getInstance().getCallback();
                if (launcher != null) {
                    launcher.addTouchCallback(textInputHandler);
                }
            } else {
                Launcher launcher = LauncherCore.getInstance().getCallback();
                if (launcher != null) {
                    launcher.removeTouchCallback(textInputHandler);
                }
            }
            super.onVisibilityChanged(changedView, visibility);
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Left empty: query changes from the password view cause no action here.
     */
    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void showFolderAfterUnlock() {
        // gesturePasswordView is set here because this listener is registered only when that view
        // is looked up in setPasswordModeAndGuide.
        gesturePasswordView.setVisibility(View.GONE);
        folderLayout.setVisibility(View.VISIBLE);
        // An empty folder makes the hint visible again. If the folder is not empty, a hint left
        // INVISIBLE by locked mode stays INVISIBLE.
        updateEmptyHint();
    }

    public void setPasswordMode(boolean enabled) {
        setPasswordModeAndGuide(enabled, false);
    }

    /**
     * Acts only when the launcher, workspace, the three views and an open folder all exist.
     * Enabling shows the gesture check if gestures are on and a password is stored; otherwise it
     * shows the folder, optionally posting the guide. Disabling scrolls to the top, resets and
     * drops the gesture view, resets the hidden folder and cancels the guide.
     */
    public void setPasswordModeAndGuide(boolean enabled, boolean needGuide) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null && launcher.getWorkspace() != null
                && emptyFolderHint != null && folderLayout != null && scrollView != null) {
            Folder folder = launcher.getWorkspace().getOpenFolder();
            if (folder != null) {
                if (enabled) {
                    SettingsStore2 settings = SettingsStore2.getInstance();
                    if (settings.isGestureEnabled() && !TextUtils.isEmpty(settings.getPassword())) {
                        if (gesturePasswordView == null) {
                            // Looked up and configured for CHECK mode only once per unlock cycle.
                            // Disabling sets it back to null, so the next enable repeats this
                            // setup.
                            gesturePasswordView = (GesturePasswordView) findViewById(R.id.gesture_password_layout);
                            gesturePasswordView.setMode(GesturePasswordView.Mode.CHECK);
                            gesturePasswordView.setListener(this);
                        }
                        gesturePasswordView.setVisibility(View.VISIBLE);
                        folderLayout.setVisibility(View.INVISIBLE);
                        emptyFolderHint.setVisibility(View.INVISIBLE);
                    } else {
                        if (gesturePasswordView != null) {
                            gesturePasswordView.setVisibility(View.INVISIBLE);
                        }
                        folderLayout.setVisibility(View.VISIBLE);
                        updateEmptyHint();
                        if (needGuide) {
                            showGuideDelayed();
                        }
                    }
                } else {
                    // Disabled mode always starts the next showing scrolled to the top.
                    scrollView.scrollTo(0, 0);
                    if (gesturePasswordView != null) {
                        gesturePasswordView.reset();
                        gesturePasswordView.setVisibility(View.GONE);
                        gesturePasswordView = null;
                    }
                    launcher.resetHideFolder();
                    hideGuide();
                }
            }
        }
        try {
            ArrayList<String> stringList = new ArrayList<>(4);
            stringList.add(StringLookup.decode(""));
            stringList.add(StringLookup.decode(""));
            stringList.add(StringLookup.decode(""));
            int size = stringList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(stringList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts once emptyFolderHint exists and the launcher and workspace are available. The hint
     * is shown when there is no open folder or its info counts as empty; otherwise it is set GONE
     * if it was visible.
     */
    public void updateEmptyHint() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (emptyFolderHint != null) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null && launcher.getWorkspace() != null) {
                final Folder folder = launcher.getWorkspace().getOpenFolder();
                if (folder == null || FolderData.isEmptyFolder(folder.getInfo())) {
                    if (emptyFolderHint.getVisibility() != View.VISIBLE) {
                        emptyFolderHint.setVisibility(View.VISIBLE);
                    }
                } else if (emptyFolderHint.getVisibility() == View.VISIBLE) {
                    emptyFolderHint.setVisibility(View.GONE);
                }
            }
        }

        String s = StringLookup.decode("");
        int length = s.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(s)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(s.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * 判断隐藏文件夹入口是否开放
     */
    public static boolean isHideFolderAvailable() {
        SettingsStore2 settings = SettingsStore2.getInstance();
        // All four settings must hold. In particular, storing any non-empty password makes this
        // false, which is also when setPasswordModeAndGuide shows the gesture check.
        return settings.isFeatureEnabled(false) && settings.isPromptShown() && settings.isNotificationOff()
                && TextUtils.isEmpty(settings.getPassword());
    }

    /**
     * Builds the guide dialog and its show runnable only once. Later calls reuse them, and this
     * method never shows the dialog itself.
     */
    private void showHideAppGuide() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (guideDialog == null) {
            TextView customView = new TextView(getContext());
            customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(getContext(), 44f)));
            customView.setText(R.string.last_step);
            customView.setTextSize(16f);
            customView.setPadding(0, DensityUtils.dpToPx(getContext(), 20f), 0, 0);
            customView.setTextColor(0xFF000000);
            customView.setGravity(Gravity.CENTER_HORIZONTAL);
            guideDialog = new CustomAlertDialog3.Builder(getContext())
                    .setCustomView(customView)
                    .setMessageRes(R.string.hide_app_guide)
                    .setPositiveButtonTextColor(R.color.game_center_title_background)
                    .setNegativeButtonTextColor(R.color.black_four_half_alpha)
                    .setPositiveButton(R.string.theme_btn_next, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button only records an event whose third argument is 4
                            // when FeatureGate2.alwaysAllowed() is true and 0 otherwise. The
                            // negative listener does nothing.
                            FeatureGate2.recordStringIntIntEvent(getContext(), StringLookup.decode(""),
                                    StringLookup.decode(""), FeatureGate2.alwaysAllowed() ? 4 : 0, 11001);
                        }
                    })
                    .setNegativeButton(R.string.hide_app_guide_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
        }
        if (showGuideRunnable == null) {
            showGuideRunnable = new Runnable() {
                @Override
                public void run() {
                    guideDialog.showDialog(true);
                }
            };
        }

        ArrayList<String> stringList = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        stringList.isEmpty();
    }

    public void showGuideDelayed() {
        // Posts the show runnable 500 ms later only once showHideAppGuide has built the dialog,
        // which also guarantees the runnable exists.
        if (guideDialog != null) {
            postDelayed(showGuideRunnable, 500L);
        }
    }

    private void hideGuide() {
        ArrayList<String> stringList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!stringList.isEmpty()) {
            if (showGuideRunnable != null) {
                // Cancels a show that was posted but has not run yet, then dismisses the dialog if
                // it is already on screen.
                removeCallbacks(showGuideRunnable);
            }
            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Registered with the launcher while the layout is visible. Every finish request re-enables
     * workspace dragging when a workspace exists, and the handler always returns false.
     */
    class TextInputHandler implements BackPressHandler.TouchCallback {
        private TextInputHandler() {
        }

        @Override
        public boolean onFinishRequested(String tag) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null && launcher.getWorkspace() != null) {
                launcher.getWorkspace().setDragEnabled(true);
            }
            return false;
        }
    }

    /** The hidden folder's layer closed: it asks for the gesture again next time. */
    public void onClose(boolean animate) {
        // The animate flag is ignored. Closing runs the full disabled-mode reset, which also
        // cancels any pending guide.
        setPasswordMode(false);
    }
}
