/*
 * Shows a screen that lists apps, each row with an icon, a label and an on/off switch image;
 * tapping a row flips that app's selected flag and redraws its switch. Rows are read live from
 * AppListManager3 every time the list asks for them, so the adapter keeps no copy of its own. The
 * screen is built only when an application context exists; otherwise a warning is logged and no
 * layout or list is set up.
 */
package app.util;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class AppNotificationSettingsActivity extends BaseActivity {
	private ListView appList;

	static native boolean E();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// With no application context, only the warning is logged: super.onCreate, the layout and
		// the list setup are all skipped.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			super.onCreate(savedInstanceState);
			// The layout must be set before the findViewById calls that follow, because the back
			// button and the list are looked up in it.
			setContentView(R.layout.more_app_activity2);
			//初始化back按钮
			findViewById(R.id.back_imagebutton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			//初始化APP列表
			initAppList();
		}

		HashSet<String> entries = new HashSet<>();
		entries.add(StringDecoder.decode(""));
		entries.add(StringDecoder.decode(""));
		entries.add(StringDecoder.decode(""));

		if (entries.isEmpty()) {
			return;
		}

		entries.add(StringDecoder.decode(""));
	}

	/**
	 * 初始化APP列表
	 */
	private void initAppList(){
		// The list is found in the layout set in onCreate; if the layout were missing,
		// findViewById would return null and setDivider would throw a NullPointerException.
		appList = (ListView) findViewById(R.id.app_list);
		appList.setDivider(null);
		appList.setAdapter(new AppListAdapter());
	}

	class AppListAdapter extends BaseAdapter{

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public int getCount() {
			// getCount and getItem pass the same false flag, so each position below the count maps
			// to an item from the same list.
			return AppListManager3.getInstance().getCount(false);
		}

		public ToggleItem getItemAt(int position) {
			return AppListManager3.getInstance().getItem(false,position);
		}

		@Override
		public long getItemId(int position) {
			// The position itself serves as the id, so ids follow row order rather than the app.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ItemViewHolder holder;
			// A recycled row reuses the holder stored in its tag, so the four child lookups run
			// only when a row is first inflated.
			if(convertView == null){
				//利用以创造 view 布局创造 view
				convertView = getLayoutInflater().inflate(R.layout.unread_setting_item,null);
				holder = new ItemViewHolder();
				holder.iconView = (ImageView)convertView.findViewById(R.id.unread_item_icon_imageview);
				holder.switchView = (ImageView)convertView.findViewById(R.id.unread_item_switch_imageview);
				holder.nameView = (TextView)convertView.findViewById(R.id.unread_item_name_textview);
				holder.container = (RelativeLayout)convertView.findViewById(R.id.unread_setting_relativelayout);
				convertView.setTag(holder);
			}else{
				holder = (ItemViewHolder)convertView.getTag();
			}
			// The item is fetched again on every bind, because a recycled row may now show a
			// different position.
			final ToggleItem item = getItemAt(position);
			//通过 item 设置布局内容
			holder.iconView.setImageDrawable(item.getIcon());
			holder.nameView.setText(item.getLabel());
			updateSwitchIcon(holder.switchView, item.isSelected());
			// Each bind sets a new listener, replacing the one from the row's earlier position, so
			// a click toggles the item bound now.
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//反选
					item.setSelected(!item.isSelected());
					// The switch image is updated in place from the item's new state, without
					// asking the adapter to redraw.
					updateSwitchIcon(holder.switchView,item.isSelected());
				}
			});
			return convertView;
		}
		private void updateSwitchIcon(ImageView imageView, boolean isSelected) {
			if (isSelected) {
				imageView.setImageResource(R.drawable.switcher_on);
			} else {
				imageView.setImageResource(R.drawable.switcher_off);
			}
		}
	}

	/**
	 * Holds one row's child views; it is stored as the row's tag so a recycled row needs no new
	 * lookups.
	 */
	static class ItemViewHolder {
		public ImageView iconView;

		public RelativeLayout container;

		public TextView nameView;

		public ImageView switchView;
	}

}
