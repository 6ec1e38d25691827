/*
 * A guide screen for turning on a floating-window setting, with two modes chosen by
 * Features.isPaused(). When that returns true, the popup text is hidden and a message dialog with
 * a single OK button is shown; dismissing the dialog finishes the activity. Otherwise the popup
 * text shows its instruction 230dp from the top, and any touch on the root view finishes the
 * activity.
 */
package com.king.launcher.applock.applocklib.ui.activity;

import app.util.CommonDialog;
import app.util.Features;
import app.util.DisplayUtils2;
import app.util.IntentSupport;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

public class AppLockMIUIFloatingWIndowEnableGuideActivity extends TranslucentOrFloatingActivity  {

	/**
	 * Holds the result of Features.isPaused(); only onCreate reads it.
	 */
	boolean floatingWindowEnabled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentSupport.hasStringArrayExtra(getIntent());
		
		setContentView(R.layout.applock_activity_layout_miui_floating_window_guide);
		// Declared final so the anonymous listeners below can capture it.
		final CommonDialog dialog;
		
		floatingWindowEnabled = Features.isPaused();
		
		if (floatingWindowEnabled) {
			
			TextView textView = (TextView)findViewById(R.id.applock_miui_floating_window_guide_popup);
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			
			dialog = CommonDialog.createDialog(this);
			dialog.setButtonStyles(false, false);
			dialog.hideTitle();
			// An outside tap also dismisses the dialog, and the dismiss listener turns that into
			// finish().
			dialog.setCanceledOnTouchOutside(true);
			dialog.hideCancelButton();
			dialog.setOkText(R.string.al_btn_ok);
			dialog.setMessage(R.string.al_miui_turn_on_floating_window_guide);
			dialog.setOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// The cancel button is hidden, but this listener stays attached.
			dialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// OK and outside taps both end in dismissal, so the activity closes whenever the
			// dialog does.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					AppLockMIUIFloatingWIndowEnableGuideActivity.this.finish();
				}
			});
			dialog.show();
			
		} else {
			TextView textView = (TextView)findViewById(R.id.applock_miui_floating_window_guide_popup);
			// Unlike the first branch, there is no null check here; a layout without this view
			// throws.
			textView.setText(R.string.al_miui_turn_on_floating_window);
			
			// The cast needs a FrameLayout parent. The params are edited in place before the first
			// layout pass, so no setLayoutParams call is needed.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)(textView.getLayoutParams());
			// At density 2 this is a 460px top margin.
			lp.setMargins(0, DisplayUtils2.dpToPx(230.0F), 0, 0);
			
			// any touch closes the guide
			findViewById(R.id.applock_miui_floating_window_guide_root).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					AppLockMIUIFloatingWIndowEnableGuideActivity.this.finish();
					return true;
				}
			});
		}
		
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decrypt(""));
		}
		
	}
}
