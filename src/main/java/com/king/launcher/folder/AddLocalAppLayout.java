/*
 * A folder overlay that lets the user pick local apps to add to or remove from a folder, shown as
 * paged grids of cells. setItems copies SelectableItem records into a shared list that the inner
 * pager adapter slices into pages of numPerPage cells. Item views report taps back through
 * onSelected, which enables the confirm button once any item's state differs from its default.
 * Confirming runs applyChanges, which diffs each item against its default and sends add and remove
 * batches to the host's folder manager, then clears the list, hides the layout and dismisses the
 * folder. Cancel, a single tap on the layout or a host dismiss event clears and hides without
 * applying anything.
 */
package com.king.launcher.folder;

import app.util.PathResolver;
import com.king.launcher.Launcher;
import app.util.ViewUtils;
import app.util.LauncherCore;
import app.util.FolderController;
import app.util.FontLoader;
import app.util.BitmapLoader3;
import app.util.ShortcutInfo;
import app.util.FeatureGate2;
import app.util.BackPressHandler;
import app.util.AdScrollLayout;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.StatsManager;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.PageIndicator;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLButton;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLPagerAdapter;
import com.sys.gl.widget.GLTextView;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AddLocalAppLayout extends GLFrameLayout implements AddLocalAppItem.OnItemSelectListener, GLView.OnClickListener {
    /**
     * Parsed with Color.parseColor to give the confirm button its enabled and disabled text
     * colour.
     */
    private static final String enabledTextColor = StringLookup.decode("");
    private static final String disabledTextColor = StringLookup.decode("");
    /**
     * Grid size fields are static, so every instance shares them; initScreenMetrics sets them on
     * API 16 and above, and the adapter divides by numPerPage, so they must be set before any
     * paging.
     */
    private static int row = 0;
    private static int column = 0;
    private static int numPerPage = 0;
    private AddLocalAppViewPager pager;
    private PageIndicator pageIndicator;
    private GLButton positiveButton;
    private GLButton negativeButton;
    private AppPagerAdapter pagerAdapter;
    private GLView hintView;
    /**
     * Shared with AppPagerAdapter, which reads it to count and build pages; entries may be null
     * and are skipped wherever they are read.
     */
    List<AddLocalAppItem.SelectableItem> items = new ArrayList<AddLocalAppItem.SelectableItem>();

    private Typeface typeface;


    private LoadingView loadingView;
    private GLTextView titleView;
    private Folder folder;
    // Set once the list has been filled; gates enabling the positive button.
    private boolean listShown = false;


    /**
     * One instance is kept so the same object is attached on show and detached on hide.
     */
    private DismissListener dismissListener = new DismissListener();


    public AddLocalAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs here, before inflation finishes, because onFinishInflate applies the typeface this
        // loads.
        initScreenMetrics();
    }

    public void setFolder(Folder f) {
        this.folder = f;
        // Re-evaluates the paid badge now that folder fullness can be checked.
        updateFreeBadge();
    }

    public void setItems(List<AddLocalAppItem.SelectableItem> items) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The list is copied, not kept, so callers can reuse theirs; null or empty input leaves it
        // empty, which is how every close path resets the overlay.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        // pagerAdapter is created in onFinishInflate, so this method must not run before
        // inflation; the adapter rebuilds every page on this notify.
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        // Dots are added only when there is more than one page; for example 17 items at 16 per
        // page give 2 pages and two dots.
        if (pagerAdapter.getCount() > 1) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                GLLinearLayout.LayoutParams lp = new GLLinearLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 4.0F), DensityUtils.dpToPx(getContext(), 4.0F));
                lp.leftMargin = DensityUtils.dpToPx(getContext(), 3.0F);
                lp.rightMargin = DensityUtils.dpToPx(getContext(), 3.0F);
                PageIndicator.DotIcons icons = new PageIndicator.DotIcons(R.drawable.ic_pageindicator_current_inverse, R.drawable.ic_pageindicator_default_inverse);
                pageIndicator.addDot(i, icons, lp, true);
            }
            pageIndicator.setDotsEnabled(true);
            pageIndicator.setCurrentPage(0);
            pageIndicator.setVisibility(GLView.VISIBLE);
        } else {
            pageIndicator.setVisibility(GLView.GONE);
            pageIndicator.setShowIndicator(false);
        }
        // With no apps to list, show the hint instead of the pager and indicator.
        if (this.items.size() <= 0) {
            pager.setVisibility(GLView.GONE);
            pageIndicator.setVisibility(GLView.GONE);
            hintView.setVisibility(GLView.VISIBLE);
        } else {
            pager.setVisibility(GLView.VISIBLE);
            pageIndicator.setVisibility(GLView.VISIBLE);
            hintView.setVisibility(GLView.GONE);
        }

        // Marks the list as filled so onSelected may start enabling the confirm button.
        listShown = true;
        try {
            List<String> names = new ArrayList<String>(6);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int size = names.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.trace("" + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(GLView changedView, int visibility) {
        // Without an app context, only a warning is logged and the super call is skipped as well.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (visibility == GLView.VISIBLE) {
                // On show, registers for host dismiss events and resets the pager and hint views.
                Launcher host = LauncherCore.getInstance().getCallback();
                if (host != null) {
                    host.attachDismissListener(dismissListener);
                }
                pager.setVisibility(GLView.VISIBLE);
                hintView.setVisibility(GLView.GONE);
                updateFreeBadge();

            } else {
                // On hide, the folder is dismissed first and the listener detached afterwards.
                Launcher host = LauncherCore.getInstance().getCallback();
                dismissWith(host);
                if (host != null) {
                    host.detachDismissListener(dismissListener);
                }
                // If the parent was hidden while this view is still visible, the list is cleared
                // and this view hidden too.
                if (getVisibility() == GLView.VISIBLE) {
                    setItems(null);
                    setVisibility(GLView.GONE);
                }
                // Only GONE, not INVISIBLE, resets the confirm button and listShown, so the next
                // showing needs setItems before confirming is possible.
                if (visibility == GLView.GONE) {
                    positiveButton.setTextColor(Color.parseColor(disabledTextColor));
                    positiveButton.setTextColor(Color.argb(77, 0, 0, 0));
                    listShown = false;
                    positiveButton.setEnabled(false);
                }
                hideLoading();
            }
            super.onVisibilityChanged(changedView, visibility);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        pager = (AddLocalAppViewPager) findViewById(R.id.add_localapp_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.indicator_view);
        positiveButton = (GLButton) findViewById(R.id.positive_btn);
        negativeButton = (GLButton) findViewById(R.id.negative_btn);
        hintView = findViewById(R.id.add_app_hint);
        titleView = (GLTextView) findViewById(R.id.add_localapp_tilte);
        // The adapter is bound here and setItems depends on it, which fixes the required order:
        // inflate, then fill.
        pagerAdapter = new AppPagerAdapter(pager);
        pager.setAdapter(pagerAdapter);
        // The confirm button gets its click listener only in onSelected, once a change exists.
        pageIndicator.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveButton.setText(positiveButton.getText().toString().toUpperCase());
        negativeButton.setText(negativeButton.getText().toString().toUpperCase());
        positiveButton.setTypeface(typeface, Typeface.BOLD);
        negativeButton.setTypeface(typeface, Typeface.BOLD);
        // Alpha 77 of 255 on black gives the greyed disabled look until a selection changes.
        positiveButton.setTextColor(Color.argb(77, 0, 0, 0));
        titleView.setTypeface(typeface);
        GLTextView hintTextview = (GLTextView) findViewById(R.id.add_app_hint_textview);
        hintTextview.setTypeface(typeface);
        hintView.setOnClickListener(this);
        // These views take clicks only to consume them.
        titleView.setOnClickListener(this);
        findViewById(R.id.head_seprator).setOnClickListener(this);
        findViewById(R.id.tail_seprator).setOnClickListener(this);
        findViewById(R.id.add_localapp_container).setOnClickListener(this);

        // Buttons shrink to 85 percent of their size while pressed.
        ViewUtils.applyPressScale(positiveButton, 1f, 0.85f);
        ViewUtils.applyPressScale(negativeButton, 1f, 0.85f);

        // Keeps the page indicator in step with swipes.
        pager.setOnPageChangeListener(new GLViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                pageIndicator.setCurrentPage(page);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int stat) {

            }

        });
        // Touches that reach this layout go to a gesture detector whose single tap closes the
        // overlay.
        final GestureDetector gd = new GestureDetector(getContext(), new TapGestureListener());
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(GLView v, MotionEvent event) {
                return gd.onTouchEvent(event);
            }
        });
        HashSet<String> appList = new HashSet<String>();
        appList.add(StringLookup.decode(""));
        appList.add(StringLookup.decode(""));
        appList.add(StringLookup.decode(""));
        if (appList.isEmpty()) {
            return;
        }
        appList.add(StringLookup.decode(""));
    }


    private void updateFreeBadge() {
        // The paid-feature icon is shown only when the gate asks for a prompt and the folder is
        // full; folder is read only when the gate returns true.
        if (FeatureGate2.shouldPrompt() && folder.isFull()) {
            positiveButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_function_not_pay), null);
        } else {
            positiveButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Both host and its folder controller may be null; either one skips the dismiss.
     */
    private void dismissWith(Launcher host) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        if (host != null) {
            FolderController controller = host.getFolderController();
            if (controller != null) {
                controller.dismissFolder();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    // Handles the confirm and cancel buttons; other clicks are only consumed.
    @Override
    public void onClick(GLView v) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Launcher host = LauncherCore.getInstance().getCallback();
        switch (v.getId()) {
            // Cancel and the layout's own id clear, hide and dismiss without applying the
            // selection.
            case R.id.add_localapp_layout:
            case R.id.negative_btn:
                setItems(null);
                setVisibility(GLView.GONE);
                dismissWith(host);
                break;
            case R.id.positive_btn:
                // With the gate active and a full folder, an event is recorded instead of
                // applying; its third value is 4 when alwaysAllowed holds, else 0.
                if (FeatureGate2.shouldPrompt() && folder.isFull()) {
                    FeatureGate2.recordStringIntIntEvent(getContext(), StringLookup.decode(""), StringLookup.decode(""),
                            FeatureGate2.alwaysAllowed() ? 4 : 0, 11000);
                } else {
                    hideAndDismiss(host);
                }
                break;

        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Applies the selection and closes only while the secondary gate is enabled.
     */
    public void dismissIfAllowed() {
        if (FeatureGate2.isEnabledSecondary()) {
            hideAndDismiss(LauncherCore.getInstance().getCallback());
        }
    }

    private void hideAndDismiss(Launcher host) {
        // applyChanges must run before setItems(null), since it reads the list that setItems
        // clears; in reverse order nothing would be applied.
        applyChanges();
        setItems(null);
        setVisibility(GLView.GONE);
        dismissWith(host);
    }

    /**
     * Does nothing unless both the host and the folder exist.
     */
    private void applyChanges() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Launcher host = LauncherCore.getInstance().getCallback();
        if (host != null && folder != null) {
            List<ShortcutInfo> toAdd = new ArrayList<>();
            List<ShortcutInfo> toRemove = new ArrayList<>();
            for (AddLocalAppItem.SelectableItem i : items) {
                // Null items and items still in their default state are skipped.
                if (i == null || i.defaultState == i.state) {
                    continue;
                }
                // Bit 1 of state decides the batch: state 1 with default 0 goes to toRemove, state
                // 0 with default 1 goes to toAdd.
                if ((i.state & 1) != 0) {
                    toRemove.add(i.appInfo);
                } else {
                    toAdd.add(i.appInfo);
                }
            }
            if (toRemove.size() > 0) {
                // Removals are handed to StatsManager before the folder manager removes them.
                StatsManager.getInstance().setItems(toRemove);
                host.getFolderManager().removeFromFolder(toRemove, folder);
            }
            if (toAdd.size() > 0) {
                host.getFolderManager().addToFolder(toAdd, folder);
                // The folder refreshes its items only after an add; removals rely on the manager.
                folder.refreshItems();
            }
            // Called with both counts even when both are 0.
            folder.notifyItemChanges(toRemove.size(), toAdd.size());
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void initScreenMetrics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Screens at most 480 pixels high get 3 rows, others 4; with 4 columns a page holds 12
            // or 16 apps. Below API 16 none of this runs.
            if (PathResolver.getScreenHeight() <= 480) {
                row = 3;
            } else {
                row = 4;
            }
            column = 4;
            numPerPage = row * column;
            typeface = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));
            ensureLoadingView();
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Creates the spinner once and adds it centred, sized to the loading drawable's intrinsic
     * size.
     */
    private void ensureLoadingView() {
        List<String> list = new ArrayList<String>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            if (loadingView == null) {
                loadingView = new LoadingView(getContext());
            }
            // The index check stops a second add when this method runs again.
            if (indexOfChild(loadingView) == -1) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.search_loading_circle_big);
                LayoutParams lp = new LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                lp.gravity = Gravity.CENTER;
                addView(loadingView, lp);
            }
        }
        try {
            List<String> names = new ArrayList<String>(6);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int size = names.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.trace("" + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Safe to call when the spinner was never created; it then does nothing.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            loadingView.startSpinning();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            loadingView.stopSpinning();
        }
    }

    @Override
    public void onSelected(GLView childView) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (listShown) {
            for (AddLocalAppItem.SelectableItem item : items) {
                if (item.state != item.defaultState) {
                    // The first item whose state differs from its default enables the button and
                    // ends the scan.
                    positiveButton.setTextColor(Color.parseColor(enabledTextColor));
                    positiveButton.setEnabled(true);
                    positiveButton.setOnClickListener(this);
                    break;
                } else {
                    positiveButton.setTextColor(Color.parseColor(disabledTextColor));
                    positiveButton.setTextColor(Color.argb(77, 0, 0, 0));
                    positiveButton.setEnabled(false);
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Builds one CellLayout per page from the shared items list on demand.
     */
    class AppPagerAdapter extends GLPagerAdapter {

        private GLViewPager viewPager;
        private LayoutInflater inflater;

        public AppPagerAdapter(GLViewPager vp) {
            viewPager = vp;
            inflater = LayoutInflater.from(viewPager.getContext());
        }

        @Override
        public int getCount() {
            // Ceiling division: 17 items at 16 per page give (17 + 15) / 16 = 2 pages; an empty
            // list gives 0.
            return (items.size() + numPerPage - 1) / numPerPage;
        }

        /**
         * Lays one page's items into the grid row by row; an empty page is made invisible but
         * still occupies its slot.
         */
        public void fillPage(CellLayout cl, List<AddLocalAppItem.SelectableItem> page) {
            cl.removeAllViews();
            if (page == null || page.size() == 0) {
                cl.setVisibility(GLView.INVISIBLE);
                return;
            }
            cl.setVisibility(GLView.VISIBLE);
            int i = 0;
            for (AddLocalAppItem.SelectableItem item : page) {
                // Caps a page at numPerPage cells even if more items are passed in.
                if (i >= numPerPage) {
                    break;
                }
                if (item == null) {
                    continue;
                }

                AddLocalAppItem containter = (AddLocalAppItem) inflater.inflate(
                        R.layout.mul_add_localapp_item, null);
                containter.setListener(AddLocalAppLayout.this);
                containter.bind(item, true);
                containter.setVisibility(GLView.VISIBLE);
                containter.setTag(R.id.mul_addapps, true);
                // The cell index maps to column i % column and row i / column; with 4 columns, i =
                // 5 lands at column 1, row 1. i counts only non-null items, so gaps close up.
                CellLayout.LayoutParams pos = new CellLayout.LayoutParams(
                        i % column, i / column, 1, 1);
                cl.addViewToCellLayout(containter, i, i, pos, true);
                i++;
            }
        }

        /**
         * index is the offset of the page's first item in items, not the page number.
         */
        private CellLayout createPage(int index) {
            CellLayout cl = new CellLayout(viewPager.getContext());
            GLViewGroup vg = cl.getShortcutsContainer();
            vg.setMotionEventSplittingEnabled(false);
            cl.setGridEnabled(true);
            cl.setGridSize(column, row);
            List<AddLocalAppItem.SelectableItem> page = new ArrayList<AddLocalAppItem.SelectableItem>(
                    numPerPage);
            AddLocalAppItem.SelectableItem item;
            for (int t = index; t < items.size() && t < index + numPerPage; t++) {
                item = items.get(t);
                // Items lacking appInfo are left out, so a page can hold fewer than numPerPage
                // apps.
                if (item == null || item.appInfo == null) {
                    continue;
                }
                page.add(item);
            }
            fillPage(cl, page);
            return cl;
        }

        @Override
        public Object instantiateItem(GLViewGroup container, int position) {
            // No page is built for an empty list.
            if (items.size() == 0) {
                return null;
            }
            // Page position times page size gives the first item; position 1 at 16 per page starts
            // at item 16.
            CellLayout cl = createPage(position * numPerPage);
            container.addView(cl);
            return cl;
        }

        @Override
        public void destroyItem(GLViewGroup container, int position,
                                Object object) {
            container.removeView((GLView) object);
        }

        // Always rebuild pages when the data set changes.
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public boolean isViewFromObject(GLView view, Object object) {
            return view == object;
        }

    }

    /**
     * A spinner view that redraws itself from a Runnable posted to its own Handler every 30 ms.
     */
    public class LoadingView extends GLView implements Runnable {
        private Paint paint = null;
        private Bitmap spinnerBitmap;
        private boolean stopped = false;
        private int angle = 0;
        private int frameCount = 0;
        private Handler handler = new Handler();

        public LoadingView(Context context) {
            super(context);
            setFocusable(false);
            initPaint();
        }

        private void initPaint() {
            paint = new Paint();
            // A CLEAR-mode paint used to wipe the canvas before each frame of the bitmap is drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            try {
                // Load failures are swallowed; onDraw then draws nothing because the bitmap stays
                // null.
                spinnerBitmap = BitmapLoader3.loadBitmap(
                        getContext(), R.drawable.search_loading_circle_big,
                        0xff888888, true);
            } catch (Throwable e) {

            }
        }

        /**
         * Resets the frame counter and schedules the first tick 30 ms later.
         */
        public void startSpinning() {
            stopped = false;
            frameCount = 0;
            handler.postDelayed(this, 30L);
        }

        /**
         * The stopped flag also makes any tick already running drop its next post.
         */
        public void stopSpinning() {
            stopped = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Each live tick schedules the next one before updating the angle.
            if (!stopped) {
                handler.postDelayed(this, 30L);

                frameCount++;
                // 30 times frameCount is elapsed milliseconds, so this makes one turn per 800 ms;
                // frame 10 gives 300 * 360 / 800 = 135 degrees.
                angle = 30 * frameCount * 360 / 800 % 360;

                if (frameCount == Integer.MAX_VALUE - 1) {
                    frameCount = angle;
                }
                invalidate();
            } else {
                handler.removeCallbacks(this);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (spinnerBitmap != null) {
                try {
                    canvas.save();
                    // The pivot uses half the width on both axes, which is the centre for a square
                    // bitmap.
                    canvas.rotate(angle, spinnerBitmap.getWidth() / 2,
                            spinnerBitmap.getWidth() / 2);
                    canvas.drawPaint(paint);
                    canvas.drawBitmap(spinnerBitmap, 0.0F, 0.0F, null);
                } catch (Exception e) {
                }
                // restore sits outside the try so the earlier save is matched even if drawing
                // throws.
                canvas.restore();
            }
        }

    }

    /**
     * Hides this layout when the host reports a dismiss event.
     */
    class DismissListener implements BackPressHandler.TouchCallback {
        private DismissListener() {
        }

        @Override
        public boolean onFinishRequested(String reason) {
            Launcher host = LauncherCore.getInstance().getCallback();
            if (host != null) {
                AdScrollLayout layout = host.getAdLayout();
                if (layout != null) {
                    layout.onDetachAd();
                }
            }
            setItems(null);
            setVisibility(GLView.GONE);
            // Returns false after handling the request.
            return false;
        }
    }


    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        private TapGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap that reaches the layout closes it without applying the selection.
            setItems(null);
            setVisibility(GLView.GONE);
            Launcher host = LauncherCore.getInstance().getCallback();
            dismissWith(host);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what lets the detector go on to report the tap up.
            return true;
        }
    }

}
