/*
 * One entry in an app picker, showing an icon, an optional title and a check mark for a
 * SelectableItem. onFinishInflate finds the child views and registers the row as its own click
 * listener, and bind fills those views from an item. Each click then flips item.state between 0
 * and 1, swaps the check image and notifies the OnItemSelectListener. bind uses the views found
 * during inflation, and clicks before any bind change nothing because item is still null.
 */
package com.king.launcher.folder;

import app.util.FontLoader;
import app.util.AppLog2;
import app.util.BitmapBackgroundDrawable;
import app.util.LauncherCore;
import app.util.ShortcutInfo;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddLocalAppItem extends GLLinearLayout implements GLView.OnClickListener {
	private GLImageView iconView;
	private GLTextView titleView;
	private GLImageView selectView;
	
	private SelectableItem item;
	private OnItemSelectListener listener;
	
	public AddLocalAppItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		// Below Jelly Bean none of this runs, not even super.onFinishInflate, so the view fields
		// stay null and no click listener is registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    		super.onFinishInflate();

    		Typeface typeface = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));
    		titleView = (GLTextView) findViewById(R.id.app_view_text);
    		iconView = (GLImageView) findViewById(R.id.app_view_image);
    		selectView = (GLImageView) findViewById(R.id.select_view);
    		titleView.setTypeface(typeface);
    		setOnClickListener(this);
		}
	}
	
	public void bind(SelectableItem i, boolean showTitle) {
		String ace = StringLookup.decode("");
		String dom = StringLookup.decode("");
		AppLog2.verbose(ace, dom);
				
		item = i;
		
		// The icon comes through the launcher's icon cache and is wrapped in a
		// BitmapBackgroundDrawable.
		BitmapBackgroundDrawable d = new BitmapBackgroundDrawable(i.appInfo.loadIcon((LauncherCore
				.getInstance()).getIconCache()));
		iconView.setImageDrawable(d);
		if(showTitle) {
			titleView.setText(i.appInfo.title);
			titleView.setVisibility(GLView.VISIBLE);
		} else {
			titleView.setVisibility(GLView.GONE);
		}
		
		// Only the lowest bit is tested here, so any odd state such as 3 shows as selected, while
		// onClick compares with 0 and 1 exactly.
		if((i.state & 1) != 0) {
			selectView.setImageResource(R.drawable.app_selected);
		} else {
			selectView.setImageResource(R.drawable.app_unselected);
		}
        final Set<String> strings2 = new HashSet<String>(8);
        strings2.add(StringLookup.decode(""));
        strings2.add(StringLookup.decode(""));
        if(strings2.isEmpty()) return;
        strings2.add(StringLookup.decode(""));
	}

	@Override
	public void onClick(GLView v) {
		toggle: {
        try {
			List list = new ArrayList(5);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			int count = list.size();
			int i;
			if(count == 0) break toggle;
			for (i=0; i<count; i++) {
				AppLog2.infoDefault(""+list.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			break toggle;
		}
        
		// Any non-zero state becomes 0 and 0 becomes 1, so a state of 3 turns into 0 on the first
		// click.
		if(item != null) {
			item.state = (item.state == 0 ? 1 : 0);
			
			if(item.state == 1) {
				selectView.setImageResource(R.drawable.app_selected);
			} else {
				selectView.setImageResource(R.drawable.app_unselected);
			}
			
			if(listener != null) {
				// The listener receives the clicked view, not the item, and is told after the
				// state and image have been updated.
				listener.onSelected(v);
			}
		}
		}
        
        Context c = BaseApplication.getAppContext();
        if (c == null) {
            final String message = StringLookup.decode("");
            AppLog2.warnDefault(message);
        }
	}
	
	public void setOnItemSelectListener(OnItemSelectListener l) {
		listener = l;
	}
	
	public interface OnItemSelectListener {
		public void onSelected(GLView v);
	}
	
	public static class SelectableItem {
		public ShortcutInfo appInfo;
		/**
		 * Stores the state as given at construction; the click toggle changes only state, so this
		 * value stays as first given.
		 */
		public int defaultState;
		public int state;
		
		public SelectableItem(ShortcutInfo info, int state) {
			this.appInfo = info;
			this.defaultState = state;
			this.state = state;
		}
	}
}
