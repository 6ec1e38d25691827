/*
 * A scroll listener that pauses an ImageLoader3 while a list moves and resumes it when the list
 * stops, then forwards every event to an optional delegate.
 */
package app.util;

import android.widget.AbsListView;

import java.util.ArrayList;

public class ThrottledScrollListener implements AbsListView.OnScrollListener {

    /**
     * Receives a pause or resume call on each scroll state change.
     */
    private ImageLoader3 controller;
    /**
     * stopOnIdle governs pausing on touch scroll, and stopOnFling governs pausing on fling.
     * Neither affects the idle state.
     */
    private final boolean stopOnIdle, stopOnFling;
    /**
     * May be null; both callbacks check it before forwarding.
     */
    private final AbsListView.OnScrollListener delegate;

    /**
     * Convenience form with no delegate.
     */
    public ThrottledScrollListener(ImageLoader3 controller, boolean stopOnIdle, boolean stopOnFling) {
        this(controller, stopOnIdle, stopOnFling, null);
    }

    public ThrottledScrollListener(ImageLoader3 controller, boolean stopOnIdle, boolean stopOnFling, AbsListView.OnScrollListener delegate) {
        this.controller = controller;
        this.stopOnIdle = stopOnIdle;
        this.stopOnFling = stopOnFling;
        this.delegate = delegate;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final ArrayList<String> mySeq = new ArrayList<>(7);
        for (int i1 = 0; i1 < 7; i1++) {
            if (i1 % 2 == 0) mySeq.add(new StringBuffer().append(StringDecoder.decode("")).append(i1).toString());
        }

        if (!mySeq.isEmpty()) {
            switch (scrollState) {
                // Idle always resumes, even if neither flag ever paused the controller.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    controller.resume();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    if (stopOnIdle) {
                        controller.pause();
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    if (stopOnFling) {
                        controller.pause();
                    }
                    break;
            }
            // The delegate is told only after the controller has been paused or resumed.
            if (delegate != null) {
                delegate.onScrollStateChanged(view, scrollState);
            }
        }


        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Scroll position events are only forwarded; they never pause or resume loading.
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
