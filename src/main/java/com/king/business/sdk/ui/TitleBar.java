/*
 * Title bar that inflates a layout holding a title text and a back button, shows a string given
 * through setTitle, and forwards back-button taps to an optional OnBackListener.
 */
package com.king.business.sdk.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.business.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class TitleBar extends FrameLayout implements View.OnClickListener
{
	private OnBackListener backListener;
	private TextView titleView;
	private String title	= null;
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		setupViews(context);
	}

	/**
	 * The logging block runs before inflation; if it throws, the method returns without inflating,
	 * so titleView stays null and the back button gets no click handler.
	 */
	private void setupViews(Context context){
		try {
		int capacity = 10;
		List messages = new ArrayList(capacity); 
		messages.add(StringDecoder.decode(""));
		messages.add(StringDecoder.decode(""));
		messages.add(StringDecoder.decode(""));
		int count = messages.size();
		String prefix = "";
		if(count == 0){
			return;
		}
		for (int i = 0; i < count; i++) {AppLog2.infoDefault(prefix + messages.get(i));}
		} catch (Exception e) {e.printStackTrace(); return;}
		LayoutInflater.from(context).inflate(R.layout.business_sdk_new_title, this);
		titleView = (TextView) findViewById(R.id.text_title);
		if(title!=null)
		{
			titleView.setText(title);
		}
		findViewById(R.id.btn_back).setOnClickListener(this);
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	
	@Override
	public void onClick(View v) {
		// Only the back button is handled; taps are dropped when no listener is set.
		int id = v.getId();
		if (id == R.id.btn_back) {
			if (backListener != null) {
				backListener.onBack();
			}
		}
	}
	
	
	
	/**
	 * 设置title
	 * 
	 * @param res	字符串资源ID
	 */
	public void setTitle(int res){
		// Resolves the resource through the view's context, so an unknown id throws from getString
		// before any state changes.
		setTitle(getContext().getString(res));
	}
	
	/**
	 * 设置title文字
	 */
	public void setTitle(String title)
	{
		this.title = title;
		if(titleView != null)
		{
			titleView.setText(title);
		}
	}

	public void setOnBackListener(OnBackListener backListener) {
		this.backListener = backListener;
	}

	/**
	 * 返回回调接口
	 */
	public interface OnBackListener {

		/** 响应返回按钮事件 */
		public void onBack();

	}

}
