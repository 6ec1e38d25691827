/*
 * A folder grid built on CellLayout with four columns. The constructor takes the row limit and
 * cell width from the launcher's grid profile. onMeasure derives the gaps and the measured height
 * from the inherited cell count and size, and onLayout stretches each child over the padded area.
 * getLocationRect maps children, in order, to column and row positions. The fields width, height,
 * cellCount, rowGap and columnGap are inherited.
 */
package com.king.launcher.folder;

import app.util.AbstractGridLayer;
import app.util.AppLog2;
import app.util.ItemInfo2;
import app.util.GridProfile;
import app.util.LauncherCore;
import app.util.StringLookup;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.king.launcher.CellLayout;
import com.king.launcher.R;
import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.List;

public class FolderCellLayout extends CellLayout {
	private int maxCellIndex = -1;
	private int cellWidth;
	private int cellHeight;
	
	public FolderCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridProfile info = LauncherCore.getInstance().getScreenLayout().getProfile();
		// The gaps start at -1 and are only replaced in onMeasure.
		rowGap = -1;
		columnGap = -1;
		columns = 4;
		maxCellIndex = info.rows - 1;
		// Example: orientation 1080 and edgePadding 40 give (1080 - 80) / 4 = 250 pixels per cell.
		cellWidth = (info.orientation - info.edgePadding * 2) / columns;
		cellHeight = getContext().getResources().getDimensionPixelSize(R.dimen.folder_cell_height);
	}
	
	public int getCellHeight() {
		return cellHeight;
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		String useless = StringLookup.decode("");
		StringBuilder builder = new StringBuilder(useless + StringLookup.decode(""));
		for (int i = useless.length() - 1; i >= 0; i--)
			builder.append(useless.charAt(i));
			// every child fills the whole layout
			int lft = getPaddingLeft();
			int tp = getPaddingTop();
			int count = getChildCount();
			for (int i=0; i<count; i++) 
				getChildAt(i).layout(lft, tp, lft + right - left, tp + bottom - top);
		
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			// A negative inherited width or height is rejected before any sizing happens.
			if (width < 0) throw new RuntimeException(StringLookup.decode("")+width);
			if (height < 0) throw new RuntimeException(StringLookup.decode("")+height);
			
			int cellCount = this.cellCount;
			boolean inStackMode = false;
			
			// Stack mode needs fewer cells than maxCellIndex that also fit the height: 3 cells of
			// 100 pixels fit a height of 400, so neededRows becomes maxCellIndex.
			if (cellCount < maxCellIndex) {
				int eachHeight = getResources().getDimensionPixelSize(R.dimen.folder_grid_cell_each_height);
				inStackMode = (cellCount * eachHeight <= height); 
			}
			
			int neededRows = inStackMode ? maxCellIndex : cellCount;
			int spit = columns - 1;
			int width = this.width - getPaddingLeft() - getPaddingRight();
			// This uses the rowGap left by the previous pass, which is -1 on the first one: 3 rows
			// of 200 pixels give 600 - 2 = 598.
			int height = neededRows * cellHeight + (neededRows - 1) * rowGap;
			// The width left over after the cells is shared across columns - 1 gaps: 1040 - 4 *
			// 250 = 40, and 40 / 3 = 13 pixels per gap, used for both rows and columns.
			int g = width - columns * cellWidth;
			rowGap = spit > 0 ? g / spit : 0;
			columnGap = rowGap;;
			
			setCellSize(cellWidth, cellHeight);

            int n = getChildCount();
            for (int i = 0; i < n; ++i) {
                final GLView child = getChildAt(i);
                // 1073741824 is the mode value of MeasureSpec.EXACTLY, so each child is forced to
                // the full content width and computed height.
                int childw = MeasureSpec.makeMeasureSpec(width, 1073741824);
                int childh = MeasureSpec.makeMeasureSpec(height, 1073741824);

                child.measure(childw, childh);
            }       
			
			// Stack mode keeps the inherited height; otherwise the height is the one computed from
			// the rows.
			setMeasuredDimension(this.width, inStackMode ? this.height : height);
		}
		
		AppLog2.info(StringLookup.decode(""), StringLookup.decode("")+System.currentTimeMillis());
	}

	public int getItemCount() {
		return getChildCount();
	}

	/** The cells of the folder's items (view, column, row) for the folder's open and close effect. */
	public AbstractGridLayer.LayoutSpec getLocationRect(boolean opening) {
		List<ItemInfo2> cells = new ArrayList<ItemInfo2>();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			ItemInfo2 cell = new ItemInfo2();
			cell.view = getChildAt(i);
			// Children fill rows left to right: with 4 columns, child 5 sits at column 1, row 1,
			// and 5 children need (5 + 3) / 4 = 2 rows.
			cell.column = i % columns;
			cell.row = i / columns;
			cells.add(cell);
		}
		return new AbstractGridLayer.LayoutSpec(cells, (count + columns - 1) / columns, columns);
	}
}
