/*
 * Holds the four keyword rows of the all-apps trending panel and splits an incoming list among
 * them. updateHotWords copies the list, re-inflates the rows from all_apps_hotview, then hands
 * items 0–2, 3–4, 5–7 and 8–9 to rows one to four, each of which builds its own chips.
 * clearHotWords empties the list and removes the rows from the layout.
 */
package com.king.launcher.customitem.view;

import app.util.AppLog2;
import app.util.EventTracker;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.launcher.R;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLLinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Trending search words shown in all apps
 */
public class AllAppsHotView extends GLLinearLayout {

    private List<TrendingSearchData> hotSearchList;
    /**
     * Filled by initViews in id order, so hotLines[i] is the row whose id is lineIds[i].
     */
    private AllAppsHotLineView[] hotLines = new AllAppsHotLineView[4];
    private int[] lineIds = new int[]{R.id.allappshotline1, R.id.allappshotline2, R.id.allappshotline3, R.id.allappshotline4};

    public AllAppsHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllAppsHotView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());
        // Clearing before inflating makes every update start from a fresh set of four rows instead
        // of stacking new ones below the old.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.all_apps_hotview, this, true);
        for (int i = 0; i < 4; i++) {
            hotLines[i] = (AllAppsHotLineView) findViewById(lineIds[i]);
        }
        HashSet<String> statSet = new HashSet<String>(5);
        statSet.add(StringLookup.decode(""));
        statSet.add(StringLookup.decode(""));
        if (!statSet.isEmpty()) {
            statSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Synchronized so two updates cannot interleave the re-inflation and the row assignments.
     */
    public synchronized void updateHotWords(List<TrendingSearchData> hotWordsList) {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        EventTracker.track(StringLookup.decode(""));
        // The copy makes the subList views below independent of the caller's list.
        hotSearchList = new CopyOnWriteArrayList<>(hotWordsList);
        initViews();
        // Any splitting failure is swallowed: with fewer than ten words, subList throws at the
        // first short row, so earlier rows are filled and later ones stay empty; with six words,
        // rows one and two fill, then subList(5, 8) throws, leaving rows three and four empty.
        try {
            List<TrendingSearchData> hotLine1List = hotSearchList.subList(0, 3);
            hotLines[0].setHotWords(hotLine1List);
            List<TrendingSearchData> hotLine2List = hotSearchList.subList(3, 5);
            hotLines[1].setHotWords(hotLine2List);
            List<TrendingSearchData> hotLine3List = hotSearchList.subList(5, 8);
            hotLines[2].setHotWords(hotLine3List);
            List<TrendingSearchData> hotLine4List = hotSearchList.subList(8, 10);
            hotLines[3].setHotWords(hotLine4List);
        } catch (Exception e) {

        }
        try {
            ArrayList<String> strs = new ArrayList<String>(10);
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));
            strs.add(StringLookup.decode(""));

            int count = strs.size();
            if (count == 0) {
                return;
            }

            for (int i = 0 ; i < count ; i++) {
                AppLog2.info( "" + strs.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearHotWords() {
        if (hotSearchList != null) {
            hotSearchList.clear();
        }
        // hotLines still points at the removed rows until the next updateHotWords inflates new
        // ones.
        removeAllViewsInLayout();
    }
}
