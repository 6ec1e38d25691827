/*
 * Passes every page change event of a ViewPager, with unchanged arguments, to a MagicIndicator so
 * the indicator follows paging and scrolling.
 */
package app.util;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper {

    /**
     * Adds a listener and never removes it, so calling this twice for the same pager sends each
     * event to the indicator twice.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }
            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }
}
