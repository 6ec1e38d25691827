/*
 * A pull-to-refresh layout whose refreshable content is a scroll view, allowing pulls from the
 * start only. The layout builds that content through createView. Both readiness checks compare the
 * scroll position with the top or with the bottom of the first child, and both report not ready
 * while a refresh runs. On API level 9 and later, the content view also hands non-touch vertical
 * overscrolls, together with its scrollable range, to OverScrollHelper.
 */
package com.king.launcher.folder.refresh;

import app.util.AppLog2;
import app.util.OverScrollHelper;
import app.util.PullRefreshLayout;
import app.util.StringLookup;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLScrollView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class PullToRefreshScrollView extends PullRefreshLayout {

    final class OverScrollView extends MyScrollView {
        public OverScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Overscrolls driven by touch, and purely horizontal ones, are not forwarded.
            if (!isTouchEvent && deltaY != 0) {
                OverScrollHelper.onOverScrolled(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY,
                        getOverScrollRange(), isTouchEvent);
            }

            return returnValue;
        }

        /**
         * The range is the first child's height minus the height inside the padding, floored at
         * zero. For example, a 1500 px child in an 800 px view with 20 px top and bottom padding
         * gives 1500 - 760 = 740. With no child, the range is 0.
         */
        private int getOverScrollRange() {
            return getChildCount() > 0
                    ? Math.max(0, getChildAt(0).getHeight()
                    - (getHeight() - getPaddingBottom() - getPaddingTop()))
                    : 0;
        }
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    public final Mode getMode() {
      return Mode.PULL_FROM_START;
    }

    protected MyScrollView createScrollView(Context context, AttributeSet attrs) {
    	MyScrollView glscrollView;
        Context applicationContext = BaseApplication.getAppContext();
      // If an application context exists but reports no package name, no view is built and null is
      // returned.
      if (applicationContext != null && applicationContext.getPackageName() == null){
    	  glscrollView = null;
      } else if (Build.VERSION.SDK_INT >= 9)
    	  glscrollView = new OverScrollView(context, attrs);
      else {
    	  glscrollView = new MyScrollView(context, attrs);
      }
      AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
      return glscrollView;
    }

    @Override
    public GLView createView(Context context, AttributeSet attrs) {
      return createScrollView(context, attrs);
    }


    @Override
    public boolean isReadyForPullStart() {
      if (isRefreshing()){
    	  return false;
      }
      return ((GLScrollView)this.refreshableView).getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd()
    {
      boolean readyForPullEnd = false;
      if (BaseApplication.getAppContext() != null && !isRefreshing())
    	  {
           GLView localGLView = ((GLScrollView)this.refreshableView).getChildAt(0);
          // The end counts as reached once the scroll offset is at least the child's height minus
          // this layout's height.
          if (localGLView != null && ((GLScrollView)this.refreshableView).getScrollY() >= localGLView.getHeight() - getHeight()){
        	  readyForPullEnd = true;
          }
      }
      
	      ArrayList localArrayList = new ArrayList(5);
	      for (int i = 0;; i++) {
	        if (i >= 5){
	        	break;
	        }
	        if (i % 2 == 0) {
	        	localArrayList.add(StringLookup.decode("") + i);
	        }
	      }
	      
	      if (localArrayList.isEmpty()) {
	    	  return false;
	      }
    	  return readyForPullEnd;
    	
    }

}
