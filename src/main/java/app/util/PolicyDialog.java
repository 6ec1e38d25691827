/*
 * Shows a full-screen policy dialog that has two buttons and cannot be cancelled. The buttons
 * report agree or disagree through an AgreeCallback. On the first show it also starts a GDPR
 * consent request and logs its outcome. The dialog is built once and reused by later show() calls
 * until dismiss() drops it, so the next show rebuilds it and asks for consent again. The
 * constructor's context must be an Activity for the consent request.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议弹框
 */
public class PolicyDialog {
	private static final String TAG = StringDecoder.decode("");

	private Context context;
	private AlertDialog dialog;
	private AgreeCallback listener;

	public PolicyDialog(Context context){
		this.context = context;
	}

	public void setListener(AgreeCallback listener) {
		this.listener = listener;
	}

	public void show(){
		int counter = 0;
		for (int index = 0; index <= 9; index++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}

		if(dialog==null){
			View dialogView = LayoutInflater.from(context).inflate(R.layout.splash_europe_policy, null);
			// On API 24 and above, the top and bottom containers get layout weights 1 and 2, so
			// they share the layout's spare height in a 1:2 ratio.
			if (android.os.Build.VERSION.SDK_INT >= 24) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.top_container).getLayoutParams();
				layoutParams.weight = 1.0f;
				layoutParams = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.bottom_container).getLayoutParams();
				layoutParams.weight = 2.0f;
			}

			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			int width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;
			// Sized to the full display in pixels, and the same numbers are given to the window in
			// applyWindowSize.
			dialogView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

			setupSnapIndicator(dialogView);
			setupAgreeButton(dialogView);
			setupDisagreeButton(dialogView);

			dialog = new AlertDialog.Builder(context, com.king.theme.R.style.DialerSmartDialogStyle).create();
			dialog.setView(dialogView, 0 , 0,0,0);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// Consuming the back key, together with disabling outside touches, means the dialog
			// closes only through dismiss(). The buttons only notify the listener and do not close
			// it.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
						return true;
					}
					return false;
				}
			});
			// Called after show(), when the dialog and its window already exist.
			applyWindowSize(width,height);


			Logger7.info(TAG, StringDecoder.decode(""));
			new GdprConsentManager.ConsentManagerBuilder()
					.withGdprConfig(new GdprConfig() {
						@Override
						public boolean isConsentRequired() {
							return true;
						}

						@Override
						public boolean isDebugMode() {
							return false;
						}
					})
					.build().requestConsent((Activity) context, DeviceChecker2.isSupported(LauncherApplication.getContext()), (isConsentDisplayed, errorCode, errorMessage) -> {
						logResult(isConsentDisplayed, errorCode, errorMessage);
					});
		}else if(!dialog.isShowing()){
			dialog.show();
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

	}

	private static void logResult(boolean arg, int errorCode, String errorMessage) {
		Logger7.info(TAG, StringDecoder.decode("") + arg
				+StringDecoder.decode("")+ errorCode
				+ StringDecoder.decode("")+errorMessage);
	}

	/**
	 * The listener is cleared as well, so a rebuilt dialog reports to no one until setListener is
	 * called again.
	 */
	public void dismiss(){
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
		listener = null;
	}

	private void applyWindowSize(int screenWidth, int screenHeight) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams winlp = window.getAttributes();
		winlp.width = screenWidth;
		winlp.height = screenHeight;
		winlp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(winlp);
	}

	private void setupSnapIndicator(View dialogView) {
		LinearLayout ll_snap = (LinearLayout)dialogView.findViewById(R.id.ll_snap);
		ViewPager vp = (ViewPager)dialogView.findViewById(R.id.vp_europe_policy);
		// Existing children are cleared before the indicator builds its own views for the pager.
		// The indicator is not kept in a field.
		ll_snap.removeAllViews();
		BannerIndicator indicator = new BannerIndicator(context, vp, ll_snap);
	}

	private void setupAgreeButton(View dialogView) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		TextView agree = (TextView)dialogView.findViewById(R.id.btn_agree);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the button is clicked, so a listener set after show()
				// still receives the click, and clicks after dismiss() are ignored.
				if(listener != null){
					listener.onAgree(true);
				}
			}
		});
		ViewUtils.setViewEnabled(agree,true);
		try{
			List<String> mList = new ArrayList<>(4);
			mList.add(StringDecoder.decode(""));
			mList.add(StringDecoder.decode(""));
			mList.add(StringDecoder.decode(""));
			int mSize = mList.size();
			if (mSize == 0){
				return ;
			}
			for (int mIndex = 0; mIndex < mSize; mIndex++) {
				AppLog2.infoDefault(mList.get(mIndex) + "");
			}
		}catch(Exception mExcept){
			mExcept.printStackTrace();
		}
	}

	private void setupDisagreeButton(View dialogView) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		TextView disagree = (TextView)dialogView.findViewById(R.id.btn_disagree);
		disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(listener != null){
					listener.onAgree(false);
				}
			}
		});

		Context context = BaseApplication.getAppContext();
		if (context != null) {
			String packageName = context.getPackageName();
			if (packageName == null) {

			}
		}
	}

	public interface AgreeCallback {
		void onAgree(boolean agree);
	}
}
