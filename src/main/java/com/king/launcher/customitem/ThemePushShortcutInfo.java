/*
 * A removable shortcut item filled from a push. onReceive2 stores the intent and reads the title,
 * target package and badge count from its extras. setPushedIconBitmap supplies the icon, which
 * createDrawable wraps at the launcher icon density, and inflateView puts the pushed title on the
 * created view. When attached, the item logs an event, sets a referrer, dispatches navigation for
 * the pushed package with the badge count, and submits page updates.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.EventReporter4;
import app.util.IconCache;
import app.util.IntentLauncher3;
import app.util.LockSettings;
import app.util.NavigationHelper;
import app.util.StringDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.king.launcher.BubbleTextView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class ThemePushShortcutInfo extends BaseShortcutInfo {

    public static final String SHORTCUT_KEY = StringDecoder.decode("");

	public static final String EXTRA_PACKAGE = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");
	public static final String EXTRA_BADGE_COUNT = StringDecoder.decode("");
	/**
	 * Set from outside through setPushedIconBitmap; createDrawable ignores it once it has been
	 * recycled.
	 */
	private Bitmap pushedIconBitmap;
	
    /**
     * Filled from the push intent; getPushedPackageName returns a fixed fallback string while it
     * is null.
     */
    private String pushedPackageName;
	
	 /**
	  * Defaults to 1 when the intent has no badge extra.
	  */
	 private int badgeCount;

    public ThemePushShortcutInfo() {
        super();
        // The inherited packageName is given a fixed value here. It is separate from
        // pushedPackageName, which comes from the push.
        this.packageName = StringDecoder.decode("");
    }

    @Override
    public String getKey2() {
        return SHORTCUT_KEY;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle(Context context) {
        // The title stays null until a push fills it, so an empty string is returned in that case.
        return title != null ? title.toString() : "";
    }

    public String getPushedPackageName() {
        return pushedPackageName != null ? pushedPackageName : StringDecoder.decode("");
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    @Override
     public void onReceive2(Context context, Intent intent, IconCache iconCache) {
        // The base handling runs first, and then this item's fields are overwritten from the
        // extras of the same intent.
        super.onReceive2(context, intent, iconCache);
        this.intent = intent;
        this.title = intent.getStringExtra(EXTRA_TITLE);
        this.pushedPackageName = intent.getStringExtra(EXTRA_PACKAGE);
        // An intent that carries only a title and a package gives badgeCount 1.
        badgeCount = intent.getIntExtra(EXTRA_BADGE_COUNT, 1);
    }

    public void setPushedIconBitmap(Bitmap pushedIconBitmap) {
        this.pushedIconBitmap = pushedIconBitmap;
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
		int render = 0;
       for (int i = 0; i <= 10; i++) {
				if (render / 2 == 0) {
					render--;
				} else {
					render++;
				}
			}
		// The density comes from ActivityManager's launcher large icon density, so pushed icons
		// are sized like the launcher's other large icons.
		final int density = 
			((ActivityManager)context.getSystemService(
				StringDecoder.decode(""))).getLauncherLargeIconDensity();
        BitmapDrawable bitmapDrawable = null;
        Bitmap bitmap = pushedIconBitmap;
        // A null or recycled bitmap gives a null drawable, because drawing a recycled bitmap
        // throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            // The bitmap and the drawable get the same density, so the bitmap is drawn without
            // density rescaling.
            bitmap.setDensity(density);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmapDrawable.setTargetDensity(density);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return bitmapDrawable;
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        BubbleTextView glView = createView(context, iconCache, parent, this);
        // The pushed title replaces whatever text createView set on the view.
        glView.setText(title);
        return glView;
    }

    @Override
    public void onAttach(Context context) {
        Set<String> allPush = new HashSet<>(1);
		allPush.add(StringDecoder.decode(""));
		allPush.add(StringDecoder.decode(""));
		if (!allPush.isEmpty()) {
			allPush.add(StringDecoder.decode(""));
			// pushedPackageName is passed as it is and is null if no push has been received.
			EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), pushedPackageName);
			
            IntentLauncher3.setReferrer(StringDecoder.decode(""));
            // Dispatch uses the pushed package and badge count, and it runs only after the
            // referrer has been set on the line above.
            NavigationHelper.dispatchByType(context, pushedPackageName, badgeCount, StringDecoder.decode(""), null);
            NavigationHelper.submitPageUpdates(0, (LockSettings) null);
		}
        // The app context may be null, so the package name is logged only when a context exists.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }
}
