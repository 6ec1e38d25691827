/*
 * Shows up to twelve recently opened shortcuts as a three-column grid of icon-and-label cells, or
 * an empty-state text when there are none. onFinishInflate looks up the child views, applies the
 * shared typeface and sizes each cell to a third of the screen width after side padding, and
 * bindItems then rebuilds the grid from a list of ShortcutInfo. A click on a cell passes the
 * shortcut to its onAttach hook and to AppOrderStore, then asks the DismissListener to close the
 * panel 500 ms later. A click anywhere else goes to the launcher callback's empty-area handler.
 */
package com.king.launcher;

import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.FontManager;
import app.util.GridProfile;
import app.util.IconCache;
import app.util.ImageUtils2;
import app.util.AppOrderStore;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.ShortcutInfo;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.utils.ThreadManager;

import java.util.HashSet;
import java.util.List;

public class RecentlyOpendedLayout extends GLFrameLayout implements GLView.OnClickListener {
    private CellLayout cellLayout;
    /**
     * Pixel width of one grid cell; it is set in onFinishInflate and used for every cell's layout
     * params in bindItems, and stays zero until then.
     */
    private int cellWidth = 0;
    private GLTextView emptyView;
    /**
     * Must be set through setListener before a shortcut cell is clicked, because the delayed click
     * callback calls it directly.
     */
    private DismissListener listener;
    private LayoutInflater inflater;
    private GLTextView titleView;

    public interface DismissListener {
        void onDismiss();
    }

    public RecentlyOpendedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        this.inflater = LayoutInflater.from(getContext());
        this.emptyView = (GLTextView) findViewById(R.id.empty_view);
        this.titleView = (GLTextView) findViewById(R.id.title);
        this.titleView.setTypeface(FontManager.getInstance().getTypeface());
        this.emptyView.setTypeface(FontManager.getInstance().getTypeface());
        this.cellLayout = (CellLayout) findViewById(R.id.cell_layout);
        // Sets a three-column grid; bindItems places items with the same divisor 3, so its cellX
        // and cellY agree with this.
        this.cellLayout.columns = 3;
        this.cellLayout.cellCount = 4;
        float screenWidth = (float) getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives padding (int)(0.04*1080)=43 px on each side and
        // cellWidth (int)((1080-86)/3)=331 px.
        int padding = (int) (0.04f * screenWidth);
        this.findViewById(R.id.title_grid).setPadding(padding, 0, padding, 0);
        this.cellWidth = (int) ((screenWidth - ((float) (2 * padding))) / 3.0f);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void bindItems(List<ShortcutInfo> list, IconCache iconCache) {
        int i;
        // Returns early only when both strings are empty; otherwise the grid is rebuilt.
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
        // Old cells are cleared first, so a rebind replaces items instead of appending; a null or
        // empty list then hides the grid with INVISIBLE, which keeps its space, and shows the
        // empty view.
        this.cellLayout.removeAllViews();
        if (list == null || list.size() == 0) {
            this.cellLayout.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.cellLayout.setVisibility(View.VISIBLE);
            GridProfile currentGrid = LauncherCore.getInstance().getScreenLayout().getProfile();
            // Up to 12 items in a grid of 3 columns
            for (i = 0; i < list.size() && i < 12; i++) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) list.get(i);
                // Each cell is a freshly inflated view with no parent; a list of 20 shortcuts
                // still yields only 12 cells.
                BubbleTextView bubbleTextView = (BubbleTextView) this.inflater.inflate(R.layout.application, null);
                GLViewGroup.LayoutParams layoutParams = new GLViewGroup.LayoutParams(this.cellWidth, (int) getResources().getDimension(R.dimen.recently_opened_grid_item_height));
                Launcher callback = LauncherCore.getInstance().getCallback();
                Drawable createDrawable = ImageUtils2.createDrawable(shortcutInfo.loadIcon(LauncherCore.getInstance().getIconCache()));
                // The tag carries the shortcut so onClick can recover it; a click on a view
                // without such a tag falls to the empty-area branch.
                bubbleTextView.setTag(shortcutInfo);
                bubbleTextView.setDrawables(null, createDrawable, null, null);
                bubbleTextView.setContainer(currentGrid.iconTextPadding);
                bubbleTextView.setText(shortcutInfo.title);
                bubbleTextView.setTextureId(-1);
                // Without a launcher callback the cell gets no click listener from here.
                if (callback != null) {
                    bubbleTextView.setOnClickListener(this);
                }
                CellLayout.CellLayoutParams cellLayoutParams = new CellLayout.CellLayoutParams(layoutParams);
                // Row-major placement: item 7 goes to cellX 7%3=1 and cellY 7/3=2, the middle
                // column of the third row.
                cellLayoutParams.cellX = i % 3;
                cellLayoutParams.cellY = i / 3;
                this.cellLayout.addViewToCellLayout(bubbleTextView, i, i, cellLayoutParams, true);
            }
        }
        i = Build.VERSION.SDK_INT;
    }

    @Override
    public void onClick(GLView view) {
        HashSet hashSet;
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // This listener serves both the whole panel, registered in onFinishInflate, and each cell;
        // only the cells carry a ShortcutInfo tag.
        if (view.getTag() instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) view.getTag();
            if (shortcutInfo instanceof BaseShortcutInfo) {
                ((BaseShortcutInfo) shortcutInfo).onAttach(getContext());
            }
            AppOrderStore.getInstance().matchesFilter(shortcutInfo);
            // Dismissal is posted through ThreadManager to run 500 ms later, and the listener must
            // still be set when it fires.
            ThreadManager.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    RecentlyOpendedLayout.this.listener.onDismiss();
                }
            }, 500);
        } else {
            // A tap on the panel outside any cell lands here; getCallback is used directly, so the
            // launcher callback must exist at that point.
            LauncherCore.getInstance().getCallback().onEmptyAreaClick();
        }
        hashSet = new HashSet(10);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setListener(DismissListener dismissListener) {
        this.listener = dismissListener;
    }
}
