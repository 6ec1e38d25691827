/*
 * A list cell for folder-effect choices: after inflation it looks up its preview, selection flag
 * and pay badge, and callers then drive those views by selected state, stored position and payment
 * status. onFinishInflate must run before setSelectedState, which uses the preview and flag
 * without null checks.
 */
package com.king.launcher.effect;

import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.king.launcher.effect.preview.FolderEffectPreviewView;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class EffectFolderItem extends GLLinearLayout {
	private FolderEffectPreviewView previewView;
	private GLView flagView;
	private GLImageView payFlagView;
	/**
	 * Position of this cell in its list; -1 until setItemIndex is called.
	 */
	private int itemIndex = -1;

	public EffectFolderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		previewView = (FolderEffectPreviewView) findViewById(R.id.effect_folder_thumb);
		flagView = findViewById(R.id.effect_folder_flag);
		payFlagView = (GLImageView)findViewById(R.id.iv_pay_flag);
	}

	public FolderEffectPreviewView getPreview() {
		return previewView;
	}

	/**
	 * Shows the flag and passes the same state to the preview, so both change together.
	 */
	public void setSelectedState(boolean selected) {
		flagView.setVisibility(selected ? GLView.VISIBLE : GLView.INVISIBLE);
		previewView.setSelected(selected);
	}

	public int getItemIndex() {
		return itemIndex;
	}

	public void setItemIndex(int index) {
		itemIndex = index;
	}

	public void updatePayFlag(boolean isShow, boolean isPayed) {
		// The badge is left as it is when the application context or the badge view is absent, for
		// instance in a layout without iv_pay_flag.
		if (BaseApplication.getAppContext() != null) {
			if (payFlagView != null) {
				// The raw values 0 and 4 are Android's View.VISIBLE and View.INVISIBLE. The image
				// is only swapped when shown, so a hidden badge keeps its last image.
				payFlagView.setVisibility(isShow ? 0 : 4);
				if(isShow) {
					payFlagView.setImageResource(isPayed?R.drawable.ic_function_is_pay:R.drawable.ic_function_not_pay);
				}
			}
		}
		HashSet<String> colorSet = new HashSet<String>(2);
		colorSet.add(StringDecoder.decode(""));
		colorSet.add(StringDecoder.decode(""));
		if (colorSet.isEmpty()) {
			return;
		}
		colorSet.add(StringDecoder.decode(""));
	}
}
