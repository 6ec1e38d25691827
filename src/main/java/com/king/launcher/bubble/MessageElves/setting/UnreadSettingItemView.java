/*
 * Row view for an unread-setting list, holding a switch image, an icon, a name label, a separator
 * and an index that the caller stores and reads back. Child views are looked up once in
 * onFinishInflate, so every setter and getter that uses them must run after inflation, because
 * before it the fields are null.
 */
package com.king.launcher.bubble.MessageElves.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.R;

public class UnreadSettingItemView extends RelativeLayout {

	private ImageView switchImageView = null;
	private ImageView iconImageView = null;
	private TextView nameTextView = null;
	private RelativeLayout settingLayout = null;
	
	private int index;
	
	public UnreadSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.switchImageView = (ImageView) findViewById(R.id.unread_item_switch_imageview);
		this.iconImageView = (ImageView) findViewById(R.id.unread_item_icon_imageview);
		this.nameTextView = (TextView) findViewById(R.id.unread_item_name_textview);
		this.settingLayout = (RelativeLayout) findViewById(R.id.unread_setting_relativelayout);
	}
	
	/**
	 * Swaps between the on and off drawables; the state itself is not kept anywhere.
	 */
	public void setSwitchState(boolean isOn) {
		if(isOn)
			this.switchImageView.setImageResource(R.drawable.switcher_on);
		else
			this.switchImageView.setImageResource(R.drawable.switcher_off);
	}
	
	public ImageView getSwitchImageView() {
		return this.switchImageView;
	}
	
	public ImageView getIconImageView() {
		return this.iconImageView;
	}
	
	public void setName(String name) {
		this.nameTextView.setText(name);
	}

	public void setNameColor(int color) {
		this.nameTextView.setTextColor(color);
	}
	
	/**
	 * Looks the separator up on each call instead of caching it; GONE also frees the space it took
	 * in the layout.
	 */
	public void hideSeparator() {
		findViewById(R.id.unread_item_separatrix).setVisibility(View.GONE);
	}
	
	/**
	 * Dims the whole setting layout to 30% opacity for an uninstalled entry and restores full
	 * opacity otherwise.
	 */
	public void setUninstallState(boolean isUninstalled) {
		if(isUninstalled)
			this.settingLayout.setAlpha(0.3f);
		else
			this.settingLayout.setAlpha(1.0f);
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}
	
	public void setIcon(Drawable drawable){
		iconImageView.setImageDrawable(drawable);
	}
}
