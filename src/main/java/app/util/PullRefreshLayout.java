package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLLinearLayout;

/**
 * A layout around one scrollable view (made by {@link #createView}) that the user can pull past its start or end.
 * Pulled far enough and let go it tells its {@link RefreshListener} and stays pulled until {@link #closePage}.
 */
public abstract class PullRefreshLayout extends GLLinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    protected GLView refreshableView;
    private RefreshListener refreshListener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pulled;
    private boolean refreshing;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createView(context, attrs);
        addView(refreshableView, new GLViewGroup.LayoutParams(GLViewGroup.LayoutParams.MATCH_PARENT,
                GLViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract GLView createView(Context context, AttributeSet attrs);

    public abstract Mode getMode();

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public GLView getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Whether the layout was pulled open and is not closed yet. */
    public boolean isPulled() {
        return pulled || getScrollY() != 0;
    }

    /** Scrolls the layout back and ends the refresh; the reason key says who closed it. */
    public void closePage(boolean animate, boolean notify, int reason) {
        pulled = false;
        refreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getMode() == Mode.DISABLED) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && isReadyForPullStart()
                        || dy < -touchSlop && isReadyForPullEnd() && getMode() != Mode.PULL_FROM_START) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) (downY - ev.getY()) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(getScrollY()) > touchSlop * 4) {
                    pulled = true;
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
