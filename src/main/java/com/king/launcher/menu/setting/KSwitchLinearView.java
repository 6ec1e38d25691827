/*
 * A settings row that adds a switch-style CheckBox after the title inherited from PrefItemView2
 * and toggles it when the whole row is tapped. Before toggling, onClick asks an optional pre-click
 * listener whether it has already handled the tap. Every checked change, whether from toggle,
 * setChecked or setEnabled(false), reaches onCheckedChanged, which forwards it to the change
 * listener. From construction until the view is detached, the row listens on EventDispatcher id 1
 * and turns its own click sound on or off as the key-tone setting changes.
 */
package com.king.launcher.menu.setting;

import app.util.AppSettings2;
import app.util.SettingsStore2;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.AppLog2;
import app.util.EventDispatcher;
import app.util.PrefItemView2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class KSwitchLinearView extends PrefItemView2
                               implements EventDispatcher.MessageListener, View.OnClickListener,
                                          CompoundButton.OnCheckedChangeListener {

	/**
	 * The box cannot be clicked itself and copies the row's pressed state, so every tap goes
	 * through onClick.
	 */
	private CheckBox checkBox;

	/**
	 * Gets state as a Boolean and null for the boolean array.
	 */
	private OnViewChangeListener changeListener;

	public KSwitchLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.KPref);
		t.recycle();

		checkBox = new CheckBox(context);
		checkBox.setButtonDrawable(R.drawable.menu_setting_switcher);
		checkBox.setOnCheckedChangeListener(this);
		checkBox.setClickable(false);
		checkBox.setDuplicateParentStateEnabled(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(getResources().getDimensionPixelSize(R.dimen.setting_spinner_arrow_padding), 0, 0, 0);
		addView(checkBox, lp);

		setOnClickListener(this);

		// The row's own click sound stays off while the flag named by the sound key is on in
		// SettingsStore2.
		boolean isKeyTone = SettingsStore2.getInstance().isFlagOn(AppSettings2.getInstance().getSoundKey());
		setSoundEffectsEnabled(!isKeyTone);

		// Registering here lets notify follow later changes to that flag.
		EventDispatcher.getInstance().addListener(1, this);
	}

		/**
		 * Returning true means the listener handled the tap, and the box keeps its state.
		 */
		public interface OnPreClickListener {
			boolean onPreClick(PrefItemView2 view);
		}

		public interface OnViewChangeListener {
			void onViewChanged(PrefItemView2 view, Object state, boolean[] y);
		}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removing the listener here stops the dispatcher from calling a detached row.
		EventDispatcher.getInstance().removeListener(1, this);
	}

	@Override
	public void notify(int id, Object oldValue, Object newValue) {
		// Reacts only when id is 1 and oldValue as a string equals the decoded key; newValue must
		// then be a Boolean, or the cast throws.
		if (id == 1) {
			String a = StringDecoder.decode("");
			String b = String.valueOf(oldValue);
			if (a.equals(b)) {
				setSoundEffectsEnabled(!(Boolean) newValue);
			}
		}
	}

	private TextView subTitleView;

	// a line of explanation after the title
	public void setSubTitle(int resId) {
		// Only the first call creates the view and puts it right after titleView; later calls only
		// change its text.
		if (subTitleView == null) {
			subTitleView = new TextView(getContext());
			subTitleView.setTextAppearance(getContext(), R.style.KItemSummary);
			addView(subTitleView, indexOfChild(titleView) + 1);
		}
		subTitleView.setText(resId);
	}

	// the paid / not paid badge beside the title
	public void setVipDrawable(int resId) {
		// Only the right-hand drawable is set; the zeros clear the other three sides.
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	/**
	 * Changes the box only, while setEnabled also enables or disables the row.
	 */
	public void setEnable(boolean enable) {
		if (checkBox != null)
			checkBox.setEnabled(enable);
	}

	public boolean isChecked() {
		if (checkBox != null)
			return checkBox.isChecked();
		else
			return false;
	}

	public void setChecked(boolean checked) {
		if (checkBox != null)
			checkBox.setChecked(checked);
	}

	/**
	 * Disabling also unchecks the box, which fires onCheckedChanged and sends false to the change
	 * listener; enabling leaves the checked state as it was.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			checkBox.setChecked(false);
			checkBox.setEnabled(false);
		} else {
			checkBox.setEnabled(enabled);
		}

		String temp = StringDecoder.decode("");
		int temp_len = temp.length();
		StringBuilder build1 = new StringBuilder(new StringBuffer()
				.append(temp).append(StringDecoder.decode(""))
				.toString());
		for (int i = temp_len - 1; i >= 0; i--) {
			build1.append(temp.charAt(i));
		}
		String enable = build1.toString();
	}

	@Override
	public void onClick(View v) {
		int head = 0;
		for (int i = 0; i <= 1; i++) {
			if (head / 2 == 0) {
				head = head - 1;
			} else {
				head = head + 1;
			}
		}
		// Toggles unless a pre-click listener reports the click as handled.
		boolean allow = true;
		if (this.preClickListener != null) {
			allow = !this.preClickListener.onPreClick(this);
		}
		if (allow) {
			toggle();
		}

		AppLog2.logTrack(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Toggle checked flag.
	 */
	public void toggle() {
		Context context = BaseApplication.getAppContext();
		// The flip runs when there is no app context or the context reports a package name.
		if (context == null
				|| context.getPackageName() != null) {
			if (checkBox != null) {
				// Flipping the box fires onCheckedChanged, which notifies the change listener.
				checkBox.setChecked(!checkBox.isChecked());
				Launcher callback = LauncherCore.getInstance().getCallback();
				if (callback != null) {
					AppSettings2.getInstance().setLastLauncher(callback);
				}
			}
		}
		BaseApplication.getAppContext();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppLog2.logAction(StringDecoder.decode(""), StringDecoder.decode(""));

		if (checkBox != null) {
			// The box already holds this value, and CompoundButton ignores setting an unchanged
			// state, so this does not call back again.
			checkBox.setChecked(isChecked);
		}

		if (changeListener != null) {
			changeListener.onViewChanged(this, isChecked, null);
		}
		Context context = BaseApplication.getAppContext();
		if (context != null
				&& context.getPackageName() == null) {
		}

	}

	public void setOnKViewChangeListener(OnViewChangeListener listener) {
		changeListener = listener;
	}

	private OnPreClickListener preClickListener;

	public void setOnPreClickListener(OnPreClickListener preClickListener) {
		this.preClickListener = preClickListener;
	}

}
