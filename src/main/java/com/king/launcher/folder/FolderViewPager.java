/*
 * A folder pager that installs a fixed-duration scroller through reflection and, while pages move
 * with the folder closed, draws the nearby pages through the helper's effect drawer. showPages
 * refreshes each page's cache state and starts an animated pass, whose updates store
 * scrollProgress and redraw. settlePage, once no finger is down, runs a non-animated pass whose
 * end calls finishPageMove, which clears the moving flag and finalizes page effects. Pages touched
 * by updateChildEffects(true) wait in pendingLayouts until updateChildEffects(false) handles and
 * clears them. The callback's isReady result decides whether a page gets the hardware callback or
 * is marked for drawing through effects.
 */
package com.king.launcher.folder;

import app.util.AppLog2;
import app.util.FolderPagerAdapter;
import app.util.LauncherManager;
import app.util.PageAnimator;
import app.util.SortableLayer;
import app.util.StringDecoder;
import app.util.ViewDrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLPagerAdapter;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FolderViewPager extends GLViewPager {

    /**
     * True from startAnimation until finishPageMove; an animated pass ending on its own does not
     * reset it.
     */
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public GLPagerAdapter getAdapter() {
        // Returns the adapter created in initialize, not whatever the superclass holds.
        return getFolderAdapter();
    }

    public FolderPagerAdapter getFolderAdapter() {
        return adapter;
    }

    private FolderPagerAdapter adapter;

    /**
     * Every startScroll variant runs for the stored duration, so page flings and programmatic
     * moves take the same time.
     */
    static class FixedDurationScroller extends Scroller {

        private int duration = 300;

        public FixedDurationScroller(Context context, Interpolator interpolator)
        {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration)
        {
            // the requested duration is ignored in favour of the fixed one
            super.startScroll(startX, startY, dx, dy, this.duration);

        }

        /**
         * The four-argument form also uses the stored duration rather than the Scroller default.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy)
        {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setDuration(int duration)
        {
            this.duration = duration;
        }
    }

    public static final String KEY = StringDecoder.decode("");
    /**
     * Only read and written through isDirty and setDirty here.
     */
    private boolean dirty = false;
    /**
     * Refilled by dispatchDraw on each moving frame and then passed to drawEffects.
     */
    private List<GLView> visibleViews = new ArrayList<>();
    private Paint paint = new Paint();

    /**
     * A set, so a page recorded by several renewing calls is handled once by the finalizing call.
     */
    private HashSet<FolderLayout> pendingLayouts = new HashSet<>();



    /**
     * Its isReady result chooses between hardware caching and effect drawing; a null callback
     * counts as ready, and drawEffects draws nothing without it.
     */
    private SortableLayer callback;
    private PageAnimator animator = new PageAnimator();

    /**
     * True from the start of a non-animated pass until its onEnd, which lets showPages restart
     * even while mIsPageMoving is still set.
     */
    private boolean pendingFinish = false;
    /**
     * Stays null if the field lookup fails, which makes setScrollDuration do nothing.
     */
    private FixedDurationScroller scroller;

    private boolean touching;
    private boolean animating;
    /**
     * Latest animator progress, handed to drawItems on the next frame.
     */
    private float scrollProgress;
    /**
     * Reused for every frame and emptied after drawing.
     */
    private ArrayList<ViewDrawer.DrawItem> effects = new ArrayList<>();


    public FolderViewPager(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null){
            String s = appCtx.getPackageName();

            AppLog2.infoDefault(s);


        }

        // The field is assigned inside the call, so getAdapter already returns it while setAdapter
        // runs.
        setAdapter(adapter = new FolderPagerAdapter(context));
        setOverScrollMode(2);
        // replace the pager's scroller with one that uses a fixed duration
        try {
            // Any reflection failure is only printed; the pager then keeps its own scroller.
            Field mScroller = GLViewPager.class.getDeclaredField(StringDecoder.decode(""));
            mScroller.setAccessible(true);
            scroller = new FixedDurationScroller(context, new DecelerateInterpolator(2.0f));
            scroller.setDuration(300);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.verbose(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Runs only mid-move with no finger down; the non-animated pass it starts ends in
     * finishPageMove.
     */
    public void settlePage(){
        if(mIsPageMoving && !touching )
        {
            animateScroll(false);
        }
    }

    public void showPages()
    {

        // Page caches are renewed before the animation starts, so each page already has its
        // callback or its flag when the first frame draws.
        updateChildEffects(true);
        // Also restarts while a settle pass is pending: after settlePage sets pendingFinish, a
        // call here starts a new animated pass.
        if(!mIsPageMoving || pendingFinish)
        {
            mIsPageMoving = true;
            startAnimation();
        }
    }

    @Override
    public void onPageEndMoving() {
        super.onPageEndMoving();
    }

    @Override
    public void onPageBeginMoving() {
        super.onPageBeginMoving();
    }


    /**
     * Reports that no child can scroll, for any offset or position.
     */
    @Override
    public boolean canScroll(GLView v, boolean checkV, int dx, int x, int y) {
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void setDragCanceled(boolean b) {
        this.mIsDragCanceled = b;
    }

    public void setScrollDuration(int duration){
        if (scroller != null) {
            scroller.setDuration(duration);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void dispatchDraw(Canvas c) {
        String[] arrString = {
                StringDecoder.decode(""),
                String.valueOf(System.currentTimeMillis())
        };
        // The second element is the current time and is never empty, so this is false and the
        // drawing branch below runs on every frame.
        boolean verified = TextUtils.isEmpty(arrString[0]) && TextUtils.isEmpty(arrString[1]);

        if(!verified)
        {
            if(mIsPageMoving)
            {
                // The parent must be a FolderFrameLayout, or this cast throws.
                boolean isOpen = ((FolderFrameLayout) getParent()).isOpen();
                if(!isOpen )
                {
                    visibleViews.clear();
                    final int childCount = getChildCount();

                    int offset = getScrollX();
                    int pageWidth = getClientWidth();
                    int pageWidthNeg = -pageWidth;

                    // collect the non-decor pages within one page width of the scroll position
                    for (int i = 0; i < childCount; i++) {
                        GLView v = getChildAt(i);
                        LayoutParams lp = (LayoutParams) v.getLayoutParams();
                        if (!lp.isDecor) {
                            int vOffset = v.getLeft() - offset;

                            // Both bounds are inclusive. With width 720 and scrollX 720, pages at
                            // left 0 and 1440 give offsets of -720 and 720 and are kept, while a
                            // page at 2160 gives 1440 and is dropped.
                            if (!(vOffset > pageWidth || vOffset < pageWidthNeg)) {
                                visibleViews.add(v);
                            }
                        }
                    }
                    // The normal pass draws first, so the effect items are painted over it.
                    super.dispatchDraw(c);


                    // next draw the visible pages with effects
                    drawEffects(c, visibleViews);
                }
                else
                    {super.dispatchDraw(c);}
            }
            else {
                super.dispatchDraw(c);
            }

        }
        HashSet<String>strings = new HashSet<>();
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        if (!strings.isEmpty())
            strings.add(StringDecoder.decode(""));
    }

    public void setCallback(SortableLayer callback) {
        this.callback = callback;
    }

    public SortableLayer getCallback() {
        return callback;
    }

    /**
     * Matches only the adapter's final page, and only while the folder is open.
     */
    private boolean isLastLayout(FolderLayout view)
    {
        return view == getFolderAdapter().getLayoutAt(getFolderAdapter().getCount() -1)
                && ((FolderFrameLayout) getParent()).isOpen();
    }

    private boolean allowsChange()
    {
        boolean allowed = true;
        if(callback != null)
        {
            allowed = callback.isReady();
        }
        return allowed;
    }

    public void updateChildEffects(boolean renewCache)
    {
        HashSet<String>strings = new HashSet<>();
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        if (!strings.isEmpty())
        {
            strings.add(StringDecoder.decode(""));

            if(renewCache)
            {
                // Fetched once and shared by all children.
                final ViewDrawer.EmptyHardwareCallback cb = LauncherManager.getHelper().getHardwareCallback();
                final int childCount = getChildCount();
                for(int index = 0;index <childCount;index ++)
                {
                    // Assumes every child is a FolderLayout.
                    FolderLayout layout = (FolderLayout) getChildAt(index);

                    if(allowsChange())
                    {
                        layout.setHardwareCallback(cb);
                    }
                    else
                    {
                        // With this tag false, drawEffects draws the page through the effect
                        // drawer even without a hardware layer.
                        layout.setTag(R.id.cache_effect,false);
                    }
                    // Every child is recorded, whichever branch it took.
                    pendingLayouts.add(layout);
                }
            }
            else
            {
                for (FolderLayout layout : pendingLayouts) {
                    // The last page is skipped while the folder is open, but it is still dropped
                    // from the set by the clear below.
                    if(isLastLayout(layout))continue;
                    if(allowsChange())
                    {
                        layout.clearEffect();
                    }
                    else
                    {
                        // Tagging true keeps drawEffects from picking this page up by its tag.
                        layout.applyEffect();
                        layout.setTag(R.id.cache_effect,true);
                    }
                }
                pendingLayouts.clear();
            }
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null){
            String s = appCtx.getPackageName();

            AppLog2.infoDefault(s);
        }

    }
    private void animateScroll(final boolean animate)
    {
        AppLog2.verbose(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        if(!animate)
        {
            // Set before the animator starts, so showPages can restart during this pass.
            pendingFinish = true;
        }
        animator.start(animate,this, new PageAnimator.UpdateListener() {
            @Override
            public void onUpdate(float progress) {
                // An animated pass always updates; a non-animated one only while the folder is
                // closed, so an open folder is not redrawn by it.
                if(animate || !((FolderFrameLayout) getParent()).isOpen())
                {
                    scrollProgress = progress;
                    invalidate();
                }
            }

            @Override
            public void onEnd(float progress) {
                // Only the non-animated pass finishes the move; an animated pass leaves
                // mIsPageMoving set until settlePage runs.
                if(!animate)
                {
                    finishPageMove();
                    pendingFinish = false;
                }
            }
        });

        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
    }

    private void startAnimation()
    {

        animating = true;
        animateScroll(true);
    }

    private void finishPageMove()
    {
        // Without an app context it only warns and leaves the moving state and pending layouts
        // untouched.
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
        else if (mIsPageMoving) {
            mIsPageMoving = false;

            if (!mIsPageMoving)
            {
                // Finalizes the pages recorded when showPages started.
                updateChildEffects(false);
                animating = false;
                // Redraws only when closed, since the open case does not draw effects.
                if (!((FolderFrameLayout) getParent()).isOpen())
                    invalidate();
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onMotionEventUp() {
        super.onMotionEventUp();
        touching = false;
    }


    @Override
    public void onMotionEventDown() {
        super.onMotionEventDown();
        touching = true;
    }

    protected void drawEffects(Canvas c, List<GLView> visible)
    {

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        SortableLayer layer = this.callback;
        if(callback != null)
        {
            ViewDrawer drawer = LauncherManager.getHelper();
            {
                c.translate(getScrollX() * 2,getPaddingTop());
                int scroll = getScrollX();

                int length = visible.size() ;
                for (int i = 0; i< length; i++) {
                    FolderLayout v = (FolderLayout) visible.get(i);
                    // Hardware-layer pages are always handled; other pages only when tagged false.
                    boolean shouldHandle = v.getLayerType() == GLView.LAYER_TYPE_HARDWARE;

                    if (!shouldHandle)
                    {
                        // pages whose effect cache is disabled are drawn here as well
                        Object tag = v.getTag(R.id.cache_effect);
                        if(tag != null)
                        {
                            Boolean enabled = (Boolean)tag;
                            if(!enabled)
                            {
                                shouldHandle = true;
                            }
                        }
                    }
                    boolean decor = ((GLViewPager.LayoutParams) v.getLayoutParams()).isDecor;
                    if(!shouldHandle || decor)
                        continue;
                    // Offset in pages: with width 720 and scroll 720, left 1440 gives 1.0 and left
                    // 0 gives -1.0. A zero width gives an infinite or NaN float rather than an
                    // exception.
                    float xcalc = v.getLeft() - scroll;

                    xcalc /= getClientWidth();
                    ViewDrawer.DrawItem item = drawer.obtain(v,xcalc);
                    effects.add(item);
                }


                int length1 = effects.size() ;
                if(length1 > 0)
                {
                    // Skipped when no page qualified.
                    drawer.drawItems(c,layer,scrollProgress,effects,false);
                }

                effects.clear();
            }
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null){
            String s = appCtx.getPackageName();


        }
    }
    public void clearVisibleViews()
    {
        if(visibleViews != null)
        {

            visibleViews.clear();
        }

    }


    /** The folder effect demo turns the pages slowly. */
    public void setDemoScrolling(boolean demo) {
        // Takes effect only if the scroller was installed; otherwise both durations are ignored.
        setScrollDuration(demo ? 800 : 300);
    }
}
