/*
 * Gives a ViewPager one page per Token, each inflated from item_theme_default_selector and showing
 * the token's start drawable as its icon. instantiateItem inflates, binds, adds the page and
 * applies an optional fixed height. destroyItem removes the page, and the page view itself serves
 * as the key that isViewFromObject matches. bindItem keeps a weak holder reference per position
 * and sends clicks to an OnItemSelectedListener.
 */
package app.util;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemePagerAdapter2 extends PagerAdapter {
    private List<Token> items;
    private OnItemSelectedListener listener;

    private boolean firstItem = true;
    private float itemHeight;

    /**
     * Weakly held so discarded pages can still be collected; a later bind at the same position
     * replaces the entry.
     */
    private SparseArray<WeakReference<ViewHolder>> holders;

    public ThemePagerAdapter2(List<Token> itemList) {
        this.items = itemList;
        holders = new SparseArray<WeakReference<ViewHolder>>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(LauncherApplication.getInstance()).inflate(R.layout.item_theme_default_selector, null);
        ViewHolder holder = new ViewHolder(rootView);
        bindItem(holder, position);
        container.addView(rootView);
        // The height is set after the page joins the container; applyHeight leaves holder.root
        // alone if it has no layout params.
        applyHeight(holder.root);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // An identity check works because instantiateItem returns the page view as its own key.
        return v==o;
    }

    public void bindItem(ViewHolder holder, final int position) {
        holder.position = position;
        // Positions outside the list skip the icon and holder map, yet still get a click listener
        // below.
        if (items.size() > 0 && items.size()>position) {
            Token item = items.get(position);
            if (item != null) {
                holder.iconImageView.setVisibility(View.VISIBLE);

                holder.iconImageView.setImageResource(item.start);
                WeakReference<ViewHolder> holderReference = new WeakReference<ViewHolder>(holder);
                holders.put(position, holderReference);

                if (firstItem && position == 0) {
                    firstItem = false;
                }
            } else {
                BaseApplication.getAppContext();
                // A null token returns before the click listener is attached, so that page ignores
                // taps.
                return;
            }
        }

        // The click reports the position captured at bind time, not the holder's current position
        // field.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        BaseApplication.getAppContext();
    }

    private void applyHeight(View rootView) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Only a positive itemHeight resizes the page; otherwise the inflated height stays.
            // E.g. 320.7 becomes 320 px by truncation.
            boolean isScaledItemHeight = itemHeight > 0;
            if (isScaledItemHeight) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) itemHeight;
                    rootView.setLayoutParams(layoutParams);
                }
            }
        }
        try {
            List<String> deviceNames = new ArrayList<String>(5);
            deviceNames.add(StringLookup.decode(""));
            deviceNames.add(StringLookup.decode(""));
            deviceNames.add(StringLookup.decode(""));
            int i = 0;
            int length = deviceNames.size();
            if (length == 0) {
                return;
            }

            while (i < length) {
                AppLog2.infoDefault(new StringBuffer().append("").append(deviceNames.get(i)).toString());
                ++i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Finds the root, icon and foreground views by id; root is cast to RelativeLayout, so rlRoot
     * must be one. The holder is stored as the page's tag.
     */
    public class ViewHolder {
        public RelativeLayout root;
        public ImageView iconImageView;
        public View foreground;
        public int position;

        public ViewHolder(View parent) {
            root = (RelativeLayout) parent.findViewById(R.id.rlRoot);
            iconImageView = (ImageView) parent.findViewById(R.id.iv);
            foreground = parent.findViewById(R.id.view_forground);
            parent.setTag(this);
        }
    }
}
