/*
 * Shows a full-screen guide or a toast-style view in a system overlay window, and removes it on a
 * tap or four seconds later. A lazily created singleton holds the window manager, the inflater and
 * the current guide view. show builds layout parameters, inflates the view chosen by a type code,
 * adds it, and then schedules dismissTask on the main looper. The shown flag is set by show and
 * cleared by dismiss, and it stops a second show from adding another view while one is up. Both
 * methods are synchronized on the instance.
 */
package app.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GuideOverlay {
	private Context context = null;
	private WindowManager wdm = null;
	/**
	 * Created once in getInstance and never reset in this class.
	 */
	private static GuideOverlay instance = null;
	/**
	 * A new main-looper handler is created on each accepted show call to post the timed dismiss.
	 */
	Handler handler = null;

	private LayoutInflater inflater;
	/**
	 * Written by createGuideView and removed, then cleared, by dismiss; the local variable of the
	 * same name in show refers to the same view.
	 */
	private View guideView;
	/**
	 * True from the start of an accepted show until dismiss removes a view; show calls made while
	 * it is set do nothing.
	 */
	private volatile boolean shown = false;

	/**
	 * The instance is built even when no application context exists, but in that case null is
	 * returned, so callers must handle a null result.
	 */
	public static GuideOverlay getInstance() {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		if (instance == null) {
			synchronized (GuideOverlay.class) {
				if (instance == null) {
					instance = new GuideOverlay();
				}
			}
		}
		GuideOverlay result = instance;
		if (BaseApplication.getAppContext() == null) {
			return null;
		}
		return result;
	}

	/**
	 * Takes the context from LauncherApplication instead of a caller's context, so the window
	 * manager and inflater are tied to the application.
	 */
	private GuideOverlay() {
		context = LauncherApplication.getContext();
		wdm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Type 5 gives the toast view, 4 gives the floating-window guide layout, and any other value
	 * gives the app-lock guide, which types 1 and 3 trim further. For example, type 2 inflates
	 * applock_guide unchanged and makes it dismiss on a tap. The result is stored in guideView as
	 * well as returned.
	 */
	private View createGuideView(int type) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

		if (type == 5) {
			guideView = createToastView();
		} else if (type == 4) {
			guideView = inflater.inflate(R.layout.applock_activity_layout_miui_floating_window_guide, null);
		} else {
			guideView = inflater.inflate(R.layout.applock_guide, null);
			if (type == 1) {
				if (guideView != null) {
					// From Android M on, hides the slide button, hand, old text and teach title,
					// replaces the third text and zeroes the icon layout's margins; earlier
					// versions hide the second and third texts and their layout instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						guideView.findViewById(R.id.applock_slideButton).setVisibility(View.GONE);
						guideView.findViewById(R.id.applock_guide_hand).setVisibility(View.GONE);
						guideView.findViewById(R.id.old_guide_context).setVisibility(View.GONE);
						guideView.findViewById(R.id.applock_guide_teach_title).setVisibility(View.GONE);
						((TextView) guideView.findViewById(R.id.applock_guide_third_text))
								.setText((R.string.al_applock_guide_third_text));
						ViewGroup group = ((ViewGroup) guideView.findViewById(R.id.applock_guide_icon_layout));
						// The cast assumes the icon layout's parent supplies margin-aware layout
						// parameters.
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) group.getLayoutParams();
						params.setMargins(0, 0, 0, 0);
						group.setLayoutParams(params);
					} else {
						guideView.findViewById(R.id.applock_guide_second_text).setVisibility(View.GONE);
						guideView.findViewById(R.id.applock_guide_third_text).setVisibility(View.GONE);
						guideView.findViewById(R.id.applock_third_textlayout).setVisibility(View.GONE);
					}
				}
			} else if (type == 3) {
				// Type 3 hides the second and third texts and swaps the main text for the risk-fix
				// string.
				if (guideView != null) {
					guideView.findViewById(R.id.applock_guide_second_text).setVisibility(View.GONE);
					guideView.findViewById(R.id.applock_guide_third_text).setVisibility(View.GONE);
					((TextView) guideView.findViewById(R.id.applock_guide_main_text))
							.setText((R.string.al_miui_risk_fix));
				}
			}
		}
		// Every view except the toast closes itself on a tap; the toast goes away only through the
		// timed dismiss.
		if (type != 5) {
			guideView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					dismiss();
				}
			});
		}
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + System.currentTimeMillis()
		);
		return guideView;
	}

	/**
	 * Builds the toast-style prompt: a fixed icon, an HTML message formatted around the
	 * boost_tag_acc_settings_title string between decoded prefix and suffix, and a hidden close
	 * image. Returns null if the logging step before it throws.
	 */
	private View createToastView() {
		try {
			List<String> permissionToCheck = new ArrayList<String>(10);
			permissionToCheck.add(StringDecoder.decode(""));
			permissionToCheck.add(StringDecoder.decode(""));
			permissionToCheck.add(StringDecoder.decode(""));
			int len = permissionToCheck.size();
			if (len == 0)
				return null;
			for (int i = 0; i < len; i++) {
				AppLog2.infoDefault("" + permissionToCheck.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		ViewGroup guideView = (ViewGroup) LayoutInflater.from(LauncherApplication.getContext())
				.inflate(R.layout.boost_tag_app_standby_open_acc_guide_toast, null);

		ImageView icon = (ImageView) guideView.findViewById(R.id.open_acc_guide_toast_icon);
		icon.setImageResource(R.drawable.boost_tag_open_acc_toast_icon);

		TextView messageTX = (TextView) guideView.findViewById(R.id.open_acc_guide_toast_text);
		String locationName = context.getString(R.string.boost_tag_acc_settings_title);
		String message = context.getString(R.string.asg_float_window_message,
				StringDecoder.decode("") + locationName +
						StringDecoder.decode(""));
		messageTX.setText(Html.fromHtml(message));

		guideView.findViewById(R.id.open_acc_guide_toast_close_img).setVisibility(View.GONE);
		return guideView;
	}

	/**
	 * Removes the current view if there is one, ignoring any removal failure, then clears the view
	 * and the shown flag so a later show can run. A second call finds no view and changes nothing.
	 */
	public synchronized void dismiss() {
		Set<String> permissionToCheck = new HashSet<String>(2);
		permissionToCheck.add(StringDecoder.decode(""));
		permissionToCheck.add(StringDecoder.decode(""));
		if (permissionToCheck.isEmpty())
			return;
		permissionToCheck.add(StringDecoder.decode(""));
		if (guideView != null) {
			// WindowManager.removeView throws for a view that is not attached, for example when
			// adding it failed; the state below is reset either way.
			try {
				wdm.removeView(guideView);
			} catch (Exception e) {
			}
			guideView = null;
			shown = false;
		}
		BaseApplication.getAppContext();
	}

	/**
	 * Marks shown before building anything, so a nested or repeated call cannot add a second view.
	 * A tap that dismisses early leaves the posted task in place, and when it runs it dismisses
	 * whichever view is current then.
	 */
	public synchronized void show(Context context, int type) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		if (!shown) {

			shown = true;
			WindowManager.LayoutParams lp = createLayoutParams(context);
			View guideView = createGuideView(type);

			// The parameters passed here are null when createLayoutParams left its labelled block
			// early.
			WindowHelper.addViewSafely(wdm, guideView, lp);

			handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(dismissTask, 4000);

		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Shared by every show call and posted on the main looper, so dismiss runs on the UI thread
	 * 4000 ms after the view is added.
	 */
	Runnable dismissTask = new Runnable() {

		@Override
		public void run() {
			dismiss();
		}

	};

	/**
	 * Fills full-screen, top-anchored parameters with an alpha-capable pixel format that neither
	 * take focus nor block touches outside the view. The window type is toast when DeviceUtils
	 * allows it and phone otherwise, but always toast from Android M on. Returns null if the
	 * logging step in the labelled block throws.
	 */
	private WindowManager.LayoutParams createLayoutParams(Context context) {
		WindowManager.LayoutParams lp = null;
		// The parameters stay null when the checks below fail
		build: {
			try {
				List<String> permissionToCheck = new ArrayList<String>(6);
				permissionToCheck.add(StringDecoder.decode(""));
				permissionToCheck.add(StringDecoder.decode(""));
				permissionToCheck.add(StringDecoder.decode(""));
				int len = permissionToCheck.size();
				if (len == 0)
					break build;
				for (int i = 0; i < len; i++) {
					AppLog2.infoDefault("" + permissionToCheck.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break build;
			}

			lp = new WindowManager.LayoutParams();
			lp.gravity = Gravity.TOP;
			lp.format = PixelFormat.RGBA_8888;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.type = DeviceUtils.isPolicyAllowed() ? WindowManager.LayoutParams.TYPE_TOAST
					: WindowManager.LayoutParams.TYPE_PHONE;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				lp.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
			// The later assignment of flags replaces this value, so only not-focusable and
			// not-touch-modal end up set.
			lp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			lp.y = 0;
			lp.x = 0;
			lp.format = PixelFormat.RGBA_8888;
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// The package name comes from the caller's context, through its application context.
			lp.packageName = context.getApplicationContext().getPackageName();
		}
		Context appContext = BaseApplication.getAppContext();
		if (appContext != null) {
			AppLog2.infoDefault(appContext.getPackageName());
		}
		return lp;
	}

}
