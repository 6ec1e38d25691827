/*
 * Supplies notification beans to a list view through the view-holder pattern of BaseListAdapter.
 * setBeans copies the given beans into the adapter's own list, and every read checks the index
 * against that list. onBindViewHolder fills the icon, time, title and description, choosing a
 * fallback icon and hiding the description when its text is missing. The darkTheme flag fixed at
 * construction picks one of two row layouts for every holder.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.thereallockernd.R;
import com.selderex.ui.msgdistrub.entity.SysNotifyBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseListAdapter {
	private Context context;
	private List<SysNotifyBean> beans;
	private boolean darkTheme;
	public NotificationAdapter(Context context, boolean darkTheme) {
		super(context);
		this.context = context;
		this.darkTheme = darkTheme;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public Object getItem(int i) {
		return getBean(i);
	}

	@Override
	public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public NotifyViewHolder createHolder(ViewGroup parent,int viewType){
		LayoutInflater inflater = getInflater();
		View view = null;
		if(darkTheme){
			view = inflater.inflate(R.layout.nc_notification_blacklist_content_item_light_theme,parent,false);
		}else
			view = inflater.inflate(R.layout.nc_notification_blacklist_content_item,parent,false);
		NotifyViewHolder viewHolder = new NotifyViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder2 holder, int position) {
		// Holders of another type are left unbound.
		if(!(holder instanceof NotifyViewHolder))
			return;
		NotifyViewHolder viewHolder = (NotifyViewHolder) holder;

		final SysNotifyBean bean = getBean(position);
		if (bean == null)
			return;


		Bitmap iconBitmap = bean.getIconBitmap();
		Log.d(StringDecoder.decode(""), StringDecoder.decode("")+iconBitmap);

		// A null or recycled bitmap can't be drawn, so the icon is loaded from the bean's package
		// instead.
		if (iconBitmap == null || iconBitmap.isRecycled()) {
				Drawable iconDrawable = IconLoader.loadIcon(context, bean.packageName.toString());
				viewHolder.icon.setImageDrawable(iconDrawable);
		}else{
			viewHolder.icon.setImageBitmap(iconBitmap);
		}

		// postTime is multiplied by 1000 before formatting; for example, 1500 is passed as
		// 1500000.
		String timeString = DateFormatter.formatTime(bean.postTime*1000L,
				AppContext.getContext());
		viewHolder.timeView.setText(timeString);

		// An empty title, or one equal to the decoded marker string, moves the text into the title
		// slot and hides the description row.
		if(TextUtils.isEmpty(bean.title) || String.valueOf(bean.title).equalsIgnoreCase(StringDecoder.decode(""))){
			viewHolder.titleView.setText(bean.text);
			viewHolder.descView.setText(null);
			viewHolder.descView.setVisibility(View.GONE);
		}else {
			viewHolder.titleView.setText(bean.title);
			if(!TextUtils.isEmpty(bean.text)
					&&!String.valueOf(bean.text).equalsIgnoreCase(StringDecoder.decode(""))){
				viewHolder.descView.setVisibility(View.VISIBLE);
				viewHolder.descView.setText(bean.text);
			}else {
				viewHolder.descView.setVisibility(View.GONE);
			}

		}

		viewHolder.contentView.requestLayout();
	}

	@Override
	public int getCount() {
		if(beans == null)
			return 0;
		return beans.size();
	}

	/**
	 * Always false before the first setBeans call, so getBean returns null and removeAt does
	 * nothing until then.
	 */
	private boolean isValidIndex(int idx){
		if(beans != null && idx >= 0 && idx < beans.size())
			return true;
		return false;
	}

	public SysNotifyBean getBean(int idx){
		if(isValidIndex(idx)){
			return beans.get(idx);
		}
		return null;
	}

	@Override
	public long getItemId(int idx) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	public void removeAt(int idx){
		if(isValidIndex(idx))
			beans.remove(idx);
		// Notifies even when the index was out of range and nothing was removed.
		this.notifyDataSetChanged();
	}
	public void removeBean(SysNotifyBean bean){
		// remove(Object) drops only the first equal bean.
		if(beans != null && beans.contains(bean))
			beans.remove(bean);
		this.notifyDataSetChanged();
	}

	/**
	 * The caller's list is copied, not kept, so later changes to it don't reach the adapter;
	 * passing null empties the adapter.
	 */
	public void setBeans(List<SysNotifyBean> beans) {

		if(this.beans == null)
			this.beans = new ArrayList<>();
		else
			this.beans.clear();
		if(beans != null) {
			this.beans.addAll(beans);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		return beans == null || beans.isEmpty();
	}

	static class NotifyViewHolder extends BaseViewHolder2{

		ViewGroup contentView;

		ImageView icon;
		TextView timeView;
		TextView titleView;
		TextView descView;


		public NotifyViewHolder(View itemView) {
			super(itemView);

		}

		@Override
		protected void bindViews(View itemView) {
			contentView = (ViewGroup) itemView.findViewById(R.id.blacklist_content_view);

			timeView  =(TextView) itemView.findViewById(R.id.notification_clean_layout_item_time);
			icon = (ImageView) itemView.findViewById(R.id.notification_clean_layout_item_img);
			titleView = (TextView) itemView.findViewById(R.id.notification_clean_layout_item_title);
			descView = (TextView) itemView.findViewById(R.id.notification_clean_layout_item_des);
		}
	}
}
