/*
 * Hosts a folder's view pager and its page indicator, and animates the folder panel opening and
 * closing by drawing the current page through the workspace's sortable layer over the normal
 * children. Touch events go first to an optional swipe delegate, but only on the pager's last page
 * and outside workspace mode. setOpenState starts the opening animation, while settle and
 * setScrollable reset the scroll to zero and run the close animation. The end of the close
 * animation resets the animating, shown and page-effect state. Selection callbacks are passed on
 * to a panel listener as opened or closed.
 */
package com.king.launcher.folder;

import app.util.ViewUtils;
import app.util.PageAnimator;
import app.util.ViewDrawer;
import com.king.launcher.Launcher;
import app.util.LauncherManager;
import app.util.LauncherCore;
import app.util.ModeManager;
import app.util.PageSwipeController;
import app.util.FolderController;
import app.util.RectListenerRegistry;
import app.util.SelectionListener;
import app.util.SortableLayer;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.king.launcher.R;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class FolderFrameLayout extends GLFrameLayout implements PageSwipeController.SwipeTarget, SelectionListener {
	
	private static final String TAG = StringDecoder.decode("");
	
	/**
	 * Looked up in onFinishInflate; the touch, draw and open paths use both views without null
	 * checks.
	 */
	private FolderViewPager viewPager;
	private FolderPagerCustomView indicatorView;
	
    /**
     * True from beginTransition until the close animation ends; it blocks a second start and turns
     * on layer drawing in dispatchDraw.
     */
    private boolean animating;
    /**
     * Set when an opening begins and cleared after close completes, so openFolder updates the page
     * effect once per opening.
     */
    private boolean shown;
    /**
     * Animating state last applied to the current page by updateLayoutEffect, so the effect is
     * switched only when that state changes.
     */
    private boolean effectEnabled;
    
    /**
     * Latest animator progress, handed to drawItems on every layer pass.
     */
    private float animProgress;
    private PageAnimator animator;
    
    /**
     * Scratch list that is filled and cleared inside each drawLayers call.
     */
    private ArrayList<ViewDrawer.DrawItem> pendingLayers = new ArrayList<ViewDrawer.DrawItem>();
    /**
     * Copied from setOpenState's flag; when false, layers are drawn only while the pager itself is
     * idle.
     */
    private boolean drawWhileScrolling = true;
    /**
     * Vertical offset applied before drawing layers, so they start below the top padding plus
     * title height.
     */
    private float titleBarHeight;
    
    /**
     * While null, every touch goes to the frame layout's default handling.
     */
    private PageSwipeController touchDelegate;
    /**
     * The Context is cast to Launcher, so constructing this view with any other Context throws.
     */
    private Launcher host;
    /**
     * While null, selection callbacks are dropped.
     */
    private FolderController.FolderPanelListener stateListener;
    
	public FolderFrameLayout(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.animator = new PageAnimator();
		this.host = (Launcher)context;
		this.titleBarHeight = computeTitleBarHeight(context);
		// Keeps this view's bottom offset equal to the bottom edge of every rect the launcher
		// reports.
		host.addRectListener(new RectListenerRegistry.RectCallback() {
			@Override
			public void onRectChanged(Rect rect) {
				ViewUtils.setBottomOffset(FolderFrameLayout.this, rect.bottom);
			}
		}, false);
	}
	
	public FolderFrameLayout(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private float computeTitleBarHeight(Context context) {
		float paddingTop = context.getResources().getDimension(R.dimen.folder_layout_padding_top);
		float titleHeight = context.getResources().getDimension(R.dimen.folder_title_height);
		return paddingTop + titleHeight;
	}
	
	public void setTouchDelegate(PageSwipeController touchDelegate) {
		this.touchDelegate = touchDelegate;
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		indicatorView = this.findViewById(R.id.custom_indicator_pager);
		viewPager = this.findViewById(R.id.folder_view_pager);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int counter = 0;
		for (int step = 0; step <= 4; step++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
		// The delegate is asked only when it and the adapter exist, the workspace is still, the
		// pager shows its last page and workspace mode is off; otherwise, or if it declines, the
		// default interception decides.
		boolean intercepted = true;
		if (this.touchDelegate == null || viewPager.getFolderAdapter() == null || host.getWorkspace().isAnimating()
				|| viewPager.getCurrentItem() != viewPager.getFolderAdapter().getCount() - 1
				|| ModeManager.getInstance().isMode(ModeManager.Mode.TYPE_WORKSPACE_MODE)
				|| !this.touchDelegate.onInterceptTouch(event, true)) {
			intercepted = super.onInterceptTouchEvent(event);
		}
		
		// Without an application context, nothing is intercepted.
		if (BaseApplication.getAppContext() == null) {
			return false;
		} else {
			return intercepted;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		Context context = BaseApplication.getAppContext();
		// An app context with a null package name marks the event unhandled; otherwise the
		// delegate sees it before the default handler.
		if ((context != null) && (context.getPackageName() == null)) {
			handled = false;
		} else if (this.touchDelegate == null || ModeManager.getInstance().isMode(ModeManager.Mode.TYPE_WORKSPACE_MODE)
				|| !this.touchDelegate.onTouchEvent(event, true)) {
			handled = super.onTouchEvent(event);
		}
		HashSet<String> set = new HashSet<String>(6);
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (set.isEmpty()) {
			return false;
		}
		set.add(StringDecoder.decode(""));
		return handled;
	}
	
	@Override
	public void setScrollable(boolean scrollable) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		// Turning scrolling off hides the view first; in both cases the scroll returns to zero and
		// the close animation runs.
		if (!scrollable) {
			hide();
		}
		moveTo(scrollable, 0);
		animateCollapse();
		BaseApplication.getAppContext();
	}
	
	private void hide() {
		this.setVisibility(View.GONE);
	}
	
	@Override
	public void setOpenState(boolean open) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
		if (!open) {
			// Shifts the content one full width before showing the view, then jumps the pager
			// without animation to its last page, the page the touch delegate requires.
			scrollTo(getWidth(),0);
			// 显示文件夹层
			setVisibility(View.VISIBLE);
			if (viewPager.getChildCount() > 0 && viewPager.getFolderAdapter() != null) {
				viewPager.setCurrentItem(viewPager.getFolderAdapter().getCount() - 1, false);
			}
		}
		// Does nothing if a transition is already running; the flag only sets drawWhileScrolling.
		beginTransition(open);
		if (indicatorView.isRenaming()) {
			indicatorView.hideRenameEditor();
		}
		int sdkAt = Build.VERSION.SDK_INT;// 获取系统版本编号
	}
	
	@Override
	public void settle(boolean open, boolean animate) {
		Context context = BaseApplication.getAppContext();
		// Opening hides the view and closing clears the workspace selection; either way the scroll
		// resets and the close animation runs.
		if (context == null || context.getPackageName() != null) {
			if (open) {
				hide();
			} else {
				host.getWorkspace().clearSelection();
			}
			moveTo(open, 0);
			animateCollapse();
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}
	
	@Override
	public void moveTo(boolean open, int offset) {
		this.scrollTo(offset, 0);
	}
	
	private void beginTransition(boolean drawWhileScrolling) {
		if (!this.animating) {
			this.animating = true;
			this.drawWhileScrolling = drawWhileScrolling;
			openFolder();
		}
	}
	
	private void animateCollapse() {
		animateTransition(false);
	}
	private boolean isAnimating() {
		return this.animating;
	}
	
	/**
	 * Returns the sortable layer's readiness, or true when no launcher callback or no layer is
	 * found; an exception while building the log list makes it false.
	 */
	private boolean isAnimationEnabled() {
		boolean ready = false;
		boolean logged = false;
		try {
			ArrayList<String> list = new ArrayList<String>(10);
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			int size = list.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.infoDefault("" + list.get(i));
				}
				logged = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// the layer is only consulted once the markers above were logged
		if (logged) {
			SortableLayer layer = null;
			Launcher callback = LauncherCore.getInstance().getCallback();
			if(callback != null) {
				SortableLayer found = callback.getWorkspace().getSortableLayer();
				if(found != null) {
					layer = found;
				}
			}
			ready = layer != null ? layer.isReady() : true;
		}
		try {
			ArrayList<String> list = new ArrayList<String>(9);
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			int size = list.size();
			if (size == 0) {
				return false;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
			return ready;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
	}
	
	private void updateLayoutEffect() {
		// Needs the adapter to be set; the effect is applied only to the page that is currently
		// shown.
		int currentItem = this.viewPager.getCurrentItem();
		FolderLayout folderLayout = this.viewPager.getFolderAdapter().getLayoutAt(currentItem);
		if (folderLayout != null) {
			boolean nowAnimating = isAnimating();
			// At open, animating is true and effectEnabled false, so a ready layer gets the
			// hardware callback; otherwise the page is tagged cache_effect false for drawLayers.
			// At close the reverse runs, but only while the pager is idle.
			if (nowAnimating != this.effectEnabled) {
				this.effectEnabled = nowAnimating;
				if (nowAnimating) {
					if(isAnimationEnabled()) {
						folderLayout.setHardwareCallback(LauncherManager.getHelper().getHardwareCallback());
					} else {
						folderLayout.setTag(R.id.cache_effect, Boolean.valueOf(false));
					}
				} else if (!viewPager.isAnimating()) {
					if (isAnimationEnabled()) {
						folderLayout.clearEffect();
					} else {
						folderLayout.applyEffect();
						folderLayout.setTag(R.id.cache_effect, Boolean.valueOf(true));
					}
				}
			}
		}
		AppLog2.trace(StringDecoder.decode(""), StringDecoder.decode(""));
	}


	private void animateTransition(final boolean open) {
		// onUpdate stores the progress and redraws, and when closing it does so only while the
		// pager is idle; only a closing run calls onCloseComplete when it ends.
		this.animator.start(open, this, new PageAnimator.UpdateListener() {
			@Override
			public void onUpdate(float progress) {
				if ((open) || (!viewPager.isAnimating())) {
					animProgress = progress;
					invalidate();
				}
			}
			
			@Override
			public void onEnd(float progress) {
				if(open)
					return;
				onCloseComplete();
			}
		});
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
	}
	
	public boolean isOpen() {
		return this.shown;
	}
	
	private void openFolder() {
		if (!this.shown) {
			this.shown = true;
			updateLayoutEffect();
		}
		animateTransition(true);
	}
	
	private void onCloseComplete() {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		// animating is cleared before updateLayoutEffect so that call sees the change and restores
		// the page effect; shown is reset afterwards so the next openFolder refreshes it again.
		if (this.animating) {
			this.animating = false;
			updateLayoutEffect();
			this.shown = false;
			if (!viewPager.isAnimating()) {
				invalidate();
			}
		}
		try {
			ArrayList<String> list = new ArrayList<String>(3);
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			int size = list.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		// Children are drawn in every case; the page layer is drawn over them only during a
		// transition, and only if drawWhileScrolling is set or the pager is idle.
		if (animating && (drawWhileScrolling || !viewPager.isAnimating())) {
			super.dispatchDraw(canvas);
			drawLayers(canvas);
		} else {
			super.dispatchDraw(canvas);
		}
		HashSet<String> set = new HashSet<String>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (set.isEmpty()) {
			return;
		}
		set.add(StringDecoder.decode(""));
	}

	private void drawLayers(Canvas canvas) {
		SortableLayer sortableLayer = null;
		Launcher launcher = LauncherCore.getInstance().getCallback();
		if((launcher != null) && (launcher.getWorkspace() != null)) {
			SortableLayer found = launcher.getWorkspace().getSortableLayer();
			if(found != null) {
				sortableLayer = found;
			}
		}
		if(sortableLayer != null) {
			
			int currentItem = viewPager.getCurrentItem();
			FolderLayout folderLayout = viewPager.getFolderAdapter().getLayoutAt(currentItem);
			if (folderLayout != null) {
				ViewDrawer drawer = LauncherManager.getHelper();
			    int scrollX = getScrollX();
			    // Shifts the canvas by twice the horizontal scroll and down past the title bar
			    // before the layer is drawn.
			    canvas.translate(2 * scrollX, titleBarHeight);
			    int leftOffset = getLeft() - scrollX;
			    // With left 0 and width 1080, scrollX 540 gives -0.5, setOpenState's scroll to the
			    // full width gives -1, and scroll 0 gives 0; a zero width gives a non-finite
			    // value.
			    float scrollFraction = ((float) leftOffset / getWidth());
			    // A page is queued only if it renders as a hardware layer or was tagged
			    // cache_effect false by updateLayoutEffect.
			    if ((folderLayout.getLayerType() == LAYER_TYPE_HARDWARE) || ((folderLayout.getTag(R.id.cache_effect) != null) && (!((Boolean) folderLayout.getTag(R.id.cache_effect)).booleanValue())))
				{
			    	ViewDrawer.DrawItem drawItem = drawer.obtain(folderLayout, scrollFraction);
			    	this.pendingLayers.add(drawItem);
			    }
				if(this.pendingLayers.size() > 0)
					drawer.drawItems(canvas, sortableLayer, animProgress, pendingLayers, false);
				// Emptied after every pass so items never carry over to the next frame.
				pendingLayers.clear();
			}
		}
		int sdkAt = Build.VERSION.SDK_INT;
	}
	
	public void setStateListener(FolderController.FolderPanelListener stateListener) {
		this.stateListener = stateListener;
	}
	
	@Override
	public void onEntryAnimated(Launcher launcher, boolean isEntrySelected, boolean updateSelectionCount) {
		HashSet<String> set = new HashSet<String>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (!set.isEmpty()) {
			set.add(StringDecoder.decode(""));
			// A true updateSelectionCount maps to onPanelOpened and false to onPanelClosed;
			// isEntrySelected is not consulted.
			FolderController.FolderPanelListener listener = stateListener;
			if (null != listener) {
				if(updateSelectionCount) {
					listener.onPanelOpened();
				} else {
					listener.onPanelClosed();
				}
			}
		}
		HashSet<String> set1 = new HashSet<String>(3);
		set1.add(StringDecoder.decode(""));
		set1.add(StringDecoder.decode(""));
		if (set1.isEmpty()) {
			return;
		}
		set1.add(StringDecoder.decode(""));
	}
	
	public void resetPager() {
		// The pager is null until inflation finishes.
		if(viewPager != null)
			viewPager.clearVisibleViews();
	}
	
	@Override
	public void onEntryScaled(Launcher launcher, float scale) {}
	@Override
	public void onEntryToggled(Launcher launcher, boolean isEntrySelected, boolean updateSelectionCount) {}
	public void onDetach() {}
	@Override
	public void onEntryHighlighted(Launcher launcher, boolean isEntrySelected, boolean updateSelectionCount) {}
	

	/** A swipe of the layer ended: the page effect follows the layer's state again. */
	public void onTransitionDone() {
		// Because effectEnabled holds the last applied state, this call changes the page only when
		// the animating flag differs from it.
		updateLayoutEffect();
	}
}
