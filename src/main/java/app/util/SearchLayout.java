/*
 * A FrameLayout that search UI shows and hides, passing each visibility change to
 * onVisibilityChanged and holding a controller set from outside. show starts a timer through
 * markStart, and recordDuration later reports the whole seconds elapsed to EventReporter4 and
 * clears the timer. suspend and resume only toggle a flag that subclasses read through
 * isSuspended, and the remaining hooks are empty.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SearchLayout extends FrameLayout {
    protected long timestamp;
    private boolean isSuspended = false;
    private BaseSearchController controller = null;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSearchController getSearchController() {
        return controller;
    }

    public void setSearchController(BaseSearchController controller) {
        this.controller = controller;
    }

    public void show() {
        boolean visible = this.getVisibility() == View.VISIBLE;
        // Returning early when already visible stops the hook from firing again and keeps the
        // timer from restarting.
        if (visible) {
            return;
        }
        this.setVisibility(View.VISIBLE);
        // show always reports the change as not animated.
        this.onVisibilityChanged(true, false);
        markStart();
    }

    public void hide(boolean animated) {
        boolean visible = this.getVisibility() == View.VISIBLE;
        if(!visible){
            return;
        }
        // hide leaves timestamp as it is, so a later recordDuration still measures from the last
        // show.
        this.setVisibility(View.GONE);
        this.onVisibilityChanged(false, animated);
    }

    public void suspend() {
        this.isSuspended = true;
    }

    protected boolean isSuspended() {
        return this.isSuspended;
    }

    public void resume() {
        this.isSuspended = false;
    }

    public void markStart() {
        this.timestamp = System.currentTimeMillis();
    }

    public void recordDuration(String source) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // A zero timestamp means no start is pending, so nothing is reported.
        if (this.timestamp != 0L) {
            long cur = System.currentTimeMillis();
            long delta = cur - this.timestamp;
            // Integer division truncates; for example, 2500 ms gives 2, and anything under one
            // second reports 0.
            int duration = (int) (delta / 1000L);
            EventReporter4.getInstance().logEvent(false,source, StringDecoder.decode(""), "" + duration);
            // Clearing the timestamp means a second call without a new show or markStart reports
            // nothing.
            this.timestamp = 0L;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void onClosed() {
    }

    public void onQueryChanged(String query) {
    }

    public void onVisibilityChanged(boolean visible, boolean animated) {
    }

    public void onOpened() {
    }
}
