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
	
	private FolderViewPager viewPager;
	private FolderPagerCustomView indicatorView;
	
    private boolean animating;
    private boolean shown;
    private boolean effectEnabled;
    
    private float animProgress;
    private PageAnimator animator;
    
    private ArrayList<ViewDrawer.DrawItem> pendingLayers = new ArrayList<ViewDrawer.DrawItem>();
    private boolean drawWhileScrolling = true;
    private float titleBarHeight;
    
    private PageSwipeController touchDelegate;
    private Launcher host;
    private FolderController.FolderPanelListener stateListener;
    
	public FolderFrameLayout(final Context context, AttributeSet paramAttributeSet, int paramInt) {
		super(context, paramAttributeSet, paramInt);
		this.animator = new PageAnimator();
		this.host = (Launcher)context;
		this.titleBarHeight = computeTitleBarHeight(context);
		host.addRectListener(new RectListenerRegistry.RectCallback() {
			@Override
			public void onRectChanged(Rect paramRect) {
				ViewUtils.setBottomOffset(FolderFrameLayout.this, paramRect.bottom);
			}
		}, false);
	}
	
	public FolderFrameLayout(final Context context, AttributeSet paramAttributeSet) {
		this(context, paramAttributeSet, 0);
	}
	
	private float computeTitleBarHeight(Context context) {
		float h1 = context.getResources().getDimension(R.dimen.folder_layout_padding_top);
		float h2 = context.getResources().getDimension(R.dimen.folder_title_height);
		return (float)(h1 + h2);
	}
	
	public void setTouchDelegate(PageSwipeController paramAppsViewBinder) {
		this.touchDelegate = paramAppsViewBinder;
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		indicatorView = ((FolderPagerCustomView)this.findViewById(R.id.custom_indicator_pager));
		viewPager = ((FolderViewPager)this.findViewById(R.id.folder_view_pager));
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		int counter = 0;
		for (int step = 0; step <= 4; step++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
		boolean bool = true;
		if (this.touchDelegate == null || viewPager.getFolderAdapter() == null || host.isTransitioning()
				|| viewPager.getCurrentItem() != viewPager.getFolderAdapter().getCount() - 1
				|| ModeManager.getInstance().isMode(2)
				|| !this.touchDelegate.onInterceptTouch(paramMotionEvent, true)) {
			bool = super.onInterceptTouchEvent(paramMotionEvent);
		}
		
		if (BaseApplication.getAppContext() == null) {
			return false;
		} else {
			return bool;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = true;
		Context localContext = BaseApplication.getAppContext();
		if ((localContext != null) && (localContext.getPackageName() == null)) {
			bool = false;
		} else if (this.touchDelegate == null || ModeManager.getInstance().isMode(2)
				|| !this.touchDelegate.onTouchEvent(paramMotionEvent, true)) {
			bool = super.onTouchEvent(paramMotionEvent);
		}
		HashSet<String> set = new HashSet<String>(6);
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (set.isEmpty()) {
			return false;
		}
		set.add(StringDecoder.decode(""));
		return bool;
	}
	
	@Override
	public void setScrollable(boolean paramBoolean) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		if (!paramBoolean) {
			hide();
		}
		moveTo(paramBoolean, 0);
		animateCollapse();
		BaseApplication.getAppContext();
	}
	
	private void hide() {
		this.setVisibility(View.GONE);
	}
	
	@Override
	public void setOpenState(boolean paramBoolean) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
		if (!paramBoolean) {
			scrollTo(getWidth(),0);
			// 显示文件夹层
			setVisibility(View.VISIBLE);
			if (viewPager.getChildCount() > 0 && viewPager.getFolderAdapter() != null) {
				viewPager.setCurrentItem(viewPager.getFolderAdapter().getCount() - 1, false);
			}
		}
		beginTransition(paramBoolean);
		if (indicatorView.isRenaming()) {
			indicatorView.hideRenameEditor();
		}
		int sdkAt = Build.VERSION.SDK_INT;// 获取系统版本编号
	}
	
	@Override
	public void settle(boolean paramBoolean1, boolean paramBoolean2) {
		Context localContext = BaseApplication.getAppContext();
		if (localContext == null || localContext.getPackageName() != null) {
			if (paramBoolean1) {
				hide();
			} else {
				host.getWorkspace().clearSelection();
			}
			moveTo(paramBoolean1, 0);
			animateCollapse();
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}
	
	@Override
	public void moveTo(boolean paramBoolean, int paramInt) {
		this.scrollTo(paramInt, 0);
	}
	
	private void beginTransition(boolean paramBoolean) {
		if (!this.animating) {
			this.animating = true;
			this.drawWhileScrolling = paramBoolean;
			openFolder();
		}
	}
	
	private void animateCollapse() {
		animateTransition(false);
	}
	private boolean isAnimating() {
		return this.animating;
	}
	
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
		} catch (Exception localException) {
			localException.printStackTrace();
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
		} catch (Exception localException) {
			localException.printStackTrace();
			return false;
		}
	}
	
	private void updateLayoutEffect() {
		int i = this.viewPager.getCurrentItem();
		FolderLayout fl = this.viewPager.getFolderAdapter().getLayoutAt(i);
		if (fl != null) {
			boolean nowAnimating = isAnimating();
			if (nowAnimating != this.effectEnabled) {
				this.effectEnabled = nowAnimating;
				if (nowAnimating) {
					if(isAnimationEnabled()) {
						fl.setHardwareCallback(LauncherManager.getHelper().getHardwareCallback());
					} else {
						fl.setTag(R.id.cache_effect, Boolean.valueOf(false));
					}
				} else if (!viewPager.isAnimating()) {
					if (isAnimationEnabled()) {
						fl.clearEffect();
					} else {
						fl.applyEffect();
						fl.setTag(R.id.cache_effect, Boolean.valueOf(true));
					}
				}
			}
		}
		AppLog2.trace(StringDecoder.decode(""), StringDecoder.decode(""));
	}


	private void animateTransition(final boolean paramBoolean) {
		this.animator.start(paramBoolean, this, new PageAnimator.UpdateListener() {
			@Override
			public void onUpdate(float paramFloat) {
				if ((paramBoolean) || (!viewPager.isAnimating())) {
					animProgress = paramFloat;
					invalidate();
				}
			}
			
			@Override
			public void onEnd(float paramFloat) {
				if(paramBoolean)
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
		Context localContext = BaseApplication.getAppContext();
		if (localContext != null) {
			AppLog2.infoDefault(localContext.getPackageName());
		}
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
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	@Override
	public void dispatchDraw(Canvas paramCanvas) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			String str = context.getPackageName();
			AppLog2.infoDefault(str);
		}
		if (animating && (drawWhileScrolling || !viewPager.isAnimating())) {
			super.dispatchDraw(paramCanvas);
			drawLayers(paramCanvas);
		} else {
			super.dispatchDraw(paramCanvas);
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

	private void drawLayers(Canvas paramCanvas) {
		SortableLayer localSortableLayer = null;
		Launcher localLauncherHost = LauncherCore.getInstance().getCallback();
		if((localLauncherHost != null) && (localLauncherHost.getWorkspace() != null)) {
			SortableLayer found = localLauncherHost.getWorkspace().getSortableLayer();
			if(found != null) {
				localSortableLayer = found;
			}
		}
		if(localSortableLayer != null) {
			
			int i = viewPager.getCurrentItem();
			FolderLayout localFolderLayout = viewPager.getFolderAdapter().getLayoutAt(i);
			if (localFolderLayout != null) {
				ViewDrawer localDrawer = LauncherManager.getHelper();
			    int j = getScrollX();
			    int k = 2 * j;
			    paramCanvas.translate(k, titleBarHeight);
			    int m = getLeft() - j;
			    float n = ((float) m / getWidth());
			    if ((localFolderLayout.getLayerType() == 2) || ((localFolderLayout.getTag(R.id.cache_effect) != null) && (!((Boolean) localFolderLayout.getTag(R.id.cache_effect)).booleanValue())))
				{
			    	ViewDrawer.DrawItem localDrawItem = localDrawer.obtain(localFolderLayout, n);
			    	this.pendingLayers.add(localDrawItem);
			    }
				if(this.pendingLayers.size() > 0)
					localDrawer.drawItems(paramCanvas, localSortableLayer, animProgress, pendingLayers, false);
				pendingLayers.clear();
			}
		}
		int sdkAt = Build.VERSION.SDK_INT;
	}
	
	public void setStateListener(FolderController.FolderPanelListener paramStateListener) {
		this.stateListener = paramStateListener;
	}
	
	@Override
	public void onEntryAnimated(Launcher paramLauncherHost, boolean paramBoolean1, boolean paramBoolean2) {
		HashSet<String> set = new HashSet<String>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (!set.isEmpty()) {
			set.add(StringDecoder.decode(""));
			FolderController.FolderPanelListener localTransitionStateListener = stateListener;
			if (null != localTransitionStateListener) {
				if(paramBoolean2) {
					localTransitionStateListener.onPanelOpened();
				} else {
					localTransitionStateListener.onPanelClosed();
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
		if(viewPager != null)
			viewPager.clearVisibleViews();
	}
	
	@Override
	public void onEntryScaled(Launcher paramLauncherHost, float paramFloat) {}
	@Override
	public void onEntryToggled(Launcher paramLauncherHost, boolean paramBoolean1, boolean paramBoolean2) {}
	public void onDetach() {}
	@Override
	public void onEntryHighlighted(Launcher paramLauncherHost, boolean paramBoolean1, boolean paramBoolean2) {}
	

	/** A swipe of the layer ended: the page effect follows the layer's state again. */
	public void onTransitionDone() {
		updateLayoutEffect();
	}
}
