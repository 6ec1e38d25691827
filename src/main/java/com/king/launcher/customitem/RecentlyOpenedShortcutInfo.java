/*
 * Defines a hidden, resizable launcher item that lists recently opened apps in its own inflated
 * layout. inflateView builds the bubble icon and the RecentlyOpendedLayout together. onAttach then
 * attaches the view to the launcher at its screen position, loads the list and registers for
 * dismiss events. Loads go through AppOrderStore.queryItems, whose callback drops null and hidden
 * entries before binding the rest to the layout. A reload also follows each dismiss, and each
 * ready notice that arrives while paused.
 */
package com.king.launcher.customitem;

import app.util.LauncherCore;
import app.util.AppOrderStore;
import app.util.ShortcutInfo;
import app.util.BaseShortcutInfo;
import app.util.IconCache;
import com.king.launcher.Launcher;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.BubbleTextView;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.RecentlyOpendedLayout;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 最近打开图标
 */
public class RecentlyOpenedShortcutInfo extends BaseShortcutInfo implements
        Launcher.Callbacks, AppOrderStore.ReadyListener,
        RecentlyOpendedLayout.DismissListener, CustomItemLooper.TickListener {

    public static final String shortcutTag = StringDecoder.decode("");
    
    /**
     * Last value given through setItemCount, starting at 0.
     */
    private int itemCount;
    
    /**
     * Created in inflateView and returned by getContentView; onAttach and every reload dereference
     * it, so inflateView must run first.
     */
    private RecentlyOpendedLayout layout;
    /**
     * True between onPause and onResume, and onReady reloads only while it is set.
     */
    private boolean paused;
    
    public RecentlyOpenedShortcutInfo() {
        itemCount = 0;
        paused = false;
    }
    

    @Override
    public String getKey2() {
        return shortcutTag;
    }
    
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.recently_opened);
    }
    
    @Override
    public Drawable createDrawable(Context context, IconCache loader) {
        return loader != null ? loader.loadIcon(context.getResources(), 
                R.drawable.widget_recently): null;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public GLView inflateView(Context context, IconCache loader,
                              GLViewGroup parent) {
        final BubbleTextView view = createView(context, loader, parent, this);
        
        // Inflated with no parent, so the layout is not added to any view group here.
        layout = (RecentlyOpendedLayout) LayoutInflater.from(context).inflate(R.layout.recently_opened_layout, null);
        
        return view;
    }
    
    @Override
    public void onAttach(Context context) {
    	 Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
        	AppLog2.infoDefault(appContext.getPackageName());
        }
        
        final int[] location = new int[2];
        // The icon view's screen position is passed to attachView, which needs the inherited view
        // field already set by inflation.
        view.getLocationOnScreen(location);
        LauncherCore.getInstance().getCallback().attachView(0, this, location);
        reloadRecentItems();
        // The listener is set after the first reload starts, so dismiss events are only received
        // from this point on.
        layout.setListener(this);
        
        final String str = StringDecoder.decode("");
		final int len = str.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(str).append(StringDecoder.decode("")).toString());
        for (int i = len - 1; i >= 0; i--)
        	sb.append(str.charAt(i));
        sb.toString().isEmpty();
    }

    @Override
    public GLView getContentView() {
        return layout;
    }

    @Override
    public boolean isResizable() {
        return true;
    }
    
    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
        final AppOrderStore launcherModel = AppOrderStore.getInstance();
        // Removes this from the store's callbacks; each later reload passes this to queryItems
        // again.
        launcherModel.removeCallback(this);
    }

    private void reloadRecentItems() {
    	final LauncherModel.Callback<List<ShortcutInfo>> callback = new LauncherModel.Callback<List<ShortcutInfo>>() {
            @Override
            public void onPostExecute(List<ShortcutInfo> result) {
            	// A null result leaves the layout's current items unchanged.
            	if (result == null) {
                    return;
                }
                // Sized to the full result, though filtering can leave the list shorter, e.g. 5
                // results with one hidden bind 4 items.
                final List<ShortcutInfo> list = new ArrayList<ShortcutInfo>(result.size());
                for (final ShortcutInfo info : result) {
                    // 忽略隐藏的应用
                    if (info != null && !LauncherModel.isHidden(info)) {
                        list.add(info);
                    }
                }
                // Binding uses the shared icon cache from LauncherCore.
                layout.bindItems(list, LauncherCore.getInstance().getIconCache());
            }
        };
        query: {
	    try {
	    	final List<String> list = new ArrayList<String>(1);
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			int size = list.size();
			if (size == 0)
				break query;
			for (int i = 0; i < size; i++)
	        	AppLog2.infoDefault("" + list.get(i));
	    } catch (Exception e) {
	        e.printStackTrace();
	        // An exception while logging breaks out of the block and skips the query, so the
	        // layout is not refreshed on that call.
	        break query;
	    }
        // Passes 12 and false as given, with this and the filtering callback; results arrive later
        // through onPostExecute.
        AppOrderStore.getInstance().queryItems(12, 
                this, callback, false);
        }
        
        final HashSet<String> set = new HashSet<String>(8);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
    		return;
    	}
        set.add(StringDecoder.decode(""));
    }

    @Override
    public void onReady() {
        if (paused) {
            // While resumed, a ready notice is ignored, and the next reload comes from attach or
            // dismiss.
            reloadRecentItems();
        }
    }

    @Override
    public void onDismiss() {
        reloadRecentItems();
    }

    @Override
    public void setItemCount(int count) {
        itemCount = count;
    }


    /**
     * Ticks from the looper cause no work.
     */
    @Override
    public void onTick() {
        
    }

}
