/*
 * Two-page view pager, with themes at position 0 and wallpapers at position 1, kept in step with a
 * tab indicator. The tab list is built in the constructor so that onFinishInflate can hand it to
 * the indicator once the child views exist. Swipes flow from the pager to the indicator through
 * the page change callbacks, and taps on a tab flow back through onPageSelected2 as a smooth
 * scroll. The adapter creates each page view once and keeps it, so refreshPages can reach the
 * cached views later.
 */
package com.king.launcher.wallpaper;

import app.util.AppConfig2;
import app.util.LabelRange;
import app.util.AppLog2;
import app.util.StringDecoder;
import app.util.ThemeListView;
import app.util.WallpaperListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.R;
import com.king.launcher.view.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的个性化，显示主题和壁纸
 */
public class MinePersonalizationPager extends LinearLayout implements ViewPager.OnPageChangeListener, PagerIndicator.PageSelectListener {
    /**
     * Tab descriptions in page order, filled by initTabs.
     */
    private List<LabelRange> tabs;

    private PagerIndicator indicator;
    private ViewPager viewPager;
    /**
     * The hosting context, cast in the constructor, so construction fails with a
     * ClassCastException for any other context type.
     */
    private AppConfig2 host;

    public MinePersonalizationPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = (AppConfig2) getContext();

        initTabs();
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onFinishInflate();

        // Child lookups work only from here on, once the layout's children are inflated.
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter());
        viewPager.setOnPageChangeListener(this);

        indicator = findViewById(R.id.wallpaper_indicator);
        // Hands the tab list over and passes 0, the pager's initial item.
        indicator.setTitleInfo(tabs);
        indicator.setTitleData(0);
        indicator.setOnPageClickedListener(this);

        // A null listener still makes the view clickable, so taps on empty areas are consumed
        // instead of reaching views behind it.
        setOnClickListener(null);
        String keyStr = StringDecoder.decode("");
        int len = keyStr.length();
        keyStr += StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(keyStr);
        for (int i = len - 1; i >= 0; i--) {
            builder.append(keyStr.charAt(i));
        }
        String keyShow = builder.toString();
        if (keyShow.isEmpty()) {
            return;
        }

    }

    /**
     * 初始化标签
     */
    private void initTabs() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        tabs = new ArrayList<>(2);
        // Tab order must match the adapter positions: 0 builds the theme list and 1 the wallpaper
        // list. Each entry pairs a title string with the ids of that tab's title, layout and mark
        // views.
        tabs.add(new LabelRange(getResources().getString(R.string.theme_mine_tab), R.id.tab_title_1, R.id.tab_layout_1, R.id.tab_mark_1));
        tabs.add(new LabelRange(getResources().getString(R.string.wallpaper_mine_tab), R.id.tab_title_2, R.id.tab_layout_2, R.id.tab_mark_2));

        try {
            List<String> strList = new ArrayList<>(10);
            strList.add(StringDecoder.decode(""));
            strList.add(StringDecoder.decode(""));
            strList.add(StringDecoder.decode(""));
            int size = strList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新显示页面
     */
    public void refreshPages() {
        List<String> labels = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                labels.add(StringDecoder.decode("") + i);
            }
        }
        // Does nothing before inflation has set viewPager.
        if (!labels.isEmpty() && viewPager != null) {
            TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
            // The outer class can read the adapter's private cache directly.
            SparseArray<View> tmpViews = adapter.views;
            if (tmpViews != null) {
                for (int i = 0; i < tmpViews.size(); i++) {
                    // The loop index is used as a SparseArray key; a missing key gives null, which
                    // fails both instanceof checks and is skipped.
                    View child = tmpViews.get(i);
                    if (child instanceof WallpaperListView) {
                        ((WallpaperListView) child).refresh();
                    } else if (child instanceof ThemeListView) {
                        ((ThemeListView) child).reset();
                    }
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPageSelected2(int position) {
        // Tap on a tab: scroll the pager with animation, and the pager's own callbacks then update
        // the indicator.
        if (viewPager != null) viewPager.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards scroll progress so the indicator follows the swipe as it happens.
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator != null) indicator.selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Must be called after inflation, because viewPager is null before then.
     */
    public void setCurrentIndex(int index) {
        viewPager.setCurrentItem(index);
    }

    class TabPagerAdapter extends PagerAdapter {
        /**
         * One layout shared by every page, making each page fill the pager.
         */
        private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        /**
         * Page views by position, kept for the adapter's lifetime.
         */
        private SparseArray<View> views = new SparseArray<>();

        private TabPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = views.get(position);
            if (child == null) {
                // Only positions 0 and 1 are built, matching getCount.
                switch (position) {
                    case 0:
                        child = new ThemeListView(host, host);
                        break;

                    case 1:
                        child = new WallpaperListView(host);
                        break;
                }
                // Cached once; destroyItem only detaches the view, so a page that scrolls back
                // into range reuses the same instance and its state.
                views.put(position, child);
            }
            container.addView(child, itemParams);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by the view itself, which is what instantiateItem returns.
            return view == object;
        }
    }
}
