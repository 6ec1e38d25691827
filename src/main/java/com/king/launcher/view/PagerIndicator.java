/*
 * Tab strip whose tabs are described by a list of LabelRange entries: for each entry, the getStart
 * id names a title TextView, the getLength id an underline view and the getEnd id the clickable
 * view. setTitleInfo must supply that list before setTitleData, selectPage or any click, since all
 * of them iterate it. selectPage marks one tab by showing its underline and drawing its title in
 * bold in the selected color. A click on a child of the content layout is mapped back to a tab
 * index and passed to the PageSelectListener, and a click that matches no tab refreshes the
 * hosting PageActivity's theme controller.
 */
package com.king.launcher.view;

import app.util.AppLog2;
import app.util.LabelRange;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PagerIndicator extends LinearLayout implements View.OnClickListener {
    private static final String TAG = StringLookup.decode("");

    public interface PageSelectListener {
        void onPageSelected2(int index);
    }

    /**
     * Both colors are parsed once per instance; Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    private final int selectedColor = Color.parseColor(StringLookup.decode(""));
    private final int unselectedColor = Color.parseColor(StringLookup.decode(""));
    private List<LabelRange> titleInfos;

    private PageSelectListener pageClickListener;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleInfo(List<LabelRange> infos) {
        titleInfos = infos;
    }

    /**
     * Highlights the given position first, then writes each entry's label into its title view.
     */
    public void setTitleData(int position) {

        List<String> nums = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (0 == i % 2) {
                nums.add(StringLookup.decode("") + i);
            }
        }

        // The loop adds entries for i = 0, 2, 4, 6 and 8, so the list is never empty and this
        // block always runs.
        if (!nums.isEmpty()) {
            this.selectPage(position);
            for (LabelRange info : titleInfos) {
                TextView tv = (TextView) this.findViewById(info.getStart());
                tv.setText(info.getLabel());
            }
        }

        BaseApplication.getAppContext();
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onFinishInflate();

        // Every direct child of content_layout gets this view as its click listener, and onClick
        // matches the clicked id against the entries' getEnd ids.
        ViewGroup container = (ViewGroup) this.findViewById(R.id.content_layout);

        final int num = container.getChildCount();
        for (int i = 0; i < num; i++) {
            container.getChildAt(i).setOnClickListener(this);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void selectPage(int position) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // An out-of-range position changes nothing; index follows list order, so position 1 makes
        // the second entry bold with its underline shown and dims every other entry.
        if (position >= 0 && position < titleInfos.size()) {
            int index = 0;
            for (LabelRange info : titleInfos) {
                View line = this.findViewById(info.getLength());
                TextView title = (TextView) this.findViewById(info.getStart());

                if (index == position) {
                    line.setVisibility(View.VISIBLE);
                    title.setTextColor(selectedColor);
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    line.setVisibility(View.INVISIBLE);
                    title.setTextColor(unselectedColor);
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ++index;
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void setOnPageClickedListener(PageSelectListener listener) {
        this.pageClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // res stays true only when no entry's getEnd id equals the clicked id.
        int id = v.getId();
        boolean res = true;
        for (int i = 0; i < titleInfos.size(); i++) {
            if (id == titleInfos.get(i).getEnd()) {
                if (null != pageClickListener) {
                    pageClickListener.onPageSelected2(i);
                }

                res = false;
                break;
            }
        }

        // No tab matched the clicked view
        if (res) {
            try {
                // Casts the context to PageActivity, so the indicator must be hosted in one; a
                // RemoteException from refresh is only printed.
                if (((PageActivity) getContext()).getThemeController() != null) {
                    ((PageActivity) this.getContext()).getThemeController().refresh();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
}
