/*
 * A settings row that inflates a spinner-style layout, shows or hides its bottom and top
 * separators according to the constructor flags, and on refresh fills in the title, an optional
 * icon and a status drawable. It also wires a click that posts the item itself to the SubHandler
 * it was given. createView or bindView must run before refresh, because refresh reads the holder
 * they set. bindView recovers that holder from the tag that createView put on the view.
 */
package app.util;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.R;
import com.king.launcher.menu.setting.KSpinnerLinearView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ActionMessageItem extends SettingItem2 {
    /**
     * Null until createView builds it or bindView reads it back from the view tag, so calling
     * refresh before either of them throws.
     */
    private SettingsViewHolder holder;
    private ItemRegistry registry = ItemRegistry.getInstance();
    /**
     * Replaced on every createView and bindView; while it is null, clicks send nothing.
     */
    public SubSettingActivity2.SubHandler subHandler;

    private boolean showSeparator = true;
    private boolean showTopBar = false;

    public SettingsViewHolder getHolder() {
        return holder;
    }

    /**
     * The first argument is kept in spanCount and later passed to setTitle; layoutId becomes the
     * spinner's tag and chooses the status drawable in refresh.
     */
    public ActionMessageItem(int titleId, int layoutId) {
        viewType = 0;
        this.spanCount = titleId;
        this.layoutId = layoutId;
    }

    public ActionMessageItem(int titleId, int layoutId, boolean showSeparator, boolean showTopBar) {
        viewType = 0;
        this.spanCount = titleId;
        this.layoutId = layoutId;
        this.showSeparator = showSeparator;
        this.showTopBar = showTopBar;
        this.margin = margin;
    }

    /**
     * refresh uses margin as an icon resource, and a value of 0 leaves the icon unset.
     */
    public ActionMessageItem(int titleId, int layoutId, boolean showSeparator, boolean showTopBar, int margin) {
        viewType = 0;
        this.spanCount = titleId;
        this.layoutId = layoutId;
        this.showSeparator = showSeparator;
        this.showTopBar = showTopBar;
        this.margin = margin;
    }


    @Override
    public View createView(SubSettingActivity2.SubHandler handler, LayoutInflater inflater, ViewGroup parent, View view) {

        // Looks up and logs three strings; any exception here makes createView return null instead
        // of a row.
        try {
            List names = new ArrayList(9);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));

            if (names.isEmpty()) {
                return null;
            }
            for (int i = 0; i < names.size(); i++) {
                AppLog2.infoDefault(names.get(i) + "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        holder = new SettingsViewHolder();
        subHandler = handler;

        View item = inflater.inflate(getLayoutResId(), parent, false);
        holder.spinnerView = (KSpinnerLinearView) item.findViewById(R.id.spinner_view);
        holder.separator = item.findViewById(R.id.spinner_separator);
        holder.topSeparator = item.findViewById(R.id.view_top_seperate_bar);

        // INVISIBLE rather than GONE keeps the separator's space, so rows stay the same height
        // whatever the flags are.
        if (showSeparator) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.INVISIBLE);
        }
        if (showTopBar) {
            holder.topSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.topSeparator.setVisibility(View.INVISIBLE);
        }

        item.setTag(holder);
        holder.spinnerView.setTag(layoutId);

        // Returns null when an application context exists but reports no package name; if there is
        // no context at all, the row is still returned.
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null &&ctx.getPackageName() == null)
            return null;
        return item;
    }

    @Override
    public void bindView(SubSettingActivity2.SubHandler handler, View view) {
        holder = (SettingsViewHolder) view.getTag();
        subHandler = handler;
    }

    public int getLayoutResId() {
        return R.layout.item_sub_setting_spinner;
    }

    @Override
    public void refresh() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        holder.spinnerView.setTitle(spanCount);
        if (margin != 0) {
            holder.spinnerView.setIcon(margin);
        }
        // Status drawables are set only while ads are enabled: layoutId 18 gets the fire drawable,
        // 4 gets the paid or not-paid drawable, and any other id keeps the view's current content
        // drawable.
        if (AdPreferences.isAdEnabled()) {
            if (layoutId == 18) {
                holder.spinnerView.setContentDrawableRes(R.drawable.ic_hot_fire);
            } else if (layoutId == 4) {
                if (AdPreferences.isPaid()) {
                    holder.spinnerView.setContentDrawableRes(R.drawable.ic_function_is_pay);
                } else {
                    holder.spinnerView.setContentDrawableRes(R.drawable.ic_function_not_pay);
                }
            }
        }

        // Runs again on every refresh, so the same item is registered once per call.
        registry.register(this);
        holder.spinnerView.setOnKViewClickListener(new PrefItemView2.OnItemClickListener() {
            @Override
            public void onClick2(PrefItemView2 view) {
                // The item itself travels as msg.obj so the handler can tell which row was
                // clicked.
                Message msg = Message.obtain();
                msg.obj = ActionMessageItem.this;
                if ( subHandler != null) {
                    subHandler.sendMessage(msg);
                }
            }
        });

        Context ctx = BaseApplication.getAppContext();

        if (ctx == null)
            AppLog2.warnDefault( StringLookup.decode(""));

    }


}
