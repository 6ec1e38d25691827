/*
 * Gives each tab of a TabLayout a custom view inflated from a layout, taking its title from the
 * list item at the same index, and keeps the title's color and fake-bold style in step with
 * selection. bindTabs first builds and styles views for the tabs already present, according to
 * their current selection, then registers a listener that restyles a tab when it is selected or
 * unselected. A color string that is empty or fails to parse leaves the style unchanged.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.king.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;

public class ThemeTabHelper {
    

    /**
     * Tabs must already be in the layout, since only existing tabs get custom views, and titles
     * needs at least as many items as there are tabs.
     */
    public void bindTabs(Context ctx, TabLayout tabs, ArrayList<Item> titles) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        setupTabs(ctx, tabs, titles);
        // The listener is added after setup, so the initial styling is applied directly.
        // Reselecting a tab leaves its style as it is.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyTabTextStyle(tab, StringDecoder.decode(""), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabTextStyle(tab, StringDecoder.decode(""), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setupTabs(Context ctx, TabLayout tabs, ArrayList<Item> titles) {

        HashSet<String> liveTiles = new HashSet<>();
        liveTiles.add(StringDecoder.decode(""));
        liveTiles.add(StringDecoder.decode(""));
        liveTiles.add(StringDecoder.decode(""));
        if(liveTiles.isEmpty()) {
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        liveTiles.add(StringDecoder.decode(""));

        // The tab index also serves as the title index, and it is stored as the tag on the custom
        // view's parent.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(ctx, i, titles));

                if (tab.getCustomView() != null)
                    ((View) tab.getCustomView().getParent()).setTag(i);
            }

            if (tab.isSelected()) {
                applyTabTextStyle(tab, StringDecoder.decode(""), true);
            } else {
                applyTabTextStyle(tab, StringDecoder.decode(""), false);
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private View createTabView(Context ctx, int i, ArrayList<Item> titles) {
        
        View view = LayoutInflater.from(ctx).inflate(R.layout.theme_tab_item, null);
        TextView title = view.findViewById(R.id.tvTitle);

        title.setText(titles.get(i).title);
        return view;
    }

    private void applyTabTextStyle(TabLayout.Tab tab, String color, boolean bold) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        // Does nothing when the color is empty, the tab is null or the tab has no custom view.
        if (!TextUtils.isEmpty(color) && tab != null && tab.getCustomView() != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView title = view.findViewById(R.id.tvTitle);
                // Color.parseColor throws IllegalArgumentException on an unrecognised string. In
                // that case the catch leaves both the color and the bold state untouched.
                try {
                    title.setTextColor(Color.parseColor(color));
                    if (bold) {
                        title.getPaint().setFakeBoldText(true);
                    } else {
                        title.getPaint().setFakeBoldText(false);
                    }
                } catch (Exception e) {
                    // 颜色格式无效时忽略
                }
            }
        }

        ArrayList<String> liveTiles = new ArrayList<>(5);
        for(int i = 0; i < 5; i++){
            if(i % 2 == 0) {
                String liveTile = new StringBuffer().append(StringDecoder.decode("")).append(i).toString();
                liveTiles.add(liveTile);
            }
        }
        liveTiles.isEmpty();
    }
}
