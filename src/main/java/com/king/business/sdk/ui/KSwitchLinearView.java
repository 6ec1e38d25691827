/*
 * Preference row that adds a toggle CheckBox with a left margin to the PrefItemView layout. A tap
 * anywhere on the row flips the box. Each change of the box, whether it comes from a tap or from
 * setChecked, is passed to the optional ViewChangeListener with the new boolean as data and null
 * states.
 */
package com.king.business.sdk.ui;

import app.util.PrefItemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

/**
 * 开关控件
 */
public class KSwitchLinearView extends PrefItemView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	private ViewChangeListener viewChangeListener;
	private CheckBox checkBox;
	
	public KSwitchLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KPref);
		array.recycle();
		
		checkBox = new CheckBox(context);
		checkBox.setButtonDrawable(R.drawable.menu_setting_switcher);
		checkBox.setOnCheckedChangeListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(getResources().getDimensionPixelSize(R.dimen.setting_spinner_arrow_padding), 0, 0, 0);
		addView(checkBox, params);

		this.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(null != checkBox){
			checkBox.setChecked(!checkBox.isChecked());//注：这里不是设置选项状态(false,true)，而是取反Toggle(翻转)选项状态
		}
		
	}
	
	public void setOnKViewChangeListener(ViewChangeListener viewChangeListener) {
		this.viewChangeListener = viewChangeListener;
	}

	/**
	 * Goes through the box, so a call that changes the value also reaches the listener; setting
	 * the value the box already has does not, because CompoundButton ignores unchanged states.
	 */
	public void setChecked(boolean checked) {
		if(null != checkBox){
			checkBox.setChecked(checked);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Context contextApp = BaseApplication.getAppContext();
		if(contextApp == null || contextApp.getPackageName() != null)
		{
			if(null != checkBox)
			{
				// Sets the box to the value it already has, which CompoundButton treats as no
				// change, so this does not call back into onCheckedChanged.
				checkBox.setChecked(isChecked);
			}
			if (viewChangeListener != null) {
				viewChangeListener.onViewChanged(this, isChecked, null);
			}
		}
		BaseApplication.getAppContext();
	}
	
	public interface ViewChangeListener {
		public void onViewChanged(PrefItemView view, Object data, boolean[] states);
	}
}
