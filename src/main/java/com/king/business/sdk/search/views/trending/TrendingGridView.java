/*
 * A GridView that shows a six-cell grid of trending search keywords, each cell a ViewSwitcher
 * holding two TrendingTextViews that swaps in the new keyword with a slide-and-fade when a cell's
 * bound data changes. setData stores the list and the hot-word strings, can read a rotation offset
 * from shared config, and notifies the inner adapter. The adapter maps each position through
 * getRotatedIndex, so in trending mode the cells show a wrapped window of the list that starts at
 * the offset. Touches reach a GestureDetector first, and its listener calls the SearchController
 * if one has been set. onMeasure gives an AT_MOST height so the grid lays out every row.
 */
package com.king.business.sdk.search.views.trending;

import app.util.AppContext2;
import app.util.AppLog2;
import app.util.ConfigHolder;
import app.util.ConfigHolder3;
import app.util.ConfigStore3;
import app.util.DensityUtils;
import app.util.RunnableGestureListener;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.king.business.sdk.R;
import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.business.sdk.search.views.SearchController;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TrendingGridView extends GridView
{
    private List<TrendingSearchData> trendingData;

    /**
     * While false, getView inflates a new cell even when a convertView is offered. setData clears
     * it, and getView sets it back once position 5 has been freshly built.
     */
    private boolean recycleEnabled = true;

    /**
     * When true, the adapter always reports six cells and indices wrap using rotationOffset, and
     * setData hides the grid on empty data. When false, the count is capped by the list size.
     */
    private boolean trending = true;

    /**
     * Added to each adapter position before indexing trendingData. setData keeps it below the list
     * size.
     */
    private int rotationOffset = 0;

    private ConfigHolder config;

    private SearchController controller;

    private GestureDetector gestureDetector;


    private boolean stopped;

    private TrendingAdapter adapter;

    /**
     * Strings of rotated indices whose rank-1 entries must not be flagged hot in getView.
     */
    private ArrayList<String> hotWords;

    public TrendingGridView(final Context mContext, final AttributeSet attrs)
    {
        super(mContext, attrs);
        this.init(mContext);
    }

    public void stop()
    {
        stopped = true;
    }


    private void init(final Context context)
    {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        adapter = new TrendingAdapter();
        this.setAdapter(adapter);
        // The listener reads controller each time it fires, so setController may be called after
        // construction.
        this.gestureDetector = new GestureDetector(this.getContext(), new RunnableGestureListener(new Runnable()
        {
            @Override
            public void run()
            {
                if( controller != null )
                {
                    controller.onGestureTriggered();
                }
            }
        }));
        this.config = ConfigStore3.loadConfig(AppContext2.getInstance().getContext());
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }


    public void setController(SearchController controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        // A gesture the detector consumes is intercepted here, so child cells stop receiving it
        // and the controller callback handles it instead.
        if( this.gestureDetector.onTouchEvent(ev) )
        {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        if( this.gestureDetector.onTouchEvent(ev) )
        {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets the GridView measure all its rows
        // rather than a scrolling window. The shift keeps the size inside the 30 bits that a
        // MeasureSpec reserves for size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas)
    {

        HashSet<String> values = new HashSet<>();
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        // The set has entries after three adds, so this branch is always taken and the children
        // are always drawn.
        if (!values.isEmpty()) {
            values.add(StringDecoder.decode(""));
            super.dispatchDraw(canvas);
            if(getChildCount() > 0)
            {
                if(trendingData != null)
                {
                    trendingData.size();
                }
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    public void setData(List<TrendingSearchData> data, ArrayList<String> hotWords, boolean clearRotation)
    {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        // Empty or null data in trending mode clears hotWords and hides the grid, but leaves
        // trendingData and the adapter as they were. In non-trending mode empty data falls
        // through, and getCount then returns 0.
        if( this.trending && (data == null || data.size() == 0) )
        {
            if(this.hotWords != null)
                this.hotWords.clear();
            setVisibility(View.GONE);
        }
        else
        {
            // Forcing fresh inflation means each cell starts with no tag. This pass therefore
            // takes the direct text-setting branch in getView, and it rebuilds the cell
            // animations.
            recycleEnabled = false;
            this.hotWords = hotWords;
            this.trendingData = data;
            if( this.trending )
            {
                rotationOffset = 0;
                // With clearRotation the offset comes from config and falls back to 0 when out of
                // range. For example, an offset of 7 with 5 items becomes 0. Without clearRotation
                // the offset stays 0.
                if(clearRotation)
                {
                    rotationOffset = ConfigHolder3.getInstance().getConfig().getRotationOffset();
                    if(rotationOffset >= trendingData.size())
                    {
                        rotationOffset = 0;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
            this.setVisibility(View.VISIBLE);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * In trending mode the offset is added and the sum is wrapped by the list size. For example,
     * with size 4, offset 3 and index 2, the sum is 5 and the result is 1. Other modes return the
     * index unchanged. The set check below never fires because two entries were just added.
     * Trending mode needs trendingData to be non-null and non-empty.
     */
    public int getRotatedIndex(final int index)
    {
        String text=StringDecoder.decode("");
        int size=text.length();
        StringBuilder builder1 = new StringBuilder(""+text+StringDecoder.decode(""));
        for (int i =size-1; i >= 0; i--) {
            builder1.append(text.charAt(i));
        }
        String concat = builder1.toString();
        int result = index;
        if( trending )
        {
            int ret = index + rotationOffset;
            if( ret >= trendingData.size() )
            {
                ret = ret % trendingData.size();
            }
            result = ret;
        }

        HashSet<String> values = new HashSet<>(4);
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        if(values.isEmpty()){
            return 0;
        }
        values.add(StringDecoder.decode(""));
        return result;
    }

    public void setIsTrending(boolean b)
    {
        this.trending = b;
    }



    /**
     * Binds rotated trendingData entries to ViewSwitcher cells and builds their switch animations.
     */
    public class TrendingAdapter extends BaseAdapter
    {

        @Override
        public Object getItem(int i) {
            return getDataAt(i);
        }

        @Override
        public int getCount()
        {
            if(trendingData == null || trendingData.isEmpty())
            {
                return 0;
            }
            if(trending)
            {
                // Six cells even with fewer items, so entries repeat through wrapping. With 4
                // items and offset 0, positions 4 and 5 show items 0 and 1.
                return 6;
            }
            return Math.min(6, trendingData.size());
        }
        @Override
        public long getItemId(int i)
        {
            return i;
        }

        public TrendingSearchData getDataAt(int i)
        {
            // Returns null only when there is no data, and getCount is then 0, so getView does not
            // normally see null.
            if(trendingData == null || trendingData.isEmpty())
            {
                return null;
            }
            return trendingData.get(getRotatedIndex(i));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            final TrendingSearchData data = getDataAt(position);
            // Odd positions get a 10dp left inset on the switcher and even positions get 7.5dp.
            int pos = position %2;
            boolean b = false;
            if(pos == 1){
                b = true;
            }
            final boolean p = b;
            ViewSwitcher layout= null;
            // A new cell gets its own in and out animations, with a delay based on its position.
            if( convertView == null || !recycleEnabled )
            {
                convertView = (LinearLayout) inflate(getContext(), R.layout.item_trending_search, null);

                ThemeManager.getInstance().applyBackgroundById(convertView, R.styleable.SearchThemeAttr_search_history_item_press);
                layout = convertView.findViewById(R.id.hotword_text_layout);

                setupAnimations(layout, position);


                // Position 5 is the last of the six cells, so once it is rebuilt, recycling of
                // convertViews resumes.
                if(position == 5)
                {
                    recycleEnabled = true;
                }
            }else {
                layout = convertView.findViewById(R.id.hotword_text_layout);
            }

            if (p) {
                layout.setPadding(DensityUtils.dpToPx(getContext(), 5f+5f), 0, 0, 0);
            } else {
                layout.setPadding(DensityUtils.dpToPx(getContext(), 7.5f), 0, 0, 0);
            }

            // The tag holds the data last bound to this cell. If the keyword changed or the old
            // one was empty, the hidden next view is filled and switched in with the animations.
            // Otherwise the visible view is updated in place.
            final TrendingSearchData oldData = (TrendingSearchData) convertView.getTag();
            if(oldData != null && (TextUtils.isEmpty(oldData.getKeyword()) || !oldData.getKeyword().equals(data.getKeyword())))
            {
                TrendingTextView newView = (TrendingTextView) layout.getNextView();
                newView.hide();
                newView.stopScrolling();
                newView.setText(data.getKeyword());
                // Marked hot only for a rank-1 entry whose rotated index, as a string, is not
                // listed in hotWords.
                newView.setIsHot(data.getRank() == 1 && (hotWords == null || !hotWords.contains(String.valueOf(getRotatedIndex(position)))) );
                newView.setMarqueeDelay(10400);

                newView.startScrolling();

                layout.showNext();
            }
            else
            {
                // Set text directly
                TrendingTextView tv = (TrendingTextView) layout.getCurrentView();
                tv.setText(data.getKeyword());
                tv.setIsHot(data.getRank() == 1 && (hotWords == null || !hotWords.contains(String.valueOf(getRotatedIndex(position)))) );
                tv.setMarqueeDelay(10400);

                tv.startScrolling();
            }

            convertView.setTag(data);
            return convertView;
        }

        public void setupAnimations(final ViewSwitcher layout, final int position)
        {

            // Out-animation delay grows by 100ms every two positions: 0 and 1 get 0ms, 2 and 3 get
            // 100ms, 4 and 5 get 200ms.
            long delay = 100 * (position / 2);

            // The outgoing view slides 40px left while fading out over 200ms after the delay. The
            // incoming view fades in over 200ms after a fixed 200ms offset.
            TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, -40, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
            AlphaAnimation oa = new AlphaAnimation(1, 0);
            AlphaAnimation ia = new AlphaAnimation(0, 1);
            ia.setDuration(200);
            ia.setStartOffset(200);
            ia.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // Make the incoming view fully visible once it has faded in
                    TrendingTextView tv = (TrendingTextView) layout.getCurrentView();
                    tv.setAlphaLevel(1);
                }
            });

            AnimationSet outAnimation = new AnimationSet(true);
            outAnimation.addAnimation(translate);
            outAnimation.addAnimation(oa);
            outAnimation.setDuration(200);
            outAnimation.setStartOffset(delay);


            layout.setInAnimation(ia);
            layout.setOutAnimation(outAnimation);
        }

    }
}
