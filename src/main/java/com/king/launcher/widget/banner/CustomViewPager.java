/*
 * Orders the pager's children for drawing by their horizontal distance from the pager's centre, so
 * the page nearest the centre is drawn last and sits on top. Distances are cached in a sorted key
 * list and a distance-to-child-index map, which are rebuilt at the start of each drawing pass.
 */
package com.king.launcher.widget.banner;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> sortedKeys = new ArrayList<>();
    private SparseArray<Integer> indexByKey = new SparseArray<>();

    public CustomViewPager(Context context, AttributeSet s) {
        super(context, s);
        setupViewPager();
    }

    private void setupViewPager() {
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The cache is rebuilt on the first call of a pass (i is 0) or when the child count no
        // longer matches it, because children may have scrolled since the last pass.
        if (i == 0 || indexByKey.size() != childCount) {
            sortedKeys.clear();
            indexByKey.clear();
            // caching relative position to parent center for less calculations
            int centerX = getViewCenterX(this);
            for (int index = 0; index < childCount; index++) {
                int relativeCenterX = getViewCenterX(getChildAt(index));
                int distance = Math.abs(centerX - relativeCenterX);
                // A repeated distance is bumped by one so that two equally distant children keep
                // separate keys in the map.
                if (indexByKey.get(distance) != null) {
                    distance += 1;
                }
                sortedKeys.add(distance);
                indexByKey.append(distance, index);
            }
            Collections.sort(sortedKeys);
        }
        // Keys sort ascending, so i counts back from the farthest child. With distances 0, 200 and
        // 201, i=0 draws the child at 201 and i=2 draws the centred child.
        int result = indexByKey.get(sortedKeys.get(childCount - 1 - i));

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0;
        }
        return result;
    }

    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen x of the left edge plus half the width; a view at x=100 that is 300 wide gives
        // 250.
        return location[0] + view.getWidth() / 2;
    }
}
