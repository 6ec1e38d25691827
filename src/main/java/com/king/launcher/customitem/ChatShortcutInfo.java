/*
 * Launcher shortcut entry that opens the chat screen. It supplies the shortcut's title, key, label
 * and icon, and builds its view through the base class's createView. onAttach starts ChatActivity
 * and passes the current value from FunTypeManager as an extra.
 */
package com.king.launcher.customitem;

import app.util.BaseShortcutInfo;
import app.util.ComponentOrder;
import app.util.FunTypeManager;
import app.util.IconCache;
import app.util.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.king.launcher.chat.ui.ChatActivity;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

public class ChatShortcutInfo extends BaseShortcutInfo {

	public static final String KEY = StringLookup.decode("");

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.menu_gpt);
	}

	@Override
	public GLView inflateView(Context context, IconCache app, GLViewGroup root) {
		return createView(context, app, root, this);
	}

	@Override
	public String getKey2() {
		return KEY;
	}

	@Override
	public Drawable createDrawable(Context context, IconCache app) {
		// With no IconCache there is no icon and null is returned.
		return app != null ?  app.loadIcon(context.getResources(), R.drawable.icon_gpt) : null;
	}

	@Override
	public void onAttach(Context context) {

		String t = StringLookup.decode("");
		int length = t.length();
		StringBuilder sb = new StringBuilder();
		StringBuffer bu = new StringBuffer(t + StringLookup.decode(""));

		for (int i = length - 1; i >= 0; i--) {
			sb.append(t.charAt(i));
		}
		sb.append(bu.toString());
		String tmpl = sb.toString();
			Intent intent=new Intent(context, ChatActivity.class);
			intent.putExtra(StringLookup.decode(""), FunTypeManager.getInstance().getFunType());
			// From an Activity the chat screen starts for a result under request code 1120, so the
			// result comes back to that activity.
			if( context instanceof  Activity){
				((Activity) context).startActivityForResult(intent, 1120);
			}else{
				// A non-activity context has no task to join, so Android requires
				// FLAG_ACTIVITY_NEW_TASK here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		Context appContext = BaseApplication.getAppContext();
		if (null != appContext) {
			if (null == appContext.getPackageName()) {
				return;
			}
		}
	}

	@Override
	public String getLabel() {
		return ComponentOrder.chatLabel;
	}

}
