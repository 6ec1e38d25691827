/*
 * Defines a dynamic shortcut for the notification cleaner; tapping it sends event 13 to the
 * notification hub. Its title falls back to a string resource when no custom title is set.
 * markUnavailable lets the base class act first and then restores the default label and icon.
 */
package com.king.launcher.customitem;

import app.util.ComponentOrder;
import app.util.ImageUtils2;
import app.util.AppLog2;
import app.util.NotificationHub;
import app.util.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知清理
 */
public class NotificationCleanShortcutInfo extends BaseDynamicShortcutInfo {
    public static final String shortcutTag = StringDecoder.decode("");
    public static final String alternateKey = StringDecoder.decode("");
    
    @Override
    public String getKey2() {
        return shortcutTag;
    }

    @Override
    public String getTitle(Context context) {
        // Both a null and an empty custom title fall back to the resource string.
        return TextUtils.isEmpty(shortcutTitle) 
                ? context.getString(R.string.menu_notification_cleaner) : shortcutTitle;
    }

    @Override
    public String getLabel() {
        return ComponentOrder.DEFAULT_ORDER;
    }

    @Override
    public int getTargetType() {
        return 4;
    }

    /**
     * 执行动作
     */
    @Override
    public void performAction(Context context) {
        // The hub is reached through its static holder, and the code 13 is passed unchanged.
        NotificationHub.InstanceHolder.instance.handleNotificationEvent(context, 13);
    }
    
    @Override
    public void markUnavailable() {
        AppLog2.verbose(StringDecoder.decode(""), 
                StringDecoder.decode(""));
        // Super runs first, so the label and bitmap set below replace whatever the base class
        // leaves.
        super.markUnavailable();
        setLabel(BaseApplication.getAppContext().getString(R.string.menu_notification_cleaner));
        // Uses the host icon cache when present and otherwise loads the drawable directly, then
        // draws it to a bitmap with the application instance.
        showBitmap(ImageUtils2.drawToBitmap(host != null
                ? host.loadIcon(BaseApplication.getAppContext().getResources(),
                R.drawable.notification_cleaner_icon)
                : ContextCompat.getDrawable(BaseApplication.getAppContext(),
                R.drawable.notification_cleaner_icon), LauncherApplication.getInstance()));
        
        try {
            final List<String> list = new ArrayList<String>(4);
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			int size = list.size();
			if (size == 0)
				return;
			for (int i = 0; i < size; i++)
            	AppLog2.infoDefault("" + list.get(i));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
