/*
 * Grid view that measures itself tall enough to show every row instead of scrolling on its own. It
 * holds a search controller, which the gesture detector's runnable notifies.
 */
package com.king.business.sdk.search.views;

import app.util.BaseSearchController;
import app.util.RunnableGestureListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.GridView;

public class RecommendGridView extends GridView {
    private BaseSearchController controller = null;

    public RecommendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The runnable casts the controller to SearchController, so any controller set here must be of
     * that type or a ClassCastException follows; a null controller is skipped.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new RunnableGestureListener(new Runnable() {
                @Override
                public void run() {
                    if (controller != null) {
                        ((SearchController) controller).onGestureTriggered();
                    }
                }
            }));

    public void setController(final BaseSearchController controller) {
        this.controller = controller;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in its top two bits, so MAX_VALUE shifted right by two is
        // the largest size it can hold. AT_MOST with that size lets the grid measure the full
        // height of all rows.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
