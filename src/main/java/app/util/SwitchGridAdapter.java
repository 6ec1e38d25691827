/*
 * Adapts a fixed set of switch items to a grid: the keys array fixes the order of positions, and
 * the map supplies the ImageOptions shown for each key. getView inflates a cell or reuses a
 * recycled one through a ViewHolder stored as its tag. It then sets the name, icon, checked or
 * disabled state, and pay flag from the item. Cell height comes from the itemHeight value given to
 * the constructor.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.widget.ColorImageView;

import java.util.HashSet;
import java.util.Map;

public class SwitchGridAdapter extends BaseAdapter{
	private Context context = null;
	/**
	 * getView dereferences the item looked up for keys[position], so a key with no entry here
	 * would throw when drawn.
	 */
	private Map<ImageTransformation,ImageOptions> itemsByKey;
	private ImageTransformation[] keys;
	private int itemHeight;
	public SwitchGridAdapter(Context context,
			Map<ImageTransformation,ImageOptions> itemsByKey,ImageTransformation[] sequence,int itemHeight){
		// A null map or sequence fails here rather than at first draw; context is not checked.
		if(itemsByKey == null || sequence == null)throw new NullPointerException(StringDecoder.decode(""));
		this.keys=sequence;
		this.itemsByKey=itemsByKey;
		this.context = context;
		this.itemHeight = itemHeight;
	}

	public Map<ImageTransformation, ImageOptions> getItemsByKey(){
		return itemsByKey;
	}

	@Override
	public int getCount() {
		// The count comes from the map size while positions index into keys, so both must hold the
		// same number of items for every position to resolve.
		return itemsByKey.size();
	}

	@Override
	public Object getItem(int position) {
		
		return itemsByKey.get(keys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		HashSet<String> warrantsA = new HashSet<String>(7);
		warrantsA.add(StringDecoder.decode(""));
		warrantsA.add(StringDecoder.decode(""));
		if (warrantsA.isEmpty()) {
			AppLog2.verbose(StringDecoder.decode(""),
					StringDecoder.decode(""));
			return ret;
		}
		warrantsA.add(StringDecoder.decode(""));

		ViewHolder holder = null;
		// With no view to recycle, a cell is inflated without a parent, so its height is set
		// explicitly through AbsListView.LayoutParams, and its child views are cached in a holder.
		if (convertView == null) {
			ret = LayoutInflater.from(context).inflate(
					R.layout.switch_grid_item, null);
			ret.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
			holder = new ViewHolder();
			holder.iconView = (ColorImageView) ret
					.findViewById(com.appsflyer.R.id.image);
			holder.iconView
					.setNormalColorId(com.king.theme.R.color.white);
			holder.iconView
					.setCheckedColorId(R.color.switch_state_enabled);
			holder.iconView
					.setDisableColorId(R.color.switch_state_disabled);
			holder.nameView = (TextView) ret.findViewById(R.id.name);
			holder.payFlagView = (ImageView) ret.findViewById(R.id.iv_pay_flag);
			ret.setTag(holder);
		} else {
			// Recycled cells reuse the holder from their tag, so every field below is reset on
			// each call to avoid state left from another position.
			ret = convertView;
			holder = (ViewHolder) ret.getTag();
		}
		ImageOptions item = itemsByKey.get(keys[position]);
		holder.nameView.setText(item.getUrl());
		holder.iconView.setImageResource(item.getResourceId());
		// Items with isDiskCache true show a checked state from isMemoryCache; otherwise
		// setEnabled receives false, so the icon takes the disabled color set above.
		if(item.isDiskCache()){
			holder.iconView.setChecked(item.isMemoryCache());
		}else{
			holder.iconView.setEnabled(item.isDiskCache());
		}
		// The flag shows only for PAY_FUNCTION items that pass the eligibility check; resource 0
		// clears the image when the primary check is enabled, leaving the view visible but empty,
		// otherwise the not-paid drawable is shown.
		if (item.getTransformation() == ImageTransformation.PAY_FUNCTION && FeatureGate2.checkEligibility()) {
			holder.payFlagView.setVisibility(View.VISIBLE);
			if (FeatureGate2.isEnabledPrimary()) {
				holder.payFlagView.setImageResource(0);
			} else {
				holder.payFlagView.setImageResource(R.drawable.ic_function_not_pay);
			}
		} else {
			holder.payFlagView.setVisibility(View.GONE);
		}
		// The whole cell's enabled state follows isDiskCache, matching the icon.
		ret.setEnabled(item.isDiskCache());
		AppLog2.verbose(StringDecoder.decode(""),
				StringDecoder.decode(""));
		return ret;
	}
	class ViewHolder{
		public ColorImageView iconView;
		public TextView nameView;
		public ImageView payFlagView;
	}
	
}
