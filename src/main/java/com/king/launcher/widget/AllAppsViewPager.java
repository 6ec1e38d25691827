/*
 * Runs a pager that plays a transition effect over its pages while they move. startPageMove
 * prepares each child for the effect and starts an immediate animation that feeds pageOffset; once
 * the finger is up, settleAnimation starts a second animation whose end calls finishTransition to
 * apply the effect to the prepared children and clear the moving state. While moving and the
 * parent reports pages not loaded, dispatchDraw collects children near the scroll position and
 * drawEffects renders them through the shared drawing helper with the current offset. The parent
 * must be a HorizontialAllAppsView and every child an AdapterCallbacks, since both are cast.
 */
package com.king.launcher.widget;

import app.util.AdapterCallbacks;
import app.util.AppLog2;
import app.util.LauncherManager;
import app.util.PageAnimator;
import app.util.SortableLayer;
import app.util.StringLookup;
import app.util.ViewDrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AllAppsViewPager extends GLViewPager {
	private SortableLayer transitionEffect;
	private boolean animating;
	private float pageOffset;
	/**
	 * Children prepared at the start of a move and waiting for finishTransition; being a set, a
	 * child prepared twice is kept once.
	 */
	private HashSet<AdapterCallbacks> pendingChildren = new HashSet<AdapterCallbacks>();
	private PageAnimator pageAnimator = new PageAnimator();
	private boolean pageScrolling;
	private List<GLView> visibleChildren = new ArrayList<GLView>();
	private ArrayList<ViewDrawer.DrawItem> effectItems = new ArrayList<ViewDrawer.DrawItem>();

	/**
	 * True between a touch down and up; settleAnimation waits for it to be false.
	 */
	private boolean touchDown;

	public AllAppsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Marks the pager as moving and starts the page transition.
	 */
	public void startPageMove() {
		updateChildEffects(true);
		// A move already under way is not restarted unless a settling animation is still running,
		// in which case an immediate animation starts over it.
		if ( !mIsPageMoving || animating){
			mIsPageMoving = true;
			beginTransition();
		}
	}
	private void beginTransition() {
		pageScrolling = true;
		runAnimation(true);
	}
	private void runAnimation(final boolean immediate) {
		ArrayList<String> scritpsList = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if (i%2==0) {
				scritpsList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		if(!scritpsList.isEmpty()) {
			if (!immediate){
				// Only the settling animation marks the pager as animating, and only it ends the
				// transition when it finishes.
				animating = true;
			}
			pageAnimator.start(immediate, this, new PageAnimator.AnimationListener() {
				
				@Override
				public void onProgress(float progress) {
					// Every immediate animation takes the progress, but a settling one updates the
					// offset only while the parent's pages are not loaded.
					if( immediate || 
							!((HorizontialAllAppsView)AllAppsViewPager.this.getParent()).getPagesLoaded()){
						pageOffset = progress;
						AllAppsViewPager.this.invalidate();
					}
				}

				@Override
				public void onFinish(float progress) {
					if (!immediate){
						finishTransition();
						animating = false;
					}
				}
			});
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

	}
	/**
	 * After the transition animation, reset flags.
	 */
	private void finishTransition() {
		HashSet<String> mDSPathSet = new HashSet<>();
		mDSPathSet.add(StringLookup.decode(""));
		mDSPathSet.add(StringLookup.decode(""));
		mDSPathSet.add(StringLookup.decode(""));
		if (!mDSPathSet.isEmpty()) {
			mDSPathSet.add(StringLookup.decode(""));
			if( mIsPageMoving){
				mIsPageMoving = false;

				if( !mIsPageMoving){
					updateChildEffects( false);
					
					pageScrolling = false;

					if ( !((HorizontialAllAppsView)getParent()).getPagesLoaded()){
						invalidate();
					}
				}
			}
		}
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	}

	private void updateChildEffects(boolean startTransition) {
		if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			// On start, each child gets the hardware callback when the effect is ready or none is
			// set; otherwise it is tagged as not using the cached effect.
			if ( startTransition) {
				ViewDrawer.EmptyHardwareCallback helper = LauncherManager.getHelper().getHardwareCallback();
				for (int i = 0; i < getChildCount(); i++) {
					final AdapterCallbacks child = (AdapterCallbacks) getChildAt(i);
					if(isEffectEnabled()) {
						child.setHardwareCallback(helper);
					} else {
						child.setTag(R.id.cache_effect, false);
					}
					pendingChildren.add(child);
				}
			} else {
				// On finish, each prepared child either applies the effect or caches its layer and
				// is tagged as cached, then the set is emptied for the next move.
				for (AdapterCallbacks child : pendingChildren) {
					boolean shouldSkip = shouldSkipChild(child);
					if (!shouldSkip) {
						if(isEffectEnabled()) {
							child.dispatchEffect();
						} else {
							child.cacheLayer();
							child.setTag(R.id.cache_effect, true);
						}
					}
				}
				pendingChildren.clear();
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}
	private boolean isEffectEnabled() {
		return transitionEffect != null ? transitionEffect.isReady() : true;
	}
	public SortableLayer getTransitionEffect() {
		return transitionEffect;
	}
	@Override
	public void onMotionEventUp() {
		super.onMotionEventUp();
		touchDown = false;
	}
	@Override
	public void onMotionEventDown() {
		super.onMotionEventDown();
		touchDown = true;
	}
	public void setTransitionEffect(SortableLayer effect) {
		this.transitionEffect = effect;
	}
	@Override
	public boolean canScroll(GLView v, boolean checkV, int dx, int x, int y) {
		// Reports that no child can scroll, so the pager never defers a drag to a child.
		return false;
	}

	public boolean isPageScrolling() {
		return pageScrolling;
	}

	public void settleAnimation() {
		// Does nothing while a finger is still down or when no move is in progress.
		if (mIsPageMoving && !touchDown) {
			runAnimation(false);
		}
		return;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		if (!mIsPageMoving || ((HorizontialAllAppsView)getParent()).getPagesLoaded()) {
			super.dispatchDraw(canvas);
		} else {
			visibleChildren.clear();
			int pageWidth = getClientWidth();
			int scrollX = getScrollX();
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				GLView child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (!lp.isDecor) {
					// Keeps non-decor children whose left edge lies within one page of the scroll
					// position, inclusive: with page width 1080 and scroll 1080, a child at 2160
					// is kept and one at 2161 is skipped.
					if (child.getLeft() - scrollX > pageWidth || child.getLeft() - scrollX < -pageWidth) {
						continue;
					}
					visibleChildren.add(child);
				}
			}
			super.dispatchDraw(canvas);
			drawEffects(canvas, visibleChildren);
		}
		int sdkInt = Build.VERSION.SDK_INT;
	}
	private void drawEffects(Canvas canvas, List<GLView> children) {
		// Effects are drawn only when the logging step yields something and does not fail
		boolean ready;
		try{
			String methods[] = {
				StringLookup.decode(""),
				StringLookup.decode(""),
				StringLookup.decode("")
			};
			int size = methods.length;
			ready = size != 0;
			if (ready) {
				for(int i=0; i<size; i++) {
					AppLog2.infoDefault(methods[i]+"");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			ready = false;
		}
		if (ready && transitionEffect != null) {
			ViewDrawer helper = LauncherManager.getHelper();
			canvas.translate(getScrollX() * 2, getPaddingTop());

			final int scrollX = getScrollX();
			final int pageOffsetX = getClientWidth();
			for (int i = 0; i < children.size(); i++) {
				AdapterCallbacks view = (AdapterCallbacks) children.get(i);
				// A child with no cache tag counts as cached, so only hardware-layer children or
				// those tagged false at the start of the move are drawn through the effect.
				boolean cacheEffect = (view.getTag(R.id.cache_effect) != null) ? 
						((Boolean) (view.getTag(R.id.cache_effect))).booleanValue() : true;
				// layer type 2 is the hardware layer
				if ((view.getLayerType() == 2 ||
							!cacheEffect) ) {
					LayoutParams lp = (LayoutParams) view.getLayoutParams();
					if (!lp.isDecor) {
						// Position is measured in pages from the current scroll: with scroll 1080
						// and width 1080, a child at 2160 gets 1.0 and one at 0 gets -1.0.
						float position = ((float) (view.getLeft() - scrollX)) / pageOffsetX;
						effectItems.add(helper.obtain(view, position));
					}
				}
			}
			if(effectItems.size() > 0) {
				helper.drawItems(canvas, transitionEffect, pageOffset, effectItems, false);
			}
			// The item list is reused across frames, so it is emptied after each effect draw.
			effectItems.clear();
		}
		BaseApplication.getAppContext();
	}
	/**
	 * Dropping the pending children means those prepared for a move get neither the effect nor the
	 * cache step when it finishes.
	 */
	public void clearState() {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		if (visibleChildren != null) {
			visibleChildren.clear();
		}
		if (pendingChildren != null) {
			pendingChildren.clear();
		}
		HashSet<String> mDSPathSet = new HashSet<>();
		mDSPathSet.add(StringLookup.decode(""));
		mDSPathSet.add(StringLookup.decode(""));
		mDSPathSet.add(StringLookup.decode(""));
		if (mDSPathSet.isEmpty()) {
			return;
		}
		mDSPathSet.add(StringLookup.decode(""));
	}
	private boolean shouldSkipChild(AdapterCallbacks callbacks) {
		return false;
	}
}
