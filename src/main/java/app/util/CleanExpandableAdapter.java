/*
 * Feeds an expandable list with groups and their children taken from a CacheScanner at
 * construction, where groups[i] owns the child list children.get(i). Group rows show a
 * description, a formatted size, an expand arrow and a state icon; child rows show an icon, title,
 * size and state icon. Both row types reuse inflated views through holders kept in the view tag.
 * Taps on a group's hot area or state icon go to OnGroupExpandedListener with the group position,
 * so setListener is needed before rows can be tapped. The state icon is picked by matching an
 * item's url string against CleanStates.optionLabels.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.cleanboost.R;

import java.util.List;

public class CleanExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Index i here must line up with children.get(i); the count and bind methods rely on that
     * pairing.
     */
    private AdInfo[] groups;
    private final List<List<AdInfo>> children;

    /**
     * The drawables are loaded once in the constructor and shared by every row.
     */
    private final Drawable shrinkDrawable;//展开时小箭头图片
    private final Drawable shrinkDrawable2;//隐藏时小箭头图片
    private final Drawable selectedIcon;//选中
    private final Drawable unselectedIcon;//未选中
    private final Drawable selectIcon;//选择
    /**
     * Stays null until setListener is called.
     */
    private OnGroupExpandedListener listener;

    public CleanExpandableAdapter(Context context, CacheScanner cacheScanner) {
        this.groups = cacheScanner.getGroups();
        this.children = cacheScanner.getChildGroups();
        this.context = context;
        shrinkDrawable = ContextCompat.getDrawable(this.context, R.drawable.clean_img_cleaning_selected_shrink);
        shrinkDrawable2 = ContextCompat.getDrawable(this.context, R.drawable.clean_img_cleaning_selected_shrink2);
        selectedIcon = ContextCompat.getDrawable(this.context, R.drawable.clean_icon_cleaning_selected);
        unselectedIcon = ContextCompat.getDrawable(this.context, R.drawable.clean_icon_cleaning_unselected);
        selectIcon = ContextCompat.getDrawable(this.context, R.drawable.clean_icon_cleaning_select);
    }

    public void setListener(OnGroupExpandedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions within the group or child list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates and caches views only for a new row; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.clean_expandlistview_item_group, parent, false);
            holder = new GroupViewHolder();
            holder.root = convertView.findViewById(R.id.mFlRootView);
            holder.titleText = convertView.findViewById(R.id.clean_tv_title);
            holder.sizeText = convertView.findViewById(R.id.clean_tv_size);
            holder.checkBox = convertView.findViewById(R.id.clean_check_box);
            holder.stateImage = convertView.findViewById(R.id.clean_state_image);
            holder.hotClick = convertView.findViewById(R.id.im_hot_click);
            holder.divider =  convertView.findViewById(R.id.mViewDivider);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleText.setText(groups[groupPosition].getDesc());

        // An expanded group gets rounded top corners only and hides its divider so it joins its
        // child rows; a collapsed group is a fully rounded card with a visible divider.
        if (isExpanded) {
            //设置 titleText 右侧小箭头的 Drawable
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, shrinkDrawable, null);
            holder.titleText.setCompoundDrawables(null, null, shrinkDrawable,null);
            holder.root.setBackgroundResource(R.drawable.bg_shape_white_lefttop_righttop_r10);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, shrinkDrawable2, null);
            holder.titleText.setCompoundDrawables(null, null, shrinkDrawable2,null);
            holder.root.setBackgroundResource(R.drawable.bg_shape_white_r10);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind because a recycled view may have belonged to
        // another group position.
        holder.hotClick.setOnClickListener(v -> onGroupClick(groupPosition, v));
        holder.stateImage.setOnClickListener(v -> onHotClick(groupPosition, v));
        // Groups of type 2 get no size text set here; other groups show getExpireTime formatted by
        // SizeFormatter.
        if (groups[groupPosition].getType() != 2){
            String s = SizeFormatter.format(groups[groupPosition].getExpireTime(), true);
            holder.sizeText.setText(s);
        }
        setStateIcon(holder.stateImage,groups[groupPosition].getUrl());
        return convertView;
    }

    private void onHotClick(int groupPosition, View v) {
        listener.onGroupExpanded(groupPosition,true);
    }

    private void onGroupClick(int groupPosition, View v) {
        listener.onGroupExpanded(groupPosition,true);
    }

    /**
     * A url that matches none of the first three labels leaves the background unchanged.
     */
    private void setStateIcon(ImageView imageView, String url) {
        if (url.equals(CleanStates.optionLabels[0])){
            setBackgroundCompat(imageView,selectedIcon);
        }else if (url.equals(CleanStates.optionLabels[1])){
            imageView.setBackground(unselectedIcon);
            setBackgroundCompat(imageView,unselectedIcon);
        }else if (url.equals(CleanStates.optionLabels[2])){
            setBackgroundCompat(imageView,selectIcon);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.clean_expandlistview_item_child, parent, false);
            holder = new ChildViewHolder();
            holder.root = convertView.findViewById(R.id.mRlRootChild);
            holder.appIcon = convertView.findViewById(R.id.im_app);
            holder.nameText = convertView.findViewById(R.id.tv_app_name);
            holder.sizeText = convertView.findViewById(R.id.tv_app_grabage_size);
            holder.checkBox = convertView.findViewById(R.id.clean_check_box);
            holder.stateImage = convertView.findViewById(R.id.clean_state_image);
            holder.divider =  convertView.findViewById(R.id.mViewDivider);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        List<AdInfo> adInfo = children.get(groupPosition);
        // When childPosition is past the end of the list, the view is returned without binding.
        if (adInfo.size() > childPosition){
            AdInfo info = adInfo.get(childPosition);
            holder.appIcon.setBackground(info.getIcon());
            holder.nameText.setText(info.getTitle());
            String s = SizeFormatter.format(info.getCreateTime(), true);
            holder.sizeText.setText(s);
            String url = info.getUrl();
            setStateIcon(holder.stateImage,url);
            // Items in the first label state get the darker text color; all others are grey.
            if (url.equals(CleanStates.optionLabels[0])){
                holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.color_505050));
            }else {
                holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
            }

            // The last child closes the card with rounded bottom corners and shows the divider;
            // earlier children use a plain white background with no divider.
            if (childPosition == adInfo.size() -1){
                holder.root.setBackgroundResource(R.drawable.bg_shape_white_bottomleft_bottomright_r10);
                holder.divider.setVisibility(View.VISIBLE);
            }else {
                holder.root.setBackgroundResource(R.color.white);
                holder.divider.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Holds the views found once at inflation so binding skips repeated findViewById calls.
     */
    static class GroupViewHolder {
        FrameLayout root;
        TextView titleText;
        TextView sizeText;
        CheckBox checkBox;
        ImageView stateImage;
        FrameLayout hotClick;
        Space divider;

        private GroupViewHolder() {}
    }

    static class ChildViewHolder {
        RelativeLayout root;
        ImageView appIcon;
        TextView nameText;
        TextView sizeText;
        CheckBox checkBox;
        ImageView stateImage;
        Space divider;

        private ChildViewHolder() {}
    }

    //给ImageView 设置background
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(ImageView v, Drawable bgDrawable) {
        // Devices below API 16 use the older setBackgroundDrawable call; newer ones use
        // setBackground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(bgDrawable);
        } else {
            v.setBackground(bgDrawable);
        }
    }
}
