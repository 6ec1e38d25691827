package com.sys.gl.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

import java.util.ArrayList;

/** Pages from a {@link GLPagerAdapter}, side by side, swiped one at a time. */
public class GLViewPager extends GLViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private OnPageChangeListener onPageChangeListener;
    private GLPagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public GLViewPager(Context context) {
        this(context, null);
    }

    public GLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = createScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** The scroller that settles the pages; subclasses may hand their own. */
    protected Scroller createScroller(Context context) {
        return new Scroller(context);
    }

    public void setAdapter(GLPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (ItemInfo item : items) {
                this.adapter.destroyItem(this, item.position, item.object);
            }
            items.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public GLPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getCount() - 1, item));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        int destX = getClientWidth() * item;
        if (smoothScroll && getWidth() > 0) {
            smoothScrollTo(destX);
        } else {
            scroller.abortAnimation();
            scrollTo(destX, 0);
            pageScrolled();
        }
        if (changed) {
            dispatchPageSelected(item);
        }
    }

    /** Width of one page: the pager's width less its padding. */
    protected int getClientWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo item = items.get(i);
            int newPosition = adapter.getItemPosition(item.object);
            if (newPosition == GLPagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, item.position, item.object);
            } else if (newPosition != GLPagerAdapter.POSITION_UNCHANGED) {
                item.position = newPosition;
            }
        }
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        populate();
        requestLayout();
        invalidate();
    }

    /** Makes the pages within the offscreen limit of the current one, and drops the rest. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int start = Math.max(0, currentItem - offscreenPageLimit);
        int end = Math.min(count - 1, currentItem + offscreenPageLimit);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo item = items.get(i);
            if (item.position < start || item.position > end) {
                items.remove(i);
                adapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo item = new ItemInfo();
                item.position = position;
                item.object = adapter.instantiateItem(this, position);
                items.add(item);
            }
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(GLView child) {
        for (ItemInfo item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int pageWidth = getClientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            ItemInfo item = adapter == null ? null : infoForChild(child);
            if (item == null || child.getVisibility() == GONE) {
                continue;
            }
            int childLeft = getPaddingLeft() + pageWidth * item.position;
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (scroller.isFinished()) {
            scrollTo(pageWidth * currentItem, 0);
        }
    }

    private void smoothScrollTo(int destX) {
        int dx = destX - getScrollX();
        if (dx == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, 100 + Math.abs(dx)));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            pageScrolled();
            invalidate();
            if (scroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    private void pageScrolled() {
        int pageWidth = getClientWidth();
        if (pageWidth <= 0) {
            return;
        }
        int position = getScrollX() / pageWidth;
        int offsetPixels = getScrollX() - position * pageWidth;
        float offset = (float) offsetPixels / pageWidth;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void dispatchPageSelected(int position) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
            listener.onPageSelected(position);
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        if (state != SCROLL_STATE_IDLE && scrollState == SCROLL_STATE_IDLE) {
            onPageBeginMoving();
        } else if (state == SCROLL_STATE_IDLE) {
            onPageEndMoving();
        }
        scrollState = state;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** The pages started moving (drag or settle). */
    protected void onPageBeginMoving() {
    }

    /** The pages came to rest. */
    protected void onPageEndMoving() {
    }

    /** A touch went down on the pager. */
    protected void onMotionEventDown() {
    }

    /** A touch on the pager went up. */
    protected void onMotionEventUp() {
    }

    /** Whether {@code v}, or a child under (x, y), can scroll horizontally by {@code dx} itself. */
    protected boolean canScroll(GLView v, boolean checkV, int dx, int x, int y) {
        if (v instanceof GLViewGroup) {
            GLViewGroup group = (GLViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                GLView child = group.getChildAt(i);
                int cx = x + v.getScrollX();
                int cy = y + v.getScrollY();
                if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()
                        && canScroll(child, true, dx, cx - child.getLeft(), cy - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && v instanceof GLViewPager && v != this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsDragCanceled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                onMotionEventDown();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > dy
                        && !canScroll(this, false, (int) dx, (int) ev.getX(), (int) ev.getY())) {
                    dragging = true;
                    lastX = ev.getX();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onMotionEventUp();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsDragCanceled || adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                onMotionEventDown();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    int max = getClientWidth() * (adapter.getCount() - 1);
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX()))), 0);
                    lastX = ev.getX();
                    pageScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                onMotionEventUp();
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    int pageWidth = Math.max(1, getClientWidth());
                    int target = Math.abs(velocity) > minimumVelocity
                            ? (velocity < 0 ? getScrollX() / pageWidth + 1 : getScrollX() / pageWidth)
                            : Math.round((float) getScrollX() / pageWidth);
                    setCurrentItem(target, true);
                    if (scroller.isFinished()) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /** A page of the pager; decor views (indicators) are laid out by the pager and are no page. */
    public static class LayoutParams extends GLViewGroup.LayoutParams {
        public boolean isDecor;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Whether the pages are moving, from {@link #pageBeginMoving} until {@link #pageEndMoving}. */
    protected boolean mIsPageMoving;

    /** While set the pager takes no touch (its drag was cancelled). */
    protected boolean mIsDragCanceled;

    public void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    public void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    @Override
    protected GLViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(GLViewGroup.LayoutParams.WRAP_CONTENT, GLViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public GLViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected GLViewGroup.LayoutParams generateLayoutParams(GLViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(GLViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
