/*
 * Holds the state of one page bubble: visibility, title, index, count, timing values, a shown
 * flag, and the anchor view and CellLayout it is placed against. setCellLayout and setAnchorView
 * must be called before showBubble or repositionBubble; either one missing makes those calls skip
 * placement. showBubble attaches the bubble to the cell layout, positions it from the two window
 * locations and sets its text; repositionBubble repeats only the positioning.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.king.launcher.CellLayout;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

public class PageRecord {

    private static final String LOG_TAG = StringDecoder.decode("");

    private boolean visible;
    private String title;
    private int index;
    private GLView anchorView;
    private CellLayout cellLayout;
	private int count;

	private long delay;
	private long startTime;
	private boolean shown;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
	
	public long getDelay() {
		return delay;
	}
	public void setDelay(long delay) {
		this.delay = delay;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public boolean isShown() {
		return shown;
	}
	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public void setCellLayout(CellLayout layout) {
		this.cellLayout = layout;
	}

	public CellLayout getCellLayout() {
		return this.cellLayout;
	}
	
	public GLView getAnchorView() {
		return anchorView;
	}

	public void setAnchorView(GLView anchorView) {
		this.anchorView = anchorView;
	}
	
	/**
	 * Returns true when at least 52dp fit between the anchor's top and the cell layout's top.
	 * Example: anchor at y=300, layout at y=100, 52dp at density 2 is 104px, so 300-104-100=96 and
	 * the result is true. It is false below API 16 or without an anchor.
	 */
	public boolean hasSpaceAboveAnchor() {
		boolean hasSpace = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.anchorView != null) {
			int[] vLocation = new int[2];
			this.anchorView.getLocationInWindow(vLocation);
			int[] viewGroupLocation = new int[2];
			// With an anchor set, cellLayout must also be set or this call throws.
			cellLayout.getLocationInWindow(viewGroupLocation);
			int topSpace = vLocation[1] - DensityUtils.dpToPx(this.anchorView.getContext(), 52.0F) - viewGroupLocation[1];
			hasSpace = topSpace > 0;
		}
		if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			return false;
		}
		return hasSpace;
	}

	public void showBubble (AbstractGLWidget bubbleView) {

		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.cellLayout != null && this.anchorView != null && bubbleView != null)
        {
        	// A view can have only one parent, so the bubble is detached first; the cast assumes
        	// that parent is a GLViewGroup.
        	if (bubbleView.getParent() != null) {
        		((GLViewGroup) bubbleView.getParent()).removeView(bubbleView);
        	}
			
	        //位置的初始化(逻辑坐标系的弹窗弹出位置坐标)
	        int[] cellLayoutLocation = new int[2];
			this.cellLayout.getLocationInWindow(cellLayoutLocation);
			// The bubble gets the layout's window origin before the anchor location and cell size,
			// the same order repositionBubble uses.
			bubbleView.onPoints(cellLayoutLocation);
	
			//获取anchorView的坐标(逻辑坐标系的icon控件的坐标)
			int[] anchorViewLocation = new int[2];
			this.anchorView.getLocationInWindow(anchorViewLocation);	
			Logger7.debug(LOG_TAG, StringDecoder.decode("") + anchorViewLocation[0] + StringDecoder.decode("") + anchorViewLocation[1]);
	
			//PageView 的 logic坐标, cellwidth cellheight, icon的logic坐标
			bubbleView.onPointsRange(anchorViewLocation, this.cellLayout.getCellWidth(), this.cellLayout.getCellHeight());

			// The bubble is added to the layout only after its positions are set, then made
			// visible.
			cellLayout.addView(bubbleView);
			bubbleView.setVisibility(View.VISIBLE);
			// Anchors that PageRules does not count as app views get the new-games text, and app
			// views get the free-games text.
			if (!PageRules.isAppView(this.anchorView)) {
				bubbleView.onText(bubbleView.getContext().getResources().getString(R.string.icon_bubble_new_games));
			} else {
				bubbleView.onText(bubbleView.getContext().getResources().getString(R.string.icon_bubble_free_games));
			}
        }
		
		BaseApplication.getAppContext();
	}
	/**
	 * Updates the bubble's position without re-adding it or changing its visibility or text, and
	 * logs the package name when an application context exists.
	 */
	public void repositionBubble (AbstractGLWidget view) {
		
		Context appContext = BaseApplication.getAppContext();
		if (appContext != null) {
			String packageName = appContext.getPackageName();
			AppLog2.log(packageName);
		}
		// Skips positioning when the layout, the anchor or the bubble is missing.
		if (this.cellLayout != null && this.anchorView != null && view != null) {
			//位置的初始化(逻辑坐标系的弹窗弹出位置坐标)
	        int[] cellLayoutLocation = new int[2];
			this.cellLayout.getLocationInWindow(cellLayoutLocation);
			view.onPoints(cellLayoutLocation);
			//获取anchorView的坐标(逻辑坐标系的icon控件的坐标)
			int[] anchorViewLocation = new int[2];
			this.anchorView.getLocationInWindow(anchorViewLocation);	
			Logger7.debug(LOG_TAG, StringDecoder.decode("") + anchorViewLocation[0] + StringDecoder.decode("") + anchorViewLocation[1]);
			//PageView 的 logic坐标, cellwidth cellheight, icon的logic坐标
			view.onPointsRange(anchorViewLocation, this.cellLayout.getCellWidth(), this.cellLayout.getCellHeight());
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}
}
