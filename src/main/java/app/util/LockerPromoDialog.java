/*
 * Shows a centered, untitled promotion dialog whose banner, title and body text depend on whether
 * the lock step is 1 or any other value. The constructor inflates and fills the views, then
 * shrinks the root to fit narrow screens. The static showPromoDialog builds the dialog, bumps
 * stored counters for types 2 and 3, wires both buttons and reports a statistic on show and on
 * each button press.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class LockerPromoDialog extends Dialog {
	private RelativeLayout bannerLayout;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private TextView contentView;
	private View rootView;

	public LockerPromoDialog(Context context, int lockStep) {
		super(context);
		setupContent(lockStep);
	}

	/**
	 * Only an explicit width at least as wide as the screen is changed. MATCH_PARENT and
	 * WRAP_CONTENT are negative, so they are left alone. The root becomes the screen width minus
	 * dpToPx(30), and the banner height keeps a 66:25 ratio with integer division: if the new
	 * width is 990, the banner is 990*25/66 = 375.
	 */
	private void fitLayoutWidth() {
		Context context = BaseApplication.getAppContext();
		if (context == null || context.getPackageName() != null) {
			int screenWidth = DisplayUtils2.getScreenWidth();
			ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
			if (rootParams.width >= screenWidth) {
				rootParams.width = (screenWidth - DisplayUtils2.dpToPx(30.0F));
				rootView.setLayoutParams(rootParams);
				ViewGroup.LayoutParams bannerParams = bannerLayout.getLayoutParams();
				bannerParams.height = (rootParams.width * 25 / 66);
				bannerLayout.setLayoutParams(bannerParams);
			}
		}
		BaseApplication.getAppContext();
	}

	/**
	 * Lock step 1 picks the security banner, and every other value, including 0 or negatives,
	 * falls back to the intruder banner.
	 */
	private int getBannerRes(int lockStep) {
		if (lockStep == 1) {
			return R.drawable.sy_locker_promotion_security;
		}
		return R.drawable.sy_locker_promotion_intruders;
	}

	/**
	 * Uses the same split as getBannerRes: step 1 gets the general title, and any other step gets
	 * the intruder title.
	 */
	private String getTitleText(int lockStep) {
		if (lockStep == 1) {
			return getContext().getString(R.string.al_promote_sy_locker_dialog_title);
		}
		return getContext().getString(R.string.al_promote_sy_locker_dialog_title_intruder);
	}

	private String getContentText(int lockStep) {
		if (lockStep == 1) {
			return getContext().getString(R.string.al_promote_sy_locker_dialog_content);
		}
		return getContext().getString(R.string.al_promote_sy_locker_dialog_content_intruder);
	}

	/**
	 * Does nothing if the button id was not found in the layout.
	 */
	private void setLeftClickListener(View.OnClickListener listener) {
		if (this.leftButton != null) {
			this.leftButton.setOnClickListener(listener);
		}
	}

	private void setRightClickListener(View.OnClickListener listener) {
		if (this.rightButton != null) {
			this.rightButton.setOnClickListener(listener);
		}
	}

	private void setupContent(int lockStep) {
		HashSet set = new HashSet<>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (!set.isEmpty()) {
			set.add(StringDecoder.decode(""));
			// The no-title feature must be requested before setContentView, otherwise Android
			// throws. The set above holds at least one element, so this block always runs.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.al_selderex_style_promote_locker_dialog);
			setCanceledOnTouchOutside(false);
			Window window = getWindow();
			if (window != null) {
				// A transparent window background lets the layout's own shape show instead of the
				// default dialog background.
				window.setBackgroundDrawableResource(android.R.color.transparent);
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				window.setGravity(Gravity.CENTER);
				window.setAttributes(layoutParams);
			}
			rootView = findViewById(R.id.root);
			bannerLayout = ((RelativeLayout) findViewById(R.id.dialog_banner_layout));
			titleView = ((TextView) findViewById(R.id.dialog_title));
			contentView = ((TextView) findViewById(R.id.dialog_content));
			leftButton = ((Button) findViewById(R.id.btn_left));
			rightButton = ((Button) findViewById(R.id.btn_right));
			// Content is applied only after every view is looked up. fitLayoutWidth also relies on
			// rootView and bannerLayout being set, so it must come last.
			bannerLayout.setBackgroundResource(getBannerRes(lockStep));
			titleView.setText(getTitleText(lockStep));
			contentView.setText(getContentText(lockStep));
			fitLayoutWidth();
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Returns null without showing anything when activity is null. The counter update happens
	 * before show, and reportType1 fires right after it. The left button dismisses and calls
	 * reportType3; the right button launches deeplink, dismisses and calls reportType2, each with
	 * the same type.
	 */
	public static Dialog showPromoDialog(Activity activity, final String deeplink, int lockStep, final byte type) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		Object result = null;
		if (activity == null) {
			result = null;
		} else {
			final LockerPromoDialog dialog = new LockerPromoDialog(activity, lockStep);
			updateShowCount(type);
			dialog.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					StatsReporter4.reportType3(type);
				}
			});
			dialog.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppLockUtils.launchDeepLink(StringDecoder.decode(""), deeplink);
					dialog.dismiss();
					StatsReporter4.reportType2(type);
				}
			});
			dialog.show();
			StatsReporter4.reportType1(type);
			result = dialog;
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		return (Dialog) result;
	}

	/**
	 * Type 2 increments the promo show count. Type 3 increments the intruder count and stores the
	 * current time in milliseconds as the last promo time. Any other type leaves the prefs
	 * unchanged.
	 */
	private static void updateShowCount(byte type) {
		HashSet set = new HashSet<>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (!set.isEmpty()) {
			set.add(StringDecoder.decode(""));
			if (type == 2) {
				AppLockPrefs.getInstance().setPromoShowCount(1 + AppLockPrefs.getInstance().getPromoShowCount());
			} else if (type == 3) {
				AppLockPrefs.getInstance().setPromoIntruderCount(1 + AppLockPrefs.getInstance().getPromoIntruderCount());
				AppLockPrefs.getInstance().setLastPromoTime(System.currentTimeMillis());
			}
		}
		int i = 0;
		int j = 0;
		while (j <= 10) {
			i = i / 2 == 0 ? i - 1 : i + 1;
			j++;
		}
	}
}
