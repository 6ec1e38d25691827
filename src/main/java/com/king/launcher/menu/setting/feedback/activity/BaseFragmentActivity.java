/*
 * Base activity for the feedback screens. It puts itself into CacheManager under a key from
 * StringLookup in onCreate and onResume, and removes itself in onPause and onDestroy. Events
 * arrive through onEvent, which moves them to the UI thread and passes them to the handleEvent
 * hook. onCreate picks the theme before super.onCreate: a Holo theme with an action bar tweaked by
 * reflection, or a no-title theme. It then runs the onPreCreate hook. Subclasses extend it through
 * handleEvent, onPreCreate and handleCustomMessage, and the options menu is suppressed.
 */
package com.king.launcher.menu.setting.feedback.activity;

import app.util.ActivityLauncher2;
import app.util.AppLog2;
import app.util.CacheManager;
import app.util.Event;
import app.util.EventListener3;
import app.util.StringLookup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements EventListener3 {
    /**
     * Only gates the put and remove in onResume and onPause; onCreate and onDestroy touch the
     * cache whatever its value.
     */
    boolean eventEnabled = true; // 是否接收事件消息
    private boolean homeCallbackEnabled = true;
    /**
     * Called when the menu item with id 0 is selected while homeCallbackEnabled is true; no setter
     * for it appears here.
     */
    private HomeSelectedListener homeListener = null;
    
    public static interface HomeSelectedListener
    {
        public void onHomeSelected();
    }

    @Override
    public final void onEvent(final Event event) {
        // onEvent may be called from any thread, so the event is handed to the main thread and
        // handleEvent can touch views; runOnUiThread runs it at once if already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleEvent(event);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try {
            List<String> list = new ArrayList<String>(
                    2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int count = list.size();
            if (count == 0) {
                BaseApplication.getAppContext();
                return;
            } else {
                for (int i = 0; i < count; i++) {
                    AppLog2.info("" + list.get(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.getAppContext();
            return  ;
        }
        // Registers this activity before the theme is chosen; the matching removals are in onPause
        // and onDestroy.
        CacheManager.getInstance().put(StringLookup.decode(""), this);
        // The theme must be set before super.onCreate and before any content view exists, and the
        // Holo branch is taken only on API 11 or later.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
        	if(ActivityLauncher2.isHoloTheme())
        	{
	            setTheme(R.style.FirewallSettingsStyle_Holo);
	            try {
	                // Looks up a class and one of its boolean-taking methods by names from
	                // StringLookup and calls that method with true on the action bar. Clearing the
	                // display options to 0 then turns off every action bar display flag.
	                // Reflection failures are printed and onCreate carries on.
	                Class<?> actionBarClass = Class.forName(StringLookup.decode(""));
	                java.lang.reflect.Method gbarMethod = actionBarClass.getMethod(StringLookup.decode(""), boolean.class);
	                try {
	                    gbarMethod.invoke(getActionBar(), true);
	                    getActionBar().setDisplayOptions(0);
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
	            } catch (ClassNotFoundException e) {
	                e.printStackTrace();
	            } catch (Exception e) {
	
	            }
        	}
        	else
        	{
				applyTheme(R.style.FirewallSettingsStyle);
        	}
        }
        else
        {
			applyTheme(R.style.FirewallSettingsStyle);
        }
        // initWindow runs onPreCreate before super.onCreate, so subclass code there runs before
        // fragments are restored and before setContentView.
        initWindow(savedInstanceState);
        super.onCreate(savedInstanceState);
        BaseApplication.getAppContext();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initWindow(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The subclass hook runs after the display metrics are read into dm.
        onPreCreate(savedInstanceState);
    }

    private void applyTheme(int defaultThemeResId) {
        setTheme(defaultThemeResId);
        // requestWindowFeature has to run before content is added to the window, which is why
        // applyTheme runs inside onCreate ahead of initWindow.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (eventEnabled) {
            // While paused the activity is out of the cache, so it only gets events in the
            // foreground; onResume puts it back.
            CacheManager.getInstance().remove(StringLookup.decode(""), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (eventEnabled) {
            CacheManager.getInstance().put(StringLookup.decode(""), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes without checking eventEnabled, so the entry made in onCreate is dropped even
        // when eventEnabled was switched off.
        CacheManager.getInstance().remove(StringLookup.decode(""), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    	boolean result = false;
        // Item id 0 goes to homeListener only when homeCallbackEnabled is set; every other item
        // gets the framework's default handling.
        if (item.getItemId() == 0 && homeCallbackEnabled)
        {
            homeListener.onHomeSelected();
            result = true;
        }
        else
        {
            result = super.onOptionsItemSelected(item);
        }
        // If an app context exists but reports no package name, the result is forced to false. A
        // null context leaves the result unchanged.
        Context context = BaseApplication.getAppContext();
		if (context != null){
			String packageName = context.getPackageName();
			if (packageName == null) {
				return false;
			}
		}
    	return result;
    }

    /**
     * 在onCreate中 setContentView(R.layout.xxx)之前操作
     *
     * @param savedInstanceState 保存的数据
     */
    protected void onPreCreate(Bundle savedInstanceState) {

    }

    /**
     * 处理事件消息
     *
     * @param event 事件消息
     */
    protected void handleEvent(Event event) {
    }

    /**
     * Returning true marks the message as handled; false lets messageHandler fall back to the
     * default Handler.handleMessage.
     */
    protected boolean handleCustomMessage(Message msg) {
        return false;
    }

    /**
     * A Handler built without a Looper argument binds to the thread creating the activity,
     * normally the main thread, so messages run there.
     */
    protected Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (!handleCustomMessage(msg)) {
                super.handleMessage(msg);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown; onPrepareOptionsMenu does the same
        // below.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

}
