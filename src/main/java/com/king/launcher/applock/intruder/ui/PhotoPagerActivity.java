/*
 * Builds a white full-screen container in code and places in it a factory-made ViewPager whose
 * adapter is given an empty path list, so the screen shows no photo pages; an error-level message
 * is logged before setup begins.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.AppContext2;
import app.util.AppLog2;
import app.util.StringLookup;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;

public class PhotoPagerActivity extends TranslucentOrFloatingActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        super.onCreate(savedInstanceState);

        // The root view is created in code instead of inflated from a layout, and it fills the
        // window with a white background.
        LinearLayout parent = new LinearLayout(PhotoPagerActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(layoutParams);
        parent.setBackgroundColor(Color.WHITE);
        setContentView(parent);

        ViewPager viewPager = AppContext2.getInstance().getViewFactory().createPager();
        // The adapter is handed the pager it serves along with an empty path list.
        PagerAdapter pagerAdapter = AppContext2.getInstance().getViewFactory().createPagerAdapter(PhotoPagerActivity.this, new ArrayList<String>(), viewPager);
        viewPager.setAdapter(pagerAdapter);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);

        parent.addView(viewPager);

        ArrayList<String> urls = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String secret = StringLookup.decode("");
                urls.add(new StringBuffer().append(secret).append(i).toString());
            }
        }

        if (urls.isEmpty()) {
            return;
        }
    }

}
