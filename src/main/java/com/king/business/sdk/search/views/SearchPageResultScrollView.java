/*
 * A ScrollView holding a GestureDetector, created at construction, whose RunnableGestureListener
 * calls the controller's onGestureTriggered.
 */
package com.king.business.sdk.search.views;

import app.util.RunnableGestureListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ScrollView;

public class SearchPageResultScrollView extends ScrollView {

    private GestureDetector gestureDetector;
    private SearchController controller;

    public SearchPageResultScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initGestureDetector();
	
    }

    public void setController(SearchController controller) {
        this.controller = controller;
    }

    private void initGestureDetector() {
        // The controller is read when the listener runs, so setController may be called after
        // construction; until then a triggered gesture does nothing.
        gestureDetector = new GestureDetector(getContext(), new RunnableGestureListener(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.onGestureTriggered();
                }
            }
        }));

        int counter = 0;
        for (int step = 0; step <= 5; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

    }
}
