/*
 * A settings row for the default-launcher option, which picks one of two display modes in its
 * constructor and keeps it. In visibility mode no box is added, and "on" means the row is hidden:
 * setChecked(true) hides the row and its separator. In checkbox mode a non-clickable switch is
 * added, and "on" means it is checked. A tap does not change state here; it only calls the change
 * listener and records the current Launcher. As in the plain switch row, EventDispatcher id 1
 * turns the click sound on or off.
 */
package com.king.launcher.menu.setting;

import app.util.AppSettings2;
import app.util.SettingsStore2;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.AppLog2;
import app.util.EventDispatcher;
import app.util.RuntimeSettings;
import app.util.PrefItemView2;
import app.util.StringDecoder;
import app.util.VersionChecker;
import app.util.ViewUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class KSwitchSetDefaultLinearView extends PrefItemView2 implements EventDispatcher.MessageListener,
															View.OnClickListener {

	private CheckBox checkBox;

	private OnDefaultViewChangeListener changeListener;

	private View separatorView;
	/**
	 * Stays true unless the constructor's condition picks checkbox mode.
	 */
	private boolean visibilityMode = true;

	public KSwitchSetDefaultLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.KPref);
		t.recycle();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int padding = getResources().getDimensionPixelSize(
				R.dimen.setting_spinner_arrow_padding);

		boolean upgraded = VersionChecker.getInstance().isUpgraded();
		int offset = RuntimeSettings.getInstance().getOffsetA(0);
		// Because && binds tighter than ||, this is (upgraded && 0 < offset < 13800) || group flag
		// off. Upgraded with offset 500 and the flag on gives true; not upgraded with the flag on
		// gives false.
		boolean statement = upgraded && offset != 0
				&& offset < 13800
				|| !RuntimeSettings.getInstance().isGroupFlagOn();
		if (statement) {
			visibilityMode = false;
			// In checkbox mode, the group is marked inactive only if its flag is on.
			if (RuntimeSettings.getInstance().isGroupFlagOn()) {
				RuntimeSettings.getInstance().setGroupActive(false);
			}
		}

		if (visibilityMode) {
			// In this mode checkBox stays null, so every box access below is guarded.
			applyTitleColor();
			showPoint();
		} else {
			checkBox = new CheckBox(context);
			checkBox.setButtonDrawable(R.drawable.menu_setting_switcher);
			checkBox.setClickable(false);
			lp.setMargins(padding, 0, 0, 0);
			addView(checkBox, lp);
		}
		setOnClickListener(this);
		boolean isKeyTone = SettingsStore2.getInstance().isFlagOn(AppSettings2.getInstance().getSoundKey());
		setSoundEffectsEnabled(!isKeyTone);

		EventDispatcher.getInstance().addListener(1, this);
	}

		public interface OnDefaultViewChangeListener {
			/**
			 * Gets this row and null.
			 */
			void onViewChanged(PrefItemView2 v, boolean[] a);
		}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventDispatcher.getInstance().removeListener(1, this);
	}

	@Override
	public void notify(int id, Object oldValue, Object newValue) {
		if (id == 1) {
			String a = StringDecoder.decode("");
			String b = String.valueOf(oldValue);
			if (a.equals(b)) {
				setSoundEffectsEnabled(!(Boolean) newValue);
			}
		}
	}

	/**
	 * The separator is hidden and shown together with the row in visibility mode.
	 */
	public void setSeparatorView(View separatorView) {
		this.separatorView = separatorView;
	}

	@Override
	public void onClick(View v) {
		int strings = 0;
		for (int i = 0; i <= 8; i++) {
			if (strings / 2 == 0) {
				strings = strings - 1;
			} else {
				strings = strings + 1;
			}
		}
		// The listener decides what a tap does, and the last Launcher is recorded only when a
		// listener is set.
		if (changeListener != null) {
			changeListener.onViewChanged(this,   null);

            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                AppSettings2.getInstance().setLastLauncher(callback);
            }
		}

		AppLog2.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));

	}

	public void setOnKViewChangeListener(OnDefaultViewChangeListener listener) {
		changeListener = listener;
	}

	/**
	 * Only applies in visibility mode: when isOn is false, it passes this row and true to
	 * ViewUtils.setViewChecked.
	 */
	public void ensureChecked() {
		if (!visibilityMode) {
			return;
		}

		if (!isOn()) {
			ViewUtils.setViewChecked(KSwitchSetDefaultLinearView.this, true);
		}
	}

	public void setChecked(boolean checked) {
		// If the logging step throws, break update skips the state change, so visibility and box
		// stay as they were.
		update: {
			try {
				List<String> line = new ArrayList<String>(3);
				line.add(StringDecoder.decode(""));
				line.add(StringDecoder.decode(""));
				line.add(StringDecoder.decode(""));
				int looper = line.size();
				if (looper == 0) {
					break update;
				}
				for (int i = 0; i < looper; i++) {
					AppLog2.logSingle("" + line.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break update;
			}
			if (visibilityMode) {
				if (checked) {
					// GONE frees the row's layout space, which is how a checked default hides the
					// option.
					setVisibility(View.GONE);
					if (separatorView != null) {
						separatorView.setVisibility(View.GONE);
					}
				} else {
					setVisibility(View.VISIBLE);
					if (separatorView != null) {
						separatorView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (checkBox != null) {
					checkBox.setChecked(checked);
				}
			}
		}
		// This check runs whether or not the labelled block was left early.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.logError(StringDecoder.decode(""));
		}
	}

	public boolean isOn() {

		HashSet<String> set = new HashSet<String>();
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		boolean empty = set.isEmpty();
		boolean result = false;
		if (!empty) {
			set.add(StringDecoder.decode(""));

			// Any visibility other than VISIBLE, including INVISIBLE, counts as on; without a box,
			// the result stays false.
			if (visibilityMode) {
				result = getVisibility() != View.VISIBLE;
			} else {
				if (checkBox != null) {
					result = checkBox.isChecked();
				}
			}
		}
		AppLog2.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));

		return result;
	}
}
