/*
 * Gesture listener that acts only on flings. It forwards each fling to the search bar's gesture
 * handler of the launcher, as the distance between the two events plus the vertical velocity.
 * Every other callback returns false or does nothing, so the detector treats those gestures as not
 * consumed.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.king.launcher.Launcher;
import com.king.launcher.search.view.GLSearchBar;
import com.sys.launcher.app.BaseApplication;

public class SearchBarGestureListener implements GestureDetector.OnGestureListener {

    private Launcher searchBarHost;
    /**
     * Both flags start true and nothing here changes them.
     */
    private boolean flingEnabled = true;
    private boolean scrollEnabled = true;
    /**
     * Not assigned here, so it keeps its default of 0 when passed to the handler.
     */
    private float threshold;

    public SearchBarGestureListener(Launcher searchBarHost) {
        this.searchBarHost = searchBarHost;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Distances are the end point minus the start point, so a swipe from y=300 down to y=500 gives
     * deltaY=200. Only velocityY is passed on, and velocityX is unused. It returns false when the
     * host, search bar or handler is null.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        GLSearchBar searchBar;
        if (BaseApplication.getAppContext() != null && searchBarHost != null
                && (searchBar = searchBarHost.getSearchBar()) != null && searchBar.getGestureHandler() != null) {
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            result = searchBar.getGestureHandler().handleFling(deltaX, deltaY, velocityY, threshold, flingEnabled, scrollEnabled);
        }

        Context context = BaseApplication.getAppContext();
        if(context != null && context.getPackageName() == null){
            return false;
        }
        return result;
    }
}
