/*
 * Builds a screen of category buttons packed left to right into rows, with a tip text above them
 * and a skip text, and moves the user to the next tab on any click. After bind supplies the
 * activity and pager, populate computes pixel sizes and reads categories from
 * WallpaperDataManager. If none are cached, it shows a spinner and starts a load, and
 * CategoryCallback builds the same views later. Buttons flow into rows through addCategoryButton,
 * which shares remainingWidth, currentRow and totalRowHeight across calls. Once the view has a
 * height, onGlobalLayout anchors the views to the bottom.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class WallpaperCategoryView extends FrameLayout implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Usable row width in pixels: screen width minus sidePadding and 24dp. Each new row starts
     * with this much room.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Twice sidePadding, matching the left and right padding that createCategoryButton gives each
     * button, so text width plus this gives a button's width.
     */
    private int horizontalGap;
    /**
     * Sum of the row heights added so far; addSelectTip reads it for the tip's bottom margin.
     */
    private int totalRowHeight = 0;
    /**
     * Pixels still free in currentRow; reset to contentWidth at the start of layoutCategoryRows.
     */
    private int remainingWidth;
    private int sidePadding;
    private int bottomMargin = 0;
    private int footerHeight = 0;
    /**
     * Height of each button wrapper; 48dp equals the button's 16dp top margin plus its 32dp
     * height.
     */
    private int rowHeight = 0;

    /**
     * Row receiving buttons; replaced whenever addCategoryButton wraps to a new row.
     */
    private LinearLayout currentRow;

    /**
     * Set by bind. onGlobalLayout checks it for null, but onClick and onError call it directly.
     */
    private CategoryProvider pager;

    private ProgressBar loadingBar;
    private TextView selectTipView;

    private TextView skipButton;
    /**
     * Stays null until cached or loaded data is read; both populate and CategoryCallback build the
     * buttons from it.
     */
    private List<DataBean> categories;
    private LinearLayout categoryContainer;

    private CategoryCallback categoryCallback;
    private int timeoutMillis = 3000;
    private WallpaperUploadActivity tabSwitcher;

    public WallpaperCategoryView(Context context) {
        super(context);

    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: at density 1.5, 49dp gives
     * 73.5 + 0.5 = 74.
     */
    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Must run before populate, because populate passes the activity to the status-bar height
     * lookup, and clicks and the load callback call into both objects.
     */
    public void bind(WallpaperUploadActivity activity, CategoryProvider pagerCallback) {
        pager = pagerCallback;
        tabSwitcher = activity;
    }

    /**
     * Call once after bind. The tip, skip text and spinner are built only while their fields are
     * null, but each call adds another category container and another layout listener.
     */
    public void populate() {
        try {
            final List<String> strings = new ArrayList<String>(8);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size != 0)
                for (int c = 0; c < size; c++)
                    AppLog2.infoDefault("" + strings.get(c));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // At density 2.0 these come to sidePadding 32, horizontalGap 64, bottomMargin 232,
        // footerHeight 98 and rowHeight 96.
        sidePadding = dpToPx(16);
        horizontalGap = sidePadding * 2; // padding left + padding right
        bottomMargin = dpToPx(116);
        footerHeight = dpToPx(49);
        rowHeight = dpToPx(48);
        int horizontalPadding = dpToPx(24);
        setPadding(sidePadding, 0, sidePadding, 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        contentHeight = dm.heightPixels - PathResolver.getNavigationBarHeight(getContext())
                - PathResolver.getStatusBarHeight(tabSwitcher) - footerHeight;
        // For example, a width of 1080 at density 2.0 gives 1080 - 32 - 48 = 1000 pixels per row.
        contentWidth = dm.widthPixels - sidePadding - horizontalPadding;

        loadCategories();
        // A null list means a load is pending, so the spinner shows. Any non-null list, even an
        // empty one, builds the tip, rows and skip text right away.
        if (categories == null || categories.size() < 0) {

            showLoading();
        } else {

            // Runs before layoutCategoryRows, so on the first pass totalRowHeight is still 0 and
            // the tip's margin is just bottomMargin; onGlobalLayout later moves it with setY.
            addSelectTip();
            layoutCategoryRows();
            addSkipButton();
        }

        // The listener places the views once their real heights exist.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        final Set<String> stringSet = new HashSet<String>(10);
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        if (!stringSet.isEmpty()) {
            stringSet.add(StringDecoder.decode(""));
        }
    }

    private void loadCategories() {
        final Context context = BaseApplication.getAppContext();
        // Proceeds unless an app context exists without a package name. A cached top category is
        // read synchronously; otherwise a topKey load starts, categories stays null, and
        // CategoryCallback finishes the work.
        if (context == null || context.getPackageName() != null){
            if(WallpaperDataManager.getInstance().getTopCategory() == null){
                categoryCallback = new CategoryCallback();
                WallpaperDataManager.getInstance().load(WallpaperDataManager.topKey, categoryCallback, JsonCallback.LoadMode.DEFAULT,null);
            }
            else{
                categories = getCategoryData();
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    public boolean isCategoriesEmpty(){
        return (categories == null || categories.size() <= 0);
    }

    /**
     * Creates a fresh vertical container, then feeds each category's code and name from
     * getCategoryName to addCategoryButton. The newRow flag carries from one call to the next and
     * starts true, so the first row gets attached.
     */
    private void layoutCategoryRows() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        categoryContainer = new LinearLayout(getContext());
        categoryContainer.setOrientation(LinearLayout.VERTICAL);
        int ISize = categories.size();

        boolean newRow = true;
        // Each layout pass starts with a full row of room.
        remainingWidth = contentWidth;

        WallpaperDataManager wallpaperDataManager = WallpaperDataManager.getInstance();
        for (int i = 0; i < ISize; i++) {
            DataBean categoryItem = categories.get(i);
            int code = categoryItem.getCode();
            String text = wallpaperDataManager.getCategoryName(getContext(), code);
            newRow = addCategoryButton(code, text, newRow);
        }

        FrameLayout.LayoutParams contentWrapperLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container spans the width, with bottomMargin as its layout margin, before
        // onGlobalLayout sets its exact y.
        contentWrapperLayout.bottomMargin = bottomMargin;
        categoryContainer.setLayoutParams(contentWrapperLayout);
        addView(categoryContainer);

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Places one button in one of three cases chosen by remainingWidth, and returns the newRow
     * flag for the next call. With contentWidth 1000, sidePadding 32 and 136px text, btnWidth is
     * 200 and curItemWidth 232. Four such buttons leave 768, 536, 304 and 72, and the fifth wraps,
     * leaving 1000 - 232 = 768.
     */
    @SuppressWarnings("ResourceType")
    private boolean addCategoryButton(int code, String name, boolean newRow) {
        final Set<String> stringSet = new HashSet<String>();
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        if (stringSet.isEmpty()) {
            return false;
        }
        stringSet.add(StringDecoder.decode(""));
        Button categoryBtn = createCategoryButton(code, name, newRow);
        // Text width plus left and right padding gives the button's drawn width.
        int btnWidth = horizontalGap + (int) categoryBtn.getPaint().measureText(categoryBtn.getText().toString());
        // The cast holds because createCategoryButton attaches FrameLayout.LayoutParams, the
        // LayoutParams this class inherits.
        LayoutParams btnLayout = (LayoutParams) categoryBtn.getLayoutParams();
        // Adds the 16dp right margin set in createCategoryButton.
        int curItemWidth = btnWidth + sidePadding;
        if (remainingWidth < btnWidth) {// not enough remainingWidth, next row
            newRow = true;
            currentRow = getRowView();
            remainingWidth = contentWidth - curItemWidth;
            totalRowHeight = totalRowHeight + rowHeight;
        } else if (remainingWidth >= btnWidth && remainingWidth <= curItemWidth) {// just enough remainingWidth, no right margin
            btnLayout.rightMargin = 0;
            curItemWidth = curItemWidth - sidePadding;
            remainingWidth = remainingWidth - btnWidth;
        } else if (remainingWidth > curItemWidth) {// enough remainingWidth
            remainingWidth = remainingWidth - curItemWidth;
            // When no row exists yet, this creates one and starts totalRowHeight at a single row.
            if (currentRow == null) {
                currentRow = getRowView();
                totalRowHeight = rowHeight;
            }
        }

        // Each button sits in its own wrapper of curItemWidth by rowHeight, so a row's children
        // add up to the width it has used.
        FrameLayout btnWrapper = new FrameLayout(getContext());
        btnWrapper.setLayoutParams(new ViewGroup.LayoutParams(curItemWidth, rowHeight));
        btnWrapper.addView(categoryBtn);

        currentRow.addView(btnWrapper);
        if (newRow) {
            categoryContainer.addView(currentRow);
        }
        final List<String> strings = new ArrayList<String>(5);
        for (int a = 0; a < 5; a++) {
            if (a % 2 == 0)
                strings.add(StringDecoder.decode("") + a);
        }
        // only the first button or a button that opened a new row attaches its row
        return false;
    }

    /**
     * Returns a full-width horizontal row, or null when an app context exists but reports no
     * package name.
     */
    private LinearLayout getRowView() {
        final Context context = BaseApplication.getAppContext();
        LinearLayout layout;
        if (context != null && context.getPackageName() == null){
            layout = null;
        }
        else{

            layout = new LinearLayout(getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }

        final Set<String> stringSet = new HashSet<String>();
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        return stringSet.isEmpty() ? null : layout;
    }

    /**
     * Builds a 32dp-high, single-line, white-text button with 16dp side padding and a 16dp top and
     * right margin. This view is its click listener, and the category code is stored under
     * R.id.tag for onClick to read back.
     */
    @SuppressWarnings("ResourceType")
    private Button createCategoryButton(final int code, String btnText, boolean newRow) {

        final Set<String> stringSet = new HashSet<String>();
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        if (stringSet.isEmpty()) {
            return null;
        }

        stringSet.add(StringDecoder.decode(""));
        final int sidePaddingPx = dpToPx(16);
        Button categoryBtn = new Button(getContext());
        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                sidePaddingPx * 2);
        categoryBtn.setText(btnText);
        categoryBtn.setPadding(sidePaddingPx, 0, sidePaddingPx, 0);
        DeviceCompat.setBackgroundCompat(categoryBtn,
                getResources().getDrawable(R.drawable.upload_wallpaper_category_btn));
        btnLayout.setMargins(0, sidePaddingPx, sidePaddingPx, 0);

        categoryBtn.setLayoutParams(btnLayout);
        categoryBtn.setTextSize(14);
        categoryBtn.setSingleLine();
        categoryBtn.setOnClickListener(this);
        categoryBtn.setTextColor(Color.rgb(255,255,255));
        // setTextAlignment exists only from API 17, so older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            categoryBtn.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }

        categoryBtn.setTag(R.id.tag, code);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return categoryBtn;
    }

    /**
     * Hides and detaches the spinner. loadingBar keeps its reference, and showLoading builds a bar
     * only while that field is null.
     */
    private void hideLoading() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
            removeView(loadingBar);
        }
        final List<String> strings = new ArrayList<String>(5);
        for (int b = 0; b < 5; b++) {
            if (b % 2 == 0)
                strings.add(StringDecoder.decode("") + b);
        }
        if (!strings.isEmpty()) ;
    }

    /**
     * Adds a 70dp spinner centred in the frame, drawn by a SweepProgressDrawable, the first time
     * it runs for this instance.
     */
    private void showLoading() {
        try {
            final List<String> strings = new ArrayList<String>(9);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size != 0)
                for (int c = 0; c < size; c++)
                    AppLog2.infoDefault("" + strings.get(c));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (loadingBar == null) {
            loadingBar = new ProgressBar(getContext());
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(dpToPx(70), dpToPx(70));
            parms.gravity = Gravity.CENTER;
            loadingBar.setLayoutParams(parms);
            Drawable indeterminateDrawable = new SweepProgressDrawable(getContext(), 3);
            loadingBar.setIndeterminateDrawable(indeterminateDrawable);
            addView(loadingBar);
        }
        int counter = 0;
        for (int c = 0; c <= 4; c++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Adds the white 20sp tip once. A bottom margin of bottomMargin plus totalRowHeight sets it
     * above the rows until onGlobalLayout places it exactly.
     */
    private void addSelectTip() {
        final Set<String> stringSet = new HashSet<String>(5);
        stringSet.add(StringDecoder.decode(""));
        stringSet.add(StringDecoder.decode(""));
        if (!stringSet.isEmpty()) {
            stringSet.add(StringDecoder.decode(""));
        }

        if (selectTipView == null) {
            selectTipView = new TextView(getContext());
            FrameLayout.LayoutParams tipViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            tipViewLayout.bottomMargin = bottomMargin + totalRowHeight;
            selectTipView.setLayoutParams(tipViewLayout);
            selectTipView.setTextSize(20);
            selectTipView.setTextColor(Color.rgb(255,255,255));
            selectTipView.setText(R.string.upload_wallpaper_categroypage_selettip);
            addView(selectTipView);
        }
        try {
            final List<String> strings = new ArrayList<String>(5);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size != 0)
                for (int c = 0; c < size; c++)
                    AppLog2.infoDefault("" + strings.get(c));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a full-width, right-aligned white 16sp text once; onClick tells it apart from the
     * category buttons.
     */
    private void addSkipButton() {
        final Context context = BaseApplication.getAppContext();
        if (context != null){
            AppLog2.infoDefault(context.getPackageName());
        }
        if (skipButton == null) {
            skipButton = new TextView(getContext());
            FrameLayout.LayoutParams tipViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            skipButton.setLayoutParams(tipViewLayout);
            skipButton.setTextSize(16);
            skipButton.setGravity(Gravity.RIGHT);
            skipButton.setTextColor(Color.rgb(255,255,255));
            skipButton.setText(R.string.upload_wallpaper_categroypage_skip);
            skipButton.setOnClickListener(this);
            addView(skipButton);
        }
        int counter = 0;
        for (int b = 0; b <= 5; b++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * A category button first passes its R.id.tag code to the activity's setPosition; the skip
     * text and other views skip that step. Every click then switches the pager to tab index 1.
     */
    @Override
    public void onClick(View view) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (view != skipButton) {
            if (view instanceof Button) {
                Integer code = (Integer) view.getTag(R.id.tag);
                if (code != null) {
                    tabSwitcher.setPosition(code);
                }
            }
        }
        pager.setTabIndex(1);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * Retries on each layout pass until every condition below holds. Then it stacks the rows and
     * tip from the bottom, places the skip text, reports the tip's top to the pager and passes
     * itself to DeviceCompat.removeLayoutListener.
     */
    @Override
    public void onGlobalLayout() {
        final Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            int height = getHeight();

            if (height > 0) {

                // While a load is pending, categoryContainer is null, so passes do nothing until
                // CategoryCallback builds the views and layout runs again.
                if (categoryContainer != null && selectTipView != null && skipButton != null) {
                    if (pager != null) {
                        int categoryHeight = categoryContainer.getHeight();

                        if (height - bottomMargin - categoryHeight - selectTipView.getHeight() > 0) {
                            // Example: height 1600, bottomMargin 232, rows 288 and tip 54 give a
                            // container y of 1080 and a tip y of 1026, and 1026 goes to
                            // setCategoryRealY.
                            categoryContainer.setY(height - bottomMargin - categoryHeight);
                            selectTipView.setY(height - bottomMargin - categoryHeight - selectTipView.getHeight());
                            // The skip text's bottom edge ends 29dp above the frame's bottom.
                            skipButton.setY(height- DensityUtils.dpToPx(getContext(),29) - skipButton.getHeight());

                            pager.setCategoryRealY(height - bottomMargin - categoryHeight - selectTipView.getHeight());

                            DeviceCompat.removeLayoutListener(this, this);

                        }
                    }
                }
            }
        }

        if (BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Finishes a pending load. Both outcomes post their work through ThreadManager and remove the
     * spinner. Success reads WallpaperDataManager's cached top category again instead of using the
     * callback arguments.
     */
    class CategoryCallback implements JsonCallback.ResultCallback2<Response> {

        private CategoryCallback() {
        }

        @Override
        public void onSuccess(JSONObject json, Response entry) {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    categories = getCategoryData();
                    // Any non-null list builds the views; null data is handled as an error, which
                    // builds no buttons.
                    if (categories != null && categories.size() >= 0) {
                        addSelectTip();
                        layoutCategoryRows();
                        addSkipButton();
                        invalidate();
                    } else {
                        onError(null, 0, null);
                    }
                }
            });
        }

        @Override
        public void onError(JSONObject json, int errorCode, Response entry) {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // With nothing to show, the user moves straight on to tab index 1.
                    pager.setTabIndex(1);
                }
            });
        }
    }

    /**
     * Returns the cached top category's items, or null when nothing is cached yet.
     */
    private List<DataBean> getCategoryData(){
        Response entry = WallpaperDataManager.getInstance().getTopCategory();
        if (entry != null) {
            return entry.getItems();
        }
        return null;
    }

    /**
     * This setter and the three below have empty bodies, so calling them leaves the view
     * unchanged.
     */
    public void setTouchEnabled(boolean mIsEnable){
    }

    public void setBackEnabled(boolean mIsEnable){
    }

    public void setScrollEnabled(boolean isEnable){
    }

    public void setVisibleHint(boolean isVisibleToUser){
    }

}
