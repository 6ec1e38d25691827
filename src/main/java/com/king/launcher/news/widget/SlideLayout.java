/*
 * Lets a content child slide over a header child in response to nested vertical scrolls from a
 * descendant. The nested-scroll callbacks pass each delta through resolveScrollState to
 * consumeContentScroll or consumeHeaderScroll. Those clamp the delta against ranges built from the
 * header's height, minimum height and extraHeight, then commit positions through setTargetOffset
 * and setCurrentOffset. The two setters share targetOffset, currentOffset, collapsed and
 * lastRange, move the children with offsetTopAndBottom and notify the listeners. When every nested
 * scroll has ended, the content flings to one end of the range or settles to the nearer end in a
 * 400 ms animation. onLayout reapplies both offsets after each layout pass.
 */
package com.king.launcher.news.widget;

import app.util.AppLog2;
import kotlin.jvm.functions.Function1;
import app.util.DebugLogger;
import app.util.Preconditions3;
import app.util.UnitValue;
import app.util.ScrollListener;
import app.util.ScrollState;
import app.util.ScrollUtils;
import app.util.StringDecoder;
import app.util.ViewUtils3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Hosts a header view (first child) and a content view (second child).
 * The content view slides over the header, driven by nested scrolling.
 */
public final class SlideLayout extends FrameLayout implements NestedScrollingParent2 {
    /**
     * Ease-out cubic curve shared by every instance; animateToOffset uses it for its 400 ms settle
     * animation.
     */
    private static final PathInterpolator settleInterpolator = new PathInterpolator(0.28F, 0.73F, 0.31F, 0.98F);
    /**
     * Read from styled attribute index 0 in the constructor, defaulting to false.
     */
    private boolean autoSettleEnabled;
    /**
     * Receives the visible slice of the header computed by updateScrollRange, and only when that
     * slice changes.
     */
    private Function1<? super IntRange, UnitValue> rangeListener;
    private ValueAnimator settleAnimator;
    /**
     * Called by setTargetOffset with the new header top, only when the value actually changes.
     */
    private Function1<? super Integer, UnitValue> headerOffsetListener;
    /** Bit 1: touch nested scroll active, bit 2: non-touch nested scroll active. */
    private int nestedScrollAxes;
    /**
     * Cached result of isCollapsed, so collapseListener fires only on a transition and not on
     * every offset change.
     */
    private boolean collapsed;
    /**
     * Vertical velocity captured by the fling hooks. It is reset to zero at each nested scroll
     * start and read in onStopNestedScroll, where a magnitude above 50 chooses a fling over a
     * settle.
     */
    private float flingVelocity;
    private Function1<? super Boolean, UnitValue> collapseListener;
    /**
     * Pixels of header height left out of the scroll range, read from styled attribute index 1
     * (default 0).
     */
    private int extraHeight;
    private boolean offsetLocked;
    /**
     * Called by setCurrentOffset with the new content top whenever it changes.
     */
    private Function1<? super Integer, UnitValue> offsetListener;
    /**
     * Last state returned by resolveScrollState. Switching away from a state cancels the animation
     * tied to that state.
     */
    private ScrollState scrollState;
    /**
     * Last range sent to rangeListener, compared against so the same range is not reported twice.
     */
    private IntRange lastRange;
    /**
     * Weak reference to the target of the current non-touch (type 1) nested scroll, so a removed
     * target view is not held alive.
     */
    private WeakReference<View> nestedScrollTarget;
    /** Top position of the content view. */
    private int currentOffset;
    /** Top position of the header view. */
    private int targetOffset;
    /**
     * Receives onExpanded or onCollapsed from animateToOffset, depending on how the new target
     * compares with maxOffset.
     */
    private ScrollListener scrollCallback;
    /**
     * Cancelled together with the settle animator on detach and when leaving the HEADER state.
     */
    private ValueAnimator flingAnimator;
    private NestedScrollingParentHelper nestedScrollHelper = new NestedScrollingParentHelper(this);
    /**
     * Last target passed to animateToOffset. The starting value 1000 means a first settle to, say,
     * 300 counts as collapsing (300 < 1000); a later settle to 600 then counts as expanding.
     */
    private int maxOffset = 1000;

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled attributes are read once here; changing them later has no effect on an
        // existing instance.
        ViewUtils3.withStyledAttributes(this, attrs, R.styleable.WidgetSlideLayout,
                new Function1<TypedArray, UnitValue>() {
                    @Override
                    public UnitValue invoke(TypedArray array) {
                        // Indexes are positions in the WidgetSlideLayout styleable array. Index 1
                        // is a dimension in pixels and index 0 a boolean; absent attributes keep 0
                        // and false.
                        extraHeight = array.getDimensionPixelSize(1, 0);
                        autoSettleEnabled = array.getBoolean(0, false);
                        return UnitValue.INSTANCE;
                    }
                });
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        // XML inflation path; passes no default style attribute.
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private View getHeaderView() {
        // Child order is the contract: index 0 is the header. With no children this returns null,
        // and every caller then skips its work.
        return getChildAt(0);
    }

    private View getContentView() {
        // Index 1 is the content; null when fewer than two children exist.
        return getChildAt(1);
    }

    private boolean isCollapsed() {
        // Collapsed means the content top sits exactly at the header's minimum height, for example
        // 120 with a 120 px minimum. Without a header it compares against 0.
        Integer minHeight = getHeaderMinHeight();
        return currentOffset == (minHeight != null ? minHeight : 0);
    }

    /**
     * Minimum height of the header view, or null if there is no header view.
     */
    private Integer getHeaderMinHeight() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            DebugLogger.log(context.getPackageName());
        }
        View header = getHeaderView();
        // Boxed so a missing header can be reported as null. Callers unbox it into an int only
        // after they have checked that the header exists.
        Integer minHeight = header != null ? Integer.valueOf(header.getMinimumHeight()) : null;
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return minHeight;
    }

    /**
     * Maximum distance the content view may be moved down: the header height
     * without the extra height, but at least the header's minimum height.
     */
    private Integer getMaxScrollOffset() {
        DebugLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        View header = getHeaderView();
        // Example: header height 400, extraHeight 80, minimum 120 gives max(320, 120) = 320. With
        // extraHeight 350 the raw value 50 is raised to 120.
        Integer maxScroll = header != null
                ? Integer.valueOf(RangesKt.coerceAtLeast(header.getHeight() - extraHeight, header.getMinimumHeight()))
                : null;
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return maxScroll;
    }

    /**
     * Range from the header's minimum height to the maximum scroll offset;
     * null if there is no header view or the maximum is below the minimum.
     */
    private IntRange getScrollRange() {
        DebugLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        View header = getHeaderView();
        IntRange range = null;
        if (header != null) {
            // Unboxing here is fine because the header was checked above. A minimum of 120 and a
            // maximum of 320 give the range 120..320.
            int minHeight = getHeaderMinHeight();
            int maxScroll = getMaxScrollOffset();
            range = maxScroll < minHeight ? null : new IntRange(minHeight, maxScroll);
        }
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return range;
    }

    /**
     * Measures the header view and returns its height without the extra height,
     * but at least its minimum height; null if there is no header view.
     */
    private Integer measureHeader() {
        View header = getHeaderView();
        Integer height;
        if (header != null) {
            // The width is forced to this layout's width and the height is capped at its measured
            // height, so the result reflects the current layout size. The subtraction and clamp
            // match getMaxScrollOffset.
            header.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.AT_MOST));
            height = RangesKt.coerceAtLeast(header.getMeasuredHeight() - extraHeight, header.getMinimumHeight());
        } else {
            height = null;
        }
        return height;
    }

    /**
     * Range of valid content view tops, relative to the current header top.
     */
    private IntRange getContentRange() {
        View header = getHeaderView();
        IntRange range;
        if (header != null) {
            // The range moves with the header top. With the header at -200, a minimum of 120 and a
            // maximum of 320, valid content tops are -80..120.
            int start = header.getTop() + getHeaderMinHeight();
            int end = header.getTop() + getMaxScrollOffset();
            range = new IntRange(start, end);
        } else {
            range = null;
        }
        return range;
    }

    private ScrollState resolveScrollState(View target, int dv) {
        DebugLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        // The state resolved here is CONTENT. target and dv do not affect it.
        ScrollState state = ScrollState.CONTENT;
        ScrollState previous = this.scrollState;
        // On a state change the previous state's animation is cancelled first. Leaving HEADER
        // stops the fling animator, and leaving CONTENT stops the settle animator.
        if (previous != state) {
            if (previous != null) {
                switch (previous) {
                    case HEADER:
                        cancelFlingAnimation();
                        break;
                    case CONTENT:
                        cancelSettleAnimation();
                        break;
                    default:
                        break;
                }
            }
            this.scrollState = state;
        }
        ArrayList<String> list = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        return list.isEmpty() ? null : state;
    }

    /**
     * Sets the top position of the header view.
     * Unless {@code mark} is set, the content view is clamped back into its valid range.
     */
    private void setTargetOffset(int offset, boolean mark) {
        DebugLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // The listener and range update run only on a real change. The header is still
        // repositioned below in every case, because a layout pass may have moved it back.
        if (this.targetOffset != offset) {
            this.targetOffset = offset;
            Function1<? super Integer, UnitValue> listener = headerOffsetListener;
            if (listener != null) {
                listener.invoke(offset);
            }
            updateScrollRange(false);
        }
        View header = getHeaderView();
        if (header != null) {
            // offsetTopAndBottom takes a delta, so the current top is subtracted. A header at 0
            // with targetOffset -50 moves by -50.
            header.offsetTopAndBottom(this.targetOffset - header.getTop());
            // When the header moves, the content's valid range moves with it. Clamping keeps the
            // content inside that range. smoothSettle passes mark so both positions can be set
            // without the content being pulled back between its two calls.
            if (!mark) {
                int clamped = RangesKt.coerceIn(this.currentOffset, getContentRange());
                if (clamped != this.currentOffset) {
                    setCurrentOffset(clamped, false);
                }
            }
        }
        DebugLogger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sets the top position of the content view.
     * Unless {@code mark} is set, the offset is clamped to the content range.
     */
    private void setCurrentOffset(int offset, boolean mark) {
        ArrayList<String> list = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            // Without a header there is no range, so nothing is stored or moved.
            IntRange contentRange = getContentRange();
            if (contentRange != null) {
                if (!mark) {
                    // Example: with the range -80..120, a request of 200 becomes 120.
                    offset = RangesKt.coerceIn(offset, contentRange);
                }
                if (this.currentOffset != offset) {
                    this.currentOffset = offset;
                    Function1<? super Integer, UnitValue> listener = offsetListener;
                    if (listener != null) {
                        listener.invoke(offset);
                    }
                    // The visible header slice depends on currentOffset, so it is recomputed after
                    // every change.
                    updateScrollRange(false);
                    // Collapse state is derived from the stored offset. The listener hears only
                    // flips between collapsed and expanded.
                    boolean nowCollapsed = isCollapsed();
                    if (collapsed != nowCollapsed) {
                        collapsed = nowCollapsed;
                        Function1<? super Boolean, UnitValue> collapse = collapseListener;
                        if (collapse != null) {
                            collapse.invoke(nowCollapsed);
                        }
                    }
                }
                View content = getContentView();
                if (content != null) {
                    // The content view is re-synced even when the offset is unchanged, since a
                    // layout pass can reset its top. Dispatching a global layout lets tree
                    // observers see the move without a real layout.
                    content.offsetTopAndBottom(this.currentOffset - content.getTop());
                    content.getViewTreeObserver().dispatchOnGlobalLayout();
                }
            }
        }
        HashSet<String> set = new HashSet<>(7);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        DebugLogger.warn(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                .toString());
        // Captured before super.onLayout so it can be compared with the value computed afterwards.
        Integer maxScrollOffset = getMaxScrollOffset();
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + top + StringDecoder.decode("") + maxOffset);
        // FrameLayout places the children at their natural positions and discards earlier offsets,
        // so both offsets have to be reapplied after this call.
        super.onLayout(changed, left, top, right, bottom);
        if (!offsetLocked) {
            setTargetOffset(targetOffset, false);
            Integer newMaxScrollOffset = getMaxScrollOffset();
            if (scrollState == ScrollState.HEADER) {
                Preconditions3.areEqual(maxScrollOffset, newMaxScrollOffset);
            }
            // After each layout the content is asked to sit at the maximum scroll offset, clamped
            // to the range relative to the header. Example: header top -50, minimum 120, maximum
            // 320 gives the range 70..270, so 320 becomes 270.
            setCurrentOffset(newMaxScrollOffset != null ? newMaxScrollOffset : currentOffset, false);
        }
        try {
            ArrayList<String> list = new ArrayList<>(8);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                DebugLogger.log(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators so they cannot keep calling setCurrentOffset on a view that is no
        // longer attached.
        cancelFlingAnimation();
        cancelSettleAnimation();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        DebugLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        ScrollState state = resolveScrollState(target, 0);
        switch (state) {
            case HEADER:
                cancelFlingAnimation();
                break;
            case CONTENT:
                // In CONTENT the settle animation is cancelled when the target cannot scroll, or
                // when it is at its top while not collapsed. Otherwise a running settle keeps
                // going.
                if (!ScrollUtils.cannotScroll(target) && !canScrollContent(target)) {
                    break;
                }
                cancelSettleAnimation();
                break;
            default:
                break;
        }
        // Cleared so a velocity from an earlier gesture cannot decide how this one settles.
        flingVelocity = 0.0F;
        // Only vertical nested scrolls are accepted; horizontal ones pass through untouched.
        boolean accepted = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) > 0;
        DebugLogger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return accepted;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
            nestedScrollHelper.onNestedScrollAccepted(child, target, axes, type);
            // A touch scroll (type 0) sets the mask to exactly 1, which also clears the non-touch
            // bit. A non-touch scroll (type 1) adds bit 2.
            if (type != 0) {
                if (type == 1) {
                    nestedScrollAxes |= 2;
                }
            } else {
                nestedScrollAxes = 1;
            }
            // Any fling still running on the previously tracked target is stopped first. A new
            // touch therefore halts an old fling, and only one non-touch target is tracked at a
            // time.
            releaseNestedTarget();
            if (type == 1) {
                nestedScrollTarget = new WeakReference<>(target);
            }
        BaseApplication.getAppContext();
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            nestedScrollHelper.onStopNestedScroll(target, type);
            // Clears only the bit for the type that ended. The other kind of scroll may still be
            // running.
            if (type != 0) {
                if (type == 1) {
                    nestedScrollAxes &= ~2;
                }
            } else {
                nestedScrollAxes &= ~1;
            }
            // Settling waits until both touch and non-touch scrolling have stopped.
            if (nestedScrollAxes == 0) {
                ScrollState state = resolveScrollState(target, 0);
                switch (state) {
                    case CONTENT:
                        // A velocity of 800 moves the content to the range start (collapsed, e.g.
                        // 120). A velocity of -800 moves it to the range end (expanded, e.g. 320).
                        // A magnitude of 50 or less falls back to the nearer end.
                        if (Math.abs(flingVelocity) > 50.0F) {
                            IntRange range = getScrollRange();
                            if (range != null) {
                                animateToOffset(flingVelocity > 0.0F ? range.getFirst() : range.getLast());
                            }
                            break;
                        }
                        settleToNearestEdge();
                        break;
                    default:
                        break;
                }
            }
            WeakReference<View> targetRef = this.nestedScrollTarget;
            if (targetRef != null) {
                View current = targetRef.get();
                // The reference is dropped only when the non-touch scroll that stopped belongs to
                // the tracked target.
                if (current != null && type == 1 && Preconditions3.areEqual(current, target)) {
                    this.nestedScrollTarget = null;
                }
            }
        }
        DebugLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        DebugLogger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        ScrollState state = resolveScrollState(target, dy);
        // Each pass consumes what it can in the current state. It then resolves again with the
        // remaining dy and repeats only if the state changed.
        while (dy != 0) {
            int consumedY = 0;
            switch (state) {
                case HEADER: {
                    // The header takes an upward delta only when the target is at its top, and a
                    // downward delta only when the target is at its bottom.
                    boolean scrollingUp = dy > 0 && ScrollUtils.isAtTop(target);
                    boolean scrollingDown = dy < 0 && ScrollUtils.isAtBottom(target);
                    if (!scrollingUp && !scrollingDown) {
                        break;
                    }
                    consumedY = consumeHeaderScroll(dy);
                    break;
                }
                case CONTENT:
                    // The content takes pre-scroll only from touch input, and only while the
                    // target is at its top and the layout is not collapsed. Example: range
                    // 120..320, content top 150, dy 100 gives a new top of 120; 30 is consumed and
                    // 70 is left for the target.
                    if (canScrollContent(target) && type == 0) {
                        consumedY = consumeContentScroll(dy);
                    }
                    break;
                default:
                    break;
            }
            dy -= consumedY;
            // Reporting the consumed amount in consumed[1] means the child scrolls only the
            // remainder.
            consumed[1] += consumedY;
            ScrollState next = resolveScrollState(target, dy);
            if (next == state) {
                break;
            }
            state = next;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int type) {
        if (BaseApplication.getAppContext() != null) {
            ScrollState state = resolveScrollState(target, dyUnconsumed);
            // For a non-touch scroll, shouldConsumeScroll may stop the fling. In the CONTENT state
            // it does stop it, so leftover fling distance never drags the content. The captured
            // flingVelocity decides the final position instead.
            if (type != 1 || !shouldConsumeScroll(state, target, dyUnconsumed)) {
                while (dyUnconsumed != 0) {
                    int consumedY = 0;
                    switch (state) {
                        case HEADER:
                            consumedY = consumeHeaderScroll(dyUnconsumed);
                            break;
                        case CONTENT:
                            // Leftover touch distance moves the content only when the target
                            // cannot scroll or is at its top. Pulling down at the top with
                            // dyUnconsumed -40 expands the content by 40.
                            if (!ScrollUtils.cannotScroll(target) && !ScrollUtils.isAtTop(target) || type != 0) {
                                break;
                            }
                            consumedY = consumeContentScroll(dyUnconsumed);
                            break;
                        default:
                            break;
                    }
                    dyUnconsumed -= consumedY;
                    ScrollState next = resolveScrollState(target, dyUnconsumed);
                    if (next == state) {
                        break;
                    }
                    state = next;
                }
            }
        }
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Claims the fling as consumed when the target is at its top. The stored velocity then
        // drives the fling-or-settle choice in onStopNestedScroll.
        if (resolveScrollState(target, 0) == ScrollState.CONTENT && ScrollUtils.isAtTop(target)) {
            flingVelocity = velocityY;
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        DebugLogger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean handled = false;
        // Returning true before the child flings stops the child's own fling. The velocity is kept
        // for onStopNestedScroll.
        if (resolveScrollState(target, 0) == ScrollState.CONTENT
                && (ScrollUtils.cannotScroll(target) || canScrollContent(target))) {
            flingVelocity = velocityY;
            handled = true;
        }
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return handled;
    }

    /**
     * Stops the non-touch nested scroll of the previously tracked target.
     */
    private void releaseNestedTarget() {
        WeakReference<View> targetRef = this.nestedScrollTarget;
        if (targetRef != null) {
            View view = targetRef.get();
            if (view != null) {
                // Type 1 is the non-touch nested scroll type, so this ends a fling in progress on
                // that view.
                ViewCompat.stopNestedScroll(view, 1);
                this.nestedScrollTarget = null;
            }
        }
    }

    private boolean canScrollContent(View view) {
        // The content may take scroll only while the target shows its top and the content is not
        // already at its collapsed position.
        return ScrollUtils.isAtTop(view) && !isCollapsed();
    }

    /**
     * Moves the header view by {@code dy} within its allowed range.
     *
     * @return the distance actually consumed
     */
    private int consumeHeaderScroll(int dy) {
        ArrayList<String> list = new ArrayList<>(5);
        int loop = 0;
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        int consumedY = 0;
        if (!list.isEmpty()) {
            View header = getHeaderView();
            if (header != null && getMaxScrollOffset() > 0) {
                // Example: header top 0, dy 50, maximum 320, minimum 120. The allowed tops are
                // -200..0, so the new top is -50 and 50 is consumed. At -200 any further upward dy
                // consumes 0.
                int newTop = header.getTop() - dy;
                int maxScroll = getMaxScrollOffset();
                int minHeight = getHeaderMinHeight();
                int clampedTop = RangesKt.coerceIn(newTop, -(maxScroll - minHeight), 0);
                consumedY = header.getTop() - clampedTop;
                setTargetOffset(clampedTop, false);
                // Keeps the content directly below the header's new bottom edge.
                alignContentToHeader();
            }
        }
        int counter = 0;
        for (; loop <= 9; loop++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return consumedY;
    }

    /**
     * Moves the content view by {@code dy} within the scroll range.
     *
     * @return the distance actually consumed
     */
    private int consumeContentScroll(int dy) {
        int consumedY = 0;
        body: {
            try {
                ArrayList<String> list = new ArrayList<>(3);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    DebugLogger.log(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }
            IntRange range = getScrollRange();
            // Skipped when the range end is not positive, so a zero-height header moves nothing.
            if (range != null && range.getLast() > 0) {
                View content = getContentView();
                if (content != null) {
                    int newTop = RangesKt.coerceIn(content.getTop() - dy, range);
                    // The consumed amount has the same sign as dy. A request that overshoots the
                    // range is cut to the distance left.
                    consumedY = content.getTop() - newTop;
                    setCurrentOffset(newTop, false);
                }
            }
        }
        DebugLogger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return consumedY;
    }

    /**
     * Animates the content view to whichever end of the scroll range is closer.
     */
    private void settleToNearestEdge() {
        DebugLogger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        IntRange range = getScrollRange();
        if (range != null && range.getLast() > 0) {
            // The midpoint is half the range end, not half the span. With the range 120..320 the
            // split is at 160: 150 settles to 120, while 200 settles to 320.
            animateToOffset(currentOffset < range.getLast() / 2 ? range.getFirst() : range.getLast());
        }
        DebugLogger.warn(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                .toString());
    }

    private void animateToOffset(int offset) {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
            AppLog2.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + offset + StringDecoder.decode("") + this.maxOffset);
            // Comparing with the previous target tells the callback which way this settle goes.
            // Repeating the same target reports nothing.
            int lastOffset = this.maxOffset;
            if (offset != lastOffset) {
                if (offset > lastOffset) {
                    ScrollListener callback = this.scrollCallback;
                    if (callback != null) {
                        callback.onExpanded();
                    }
                } else {
                    ScrollListener callback = this.scrollCallback;
                    if (callback != null) {
                        callback.onCollapsed();
                    }
                }
                this.maxOffset = offset;
            }
            View content = getContentView();
            // No animation starts when the content is already at the target.
            if (content != null && offset != content.getTop()) {
                // A running settle is cancelled so two animators never drive the offset at once.
                cancelSettleAnimation();
                ValueAnimator animator = ValueAnimator.ofInt(content.getTop(), offset);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        // Each frame goes through setCurrentOffset, so clamping, the listeners and
                        // the collapse detection all apply during the animation.
                        setCurrentOffset(value, false);
                    }
                });
                animator.setInterpolator(settleInterpolator);
                animator.setDuration(400L);
                animator.start();
                settleAnimator = animator;
            }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    private void cancelSettleAnimation() {
        ValueAnimator animator = settleAnimator;
        if (animator != null) {
            ViewUtils3.cancelAnimator(animator, true);
            // The reference is cleared so later cancel calls do nothing.
            settleAnimator = null;
        }
    }

    /**
     * Places the content view right below the header view.
     */
    private void alignContentToHeader() {
        View header = getHeaderView();
        if (header != null) {
            // The content top is placed at the header's bottom, then clamped to the content range.
            setCurrentOffset(header.getBottom(), false);
        }
    }

    private void cancelFlingAnimation() {
        ValueAnimator animator = this.flingAnimator;
        if (animator != null) {
            ViewUtils3.cancelAnimator(animator, true);
            this.flingAnimator = null;
        }
    }

    /**
     * Recomputes the visible part of the header and notifies the range listener
     * when it changed or when {@code force} is set.
     */
    private void updateScrollRange(boolean force) {
        DebugLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Integer maxScroll = getMaxScrollOffset();
        if (maxScroll != null) {
            int max = maxScroll;
            int start;
            // start is how far the header has been scrolled above the top of this layout. end is
            // the content top measured from the header top, capped at the maximum scroll offset.
            if (this.targetOffset < 0) {
                start = -this.targetOffset;
            } else {
                start = 0;
            }
            int end = RangesKt.coerceAtMost(this.currentOffset - this.targetOffset, max);
            // Example: targetOffset -50, currentOffset 270, maximum 320 gives start 50 and end
            // min(320, 320) = 320, so 50..320 is reported. An empty or inverted slice is never
            // sent.
            if (start >= 0 && start < end) {
                IntRange last = this.lastRange;
                boolean changed = !(last != null
                        && last.getStart().intValue() == start
                        && last.getEndInclusive().intValue() == end);
                if (force || changed) {
                    IntRange range = new IntRange(start, end);
                    this.lastRange = range;
                    Function1<? super IntRange, UnitValue> listener = rangeListener;
                    if (listener != null) {
                        listener.invoke(range);
                    }
                }
            }
        }
        DebugLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Decides whether a non-touch nested scroll should be stopped because the
     * header or the content has reached its limit; stops it if so.
     */
    private boolean shouldConsumeScroll(ScrollState state, View target, int dy) {
        boolean stop;
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            stop = false;
        } else {
            switch (state) {
                case HEADER:
                    // Moving down with the header already at its top (targetOffset >= 0) stops the
                    // fling. Moving up with the header scrolled to -(max - min), e.g. -200, also
                    // stops it.
                    if (dy < 0) {
                        if (this.targetOffset >= 0) {
                            stop = true;
                            break;
                        }
                    } else if (dy > 0 && getHeaderView() != null) {
                        int maxScroll = getMaxScrollOffset();
                        int minHeight = getHeaderMinHeight();
                        if (this.targetOffset <= -(maxScroll - minHeight)) {
                            stop = true;
                            break;
                        }
                    }
                    stop = false;
                    break;
                case CONTENT:
                    // In the CONTENT state the fling is always stopped.
                    stop = true;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (stop) {
                // Stops the target's non-touch nested scroll, so no further fling deltas arrive
                // from it.
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return stop;
    }

    /**
     * Re-measures the header and moves the content view below it.
     *
     * @param fixedHeader if not null, the header is moved up by this distance
     */
    public final void smoothSettle(Integer fixedHeader) {
        if (BaseApplication.getAppContext() != null) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode("") + measureHeader());
            // Example: a measured 320 and a fixedHeader of 100 put the header top at -100 and the
            // content top at 220, flush below the header. Because mark is true, neither call
            // clamps.
            Integer measured = measureHeader();
            if (measured != null) {
                int height = measured;
                if (fixedHeader != null) {
                    int fixed = fixedHeader;
                    setTargetOffset(-fixed, true);
                    height -= fixed;
                }
                // Without fixedHeader the header keeps its place and the content top is set to the
                // measured height.
                setCurrentOffset(height, true);
            }
        }
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    public final void setScrollListener(ScrollListener scrollListener) {
        // Passing null stops the expand and collapse notifications.
        this.scrollCallback = scrollListener;
    }
}
