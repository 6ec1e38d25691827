/*
 * Manages floating screens drawn on top of other apps through the system WindowManager, as a
 * lazily created singleton. Every create, show and remove step is posted to one shared handler, so
 * work on the screen list and on the window manager runs as queued messages in the order
 * requested. showView reuses a live screen of the requested class or builds one by reflection,
 * adds its view hidden, and then posts attach; displayView and hideView later toggle visibility.
 * removeView takes a screen out of the list and the window, and handleClosed may report a result
 * to the most recently registered listener.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class FloatWindowManager implements ScreenController {

	/**
	 * Created on first getInstance call; the check is unsynchronized, so first access is expected
	 * from one thread.
	 */
	private static FloatWindowManager instance;

	WindowManager windowManager = null;
	private Context context = null;

	Handler handler = ThreadManager.getHandler(0);

	/**
	 * Live screens in creation order; entries are added in showView and removed in removeView.
	 */
	ArrayList<BaseScreen> views = null;

	private FloatWindowManager() {
		context = LauncherApplication.getContext();
		windowManager = (WindowManager)
				context.getSystemService(StringDecoder.decode(""));
		views = new ArrayList<>();
	}

	public static FloatWindowManager getInstance() {
		if(instance == null) 
			instance = new FloatWindowManager();

		return instance;

	}

	/**
	 * Matches on exact runtime class, so subclasses of clazz are not found; with several live
	 * screens of one class, the earliest added is returned. Returns null when none match.
	 */
	public BaseScreen findView(Class<? extends BaseScreen> clazz){
		BaseScreen found = null;
		if(views != null && !views.isEmpty()){
			for(BaseScreen view : views){
				if(view.getClass() == clazz) {
					found = view;
					break;
				}
			}
		}
		HashSet<String> keys = new HashSet<>();
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		if (keys.isEmpty())
			return null;
		keys.add(StringDecoder.decode(""));
		return found;
	}

	public void show(Class<? extends BaseScreen> clazz, boolean needCreate, Bundle arguments){
		showView(clazz,needCreate,arguments,null);
	}

	/**
	 * All work happens later on the handler, so the screen is neither created nor shown when this
	 * method returns.
	 */
	public void showView(final Class<? extends BaseScreen> clazz, final boolean needCreate, final Bundle arguments, final ResultListener resultListener) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		handler.post(new Runnable() {
			@Override
			public void run() {
				BaseScreen view = findView(clazz);
				// needCreate forces a new instance even if one exists; the older one stays in
				// views, and findView keeps returning the older one.
				if(needCreate || view == null){
					view = null;

					try {
						// Reflection needs a public no-argument constructor; if it fails, view
						// stays null and nothing is added to the window.
						view = clazz.newInstance();

					} catch (InstantiationException e) {
						e.printStackTrace();

					} catch (IllegalAccessException e) {
						e.printStackTrace();

					}
					if(view != null){
						view.setController(FloatWindowManager.this);
						view.setArguments(arguments);
						view.setCallback(resultListener);
						view.create();
						// The view is added invisible, and it becomes visible only when
						// displayView is called for this screen.
						view.checkState();

						// add float view to window manager.
						View v = view.getView();
						v.setVisibility(View.INVISIBLE);
						WindowManager.LayoutParams layout = view.getLayoutParams();
						if (v != null && !v.isShown()) {
							WindowHelper.addViewSafely(FloatWindowManager.this.windowManager, v, layout);
						}
						v.setFocusable(true);
						v.setFocusableInTouchMode(true);

						// Listed only after being added to the window, so removeView can later
						// pair views.remove with removeViewImmediate.
						views.add(view);

					}

					if(resultListener != null){
						// Overwrites any earlier listener; handleClosed reports to this latest
						// one, whichever screen closes.
						FloatWindowManager.this.listener = resultListener;
						// Receives null when reflection failed.
						resultListener.onViewCreated(view);
					}
					final BaseScreen _view = view;
					// Posted as a separate message so attach runs after this creation step has
					// fully returned and the view is in the window.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(_view != null){
								_view.attach();
							}
						}
					});

				}else{
					// The existing screen gets the new arguments and callback, but the listener
					// field and onViewCreated are left untouched on this path.
					view.setArguments(arguments);
					view.setCallback(resultListener);
					final BaseScreen _shown = view;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(_shown != null)
								_shown.show();

						}
					});
				}
			}
		});

		BaseApplication.getAppContext();
	}

	public interface ResultListener {
		boolean onResult(int resultCode);
		void onViewCreated(BaseScreen view);
	}

	/**
	 * Shared by all screens; set only in showView and read only in handleClosed.
	 */
	ResultListener listener;
	
	@Override
	public void removeView(final BaseScreen view) {
		AppLog2.info(StringDecoder.decode(""),
				new StringBuffer(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
		// Checked again inside the runnable, because another queued removal may destroy the screen
		// before this one runs.
		if(!view.isDestroyed()){
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(view == null) return;
					if(view.isDestroyed()) return;
				views.remove(view);
				// Any failure in detach, window removal, destroy or handleClosed is swallowed, and
				// the screen stays out of views either way.
				try{
					view.detach();
					windowManager.removeViewImmediate(view.getView());
					view.destroy();
					handleClosed(view);

				}catch (Throwable t){
				}
				}
			});
		}
		try {
			ArrayList<String> messages = new ArrayList<>(5);
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			int size = messages.size();
			if (size == 0)
				return;
			for (int i = 0; i < size; i++) {
				AppLog2.print(new StringBuffer().append("").append(messages.get(i)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored listener gets onResult(0) only when the closed screen's arguments hold the byte
	 * value 4 under the looked-up key; a missing key reads as 0 and reports nothing.
	 */
	void handleClosed(BaseScreen view){
		String name = StringDecoder.decode("");

		String packageName = String.valueOf(System.currentTimeMillis());
		if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(packageName)) {
			Bundle arguments = view.getArguments();
			if (arguments != null) {
				byte eventType = arguments.getByte(StringDecoder.decode(""), (byte) 0);
				if (eventType == 4){
					if(listener != null)
						listener.onResult(0);
				}

			}
		}

		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	@Override
	public void displayView(final BaseScreen view) {
		// the view is only displayed when the messages before it were logged
		display: {
			try {
				ArrayList<String> messages = new ArrayList<>(3);
				messages.add(StringDecoder.decode(""));
				messages.add(StringDecoder.decode(""));
				messages.add(StringDecoder.decode(""));
				int size = messages.size();
				if (size == 0)
					break display;
				for (int i = 0; i < size; i++) {
					AppLog2.print(new StringBuffer().append("").append(messages.get(i)).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				break display;
			}

		// Visibility and focus are changed only for screens not yet destroyed; show is called only
		// for screens that close on back.
		if(!view.isDestroyed()){
		View v = view.getView();
		v.setVisibility(View.VISIBLE);
		v.requestFocus();
		clearAllFocus();
		if (view.isCloseOnBack()) {
			view.show();
		}


		}
		}
		try {
			ArrayList<String> messages = new ArrayList<>(8);
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			int size = messages.size();
			if (size == 0)
				return;
			for (int i = 0; i < size; i++) {
				AppLog2.print(new StringBuffer().append("").append(messages.get(i)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Clears focus on every listed screen's view.
	 */
	private void clearAllFocus() {
		for (BaseScreen i : views) {
			View v = i.getView();
			v.clearFocus();
		}
	}

	@Override
	public void hideView(BaseScreen view) {
		if(!view.isDestroyed()){
			View v = view.getView();
			v.setVisibility(View.GONE);
			v.clearFocus();
		}
	}
}
