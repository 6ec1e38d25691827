package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

	public LockerPromoDialog(Context paramContext, int paramInt) {
		super(paramContext);
		setupContent(paramInt);
	}

	private void fitLayoutWidth() {
		Context localContext = BaseApplication.getAppContext();
		if (localContext == null || localContext.getPackageName() != null) {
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

	private int getBannerRes(int paramInt) {
		if (paramInt == 1) {
			return R.drawable.sy_locker_promotion_security;
		}
		return R.drawable.sy_locker_promotion_intruders;
	}

	private String getTitleText(int paramInt) {
		if (paramInt == 1) {
			return getContext().getString(R.string.al_promote_sy_locker_dialog_title);
		}
		return getContext().getString(R.string.al_promote_sy_locker_dialog_title_intruder);
	}

	private String getContentText(int paramInt) {
		if (paramInt == 1) {
			return getContext().getString(R.string.al_promote_sy_locker_dialog_content);
		}
		return getContext().getString(R.string.al_promote_sy_locker_dialog_content_intruder);
	}

	private void setLeftClickListener(View.OnClickListener paramOnClickListener) {
		if (this.leftButton != null) {
			this.leftButton.setOnClickListener(paramOnClickListener);
		}
	}

	private void setRightClickListener(View.OnClickListener paramOnClickListener) {
		if (this.rightButton != null) {
			this.rightButton.setOnClickListener(paramOnClickListener);
		}
	}

	private void setupContent(int paramInt) {
		HashSet set = new HashSet<>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (!set.isEmpty()) {
			set.add(StringDecoder.decode(""));
			requestWindowFeature(1);
			setContentView(R.layout.al_selderex_style_promote_locker_dialog);
			setCanceledOnTouchOutside(false);
			Window localWindow = getWindow();
			if (localWindow != null) {
				localWindow.setBackgroundDrawableResource(17170445);
				WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
				localWindow.setGravity(17);
				localWindow.setAttributes(localLayoutParams);
			}
			rootView = findViewById(R.id.root);
			bannerLayout = ((RelativeLayout) findViewById(R.id.dialog_banner_layout));
			titleView = ((TextView) findViewById(R.id.dialog_title));
			contentView = ((TextView) findViewById(R.id.dialog_content));
			leftButton = ((Button) findViewById(R.id.btn_left));
			rightButton = ((Button) findViewById(R.id.btn_right));
			bannerLayout.setBackgroundResource(getBannerRes(paramInt));
			titleView.setText(getTitleText(paramInt));
			contentView.setText(getContentText(paramInt));
			fitLayoutWidth();
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public static Dialog showPromoDialog(Activity paramActivity, String paramString, int paramInt, final byte type) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		Object result = null;
		if (paramActivity == null) {
			result = null;
		} else {
			final LockerPromoDialog localLockerPromoDialog = new LockerPromoDialog(paramActivity, paramInt);
			updateShowCount(type);
			localLockerPromoDialog.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					localLockerPromoDialog.dismiss();
					StatsReporter4.reportType3(type);
				}
			});
			final String deeplink = paramString;
			localLockerPromoDialog.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					AppLockUtils.launchDeepLink(StringDecoder.decode(""), deeplink);
					localLockerPromoDialog.dismiss();
					StatsReporter4.reportType2(type);
				}
			});
			localLockerPromoDialog.show();
			StatsReporter4.reportType1(type);
			result = localLockerPromoDialog;
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		return (Dialog) result;
	}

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
