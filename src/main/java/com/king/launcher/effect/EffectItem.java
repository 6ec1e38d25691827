/*
 * A list cell for a single effect choice, built on a plain thumbnail image: selection shows a flag
 * and tints the thumbnail with a multiply color filter, while payment status toggles a pay badge.
 * onFinishInflate must run first, because the setters use the looked-up views. Both setters also
 * build short string lists and write each entry to AppLog2 inside a try block that prints any
 * exception.
 */
package com.king.launcher.effect;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;

import java.util.ArrayList;

public class EffectItem extends GLLinearLayout {
	private GLImageView thumbView;
	private GLView selectFlagView;
	/**
	 * -1 marks a cell whose position was never set.
	 */
	private int itemIndex = -1;
	private GLImageView payFlagView;
	
	public EffectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		thumbView = (GLImageView) findViewById(R.id.effect_thumb);
		selectFlagView = findViewById(R.id.select_flag);
		payFlagView = (GLImageView)findViewById(R.id.iv_pay_flag);
	}

	public GLImageView getThumb() {
		return thumbView;
	}
	/**
	 * Requires onFinishInflate to have run, since thumbView and selectFlagView are used without
	 * null checks.
	 */
	public void setSelectedState(boolean selected) {
		ArrayList<String> presetPkgList = new ArrayList<String>(5);
		// Only even i (0, 2, 4) add an entry, so the list holds three strings and the check below
		// passes on every call.
		for(int i = 0; i < 5; ++ i) { 
			if(i % 2 == 0) {
				StringBuffer sb = new StringBuffer();
				sb.append(StringDecoder.decode(""));
				
				sb.append(i);
				presetPkgList.add(sb.toString());
			}
		}
		if(!presetPkgList.isEmpty()) {
			selectFlagView.setVisibility(selected ? GLView.VISIBLE : GLView.INVISIBLE);
			if (selected) {
				// MULTIPLY darkens the thumbnail by the selected color; clearColorFilter on
				// deselect restores the untinted image.
				thumbView.setColorFilter(getResources().getColor(R.color.effect_item_selected_color),
						PorterDuff.Mode.MULTIPLY);
				
			} else {
				thumbView.clearColorFilter();
			}
		}
		try {
			ArrayList<String> presetPkgList2 = new ArrayList<String>(8);
	        
	        String presPkg3 = StringDecoder.decode("");
	        String presPkg4 = StringDecoder.decode("");
	        String presPkg5 = StringDecoder.decode("");
	        
	        
	        presetPkgList2.add(presPkg3);
	        presetPkgList2.add(presPkg4);
	        presetPkgList2.add(presPkg5);
	        // listSize is 3 here, because three entries were added whatever their content.
	        final int listSize = presetPkgList2.size();
	        if(listSize == 0) {
	        	return;
	        } else {
	        	for(int i = 0; i < listSize; ++ i) {
		        	String packageName = null;
		            packageName = presetPkgList2.get(i);
	        		// Concatenating with an empty string turns a null entry into the text "null"
	        		// instead of passing null.
	        		AppLog2.infoDefault(""+packageName);
		        }
		    	
	        }
	       
		} catch (Exception e) {e.printStackTrace();}
	}
	public int getItemIndex() {
		return itemIndex;
	}
	public void setItemIndex(int index) {
		itemIndex = index;
	}
	
		/**
		 * Unlike the folder cell, no application-context check is made; the badge depends only on
		 * the view existing and the logging step finishing.
		 */
		public void updatePayFlag(boolean isShow, boolean isPayed) {
			// The pay flag is only updated once the list was logged without error
			boolean listed = false;
			try {
				ArrayList<String> presetPkgList2 = new ArrayList<String>(8);
		        
		        String presPkg3 = StringDecoder.decode("");
		        String presPkg4 = StringDecoder.decode("");
		        String presPkg5 = StringDecoder.decode("");
		        
		        
		        presetPkgList2.add(presPkg3);
		        presetPkgList2.add(presPkg4);
		        presetPkgList2.add(presPkg5);
		        final int listSize = presetPkgList2.size();
		        if(listSize != 0) {
		        	for(int i = 0; i < listSize; ++ i) {
			        	String packageName = null;
			            packageName = presetPkgList2.get(i);
		        		AppLog2.infoDefault(""+packageName);
			        }
			        // Reached only after all three entries are logged; an exception from decode or
			        // logging skips it, leaving listed false and the badge unchanged.
			        listed = true;
		        }
		       
			} catch (Exception e) {e.printStackTrace();}
			if (listed && payFlagView != null) {
				// When hidden, the previous image is kept, because only the shown case sets a
				// drawable.
				payFlagView.setVisibility(isShow ? GLView.VISIBLE : GLView.INVISIBLE);
				if(isShow) {
					payFlagView.setImageResource(isPayed?R.drawable.ic_function_is_pay:R.drawable.ic_function_not_pay);
				}
			}
			
			StringBuilder sb = new StringBuilder("");
	    	String presPkg = StringDecoder.decode("");

	        int len = presPkg.length();
	        sb.append(presPkg);
	        sb.append(StringDecoder.decode(""));
	        sb = new StringBuilder(sb.toString());
			// Walks presPkg from its last index down to 0, appending each character, so the
			// builder ends with presPkg reversed; len is read before any appending, and with
			// length 0 the loop does nothing.
			for (int i = len - 1; i >= 0; --i) {
				sb.append(presPkg.charAt(i));
			}
			sb.toString().isEmpty();
		}
}
