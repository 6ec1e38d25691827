/*
 * Builds a settings row with a switch-styled CheckBox on the right that the row itself never
 * toggles. A tap on the row calls an optional ViewChangeListener and then records the current
 * Launcher. Both steps are skipped when BaseApplication has no app context. The owner of the
 * listener sets the displayed state through setChecked. Click sounds follow a SettingsStore2 flag,
 * with updates arriving as EventDispatcher event 1 between construction and detach.
 */
package com.king.launcher.menu.setting;

import app.util.AppLog2;
import app.util.EventDispatcher;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.PrefItemView2;
import app.util.SettingsStore2;
import app.util.StringLookup;
import app.util.AppSettings2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class KSwitchHideAppLinearView extends PrefItemView2 implements EventDispatcher.MessageListener, View.OnClickListener {
   private CheckBox checkBox;
   /**
    * Holds one listener at a time, replaced by each call to setOnKViewChangeListener; null means
    * clicks only log.
    */
   private KSwitchHideAppLinearView.ViewChangeListener changeListener;

   public KSwitchHideAppLinearView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // No KPref value is read; the array is obtained and recycled straight away.
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KPref);
      ta.recycle();
      this.checkBox = new CheckBox(context);
      this.checkBox.setButtonDrawable(R.drawable.menu_setting_switcher);
      // The CheckBox ignores touches, so taps reach the row's onClick, and its checked state
      // changes only through setChecked.
      this.checkBox.setClickable(false);
      LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(-2, -2);

      // The left margin, the same dimension used for the spinner arrow padding, separates the
      // switch from the row's other content.
      menuParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.setting_spinner_arrow_padding), 0, 0, 0);
      this.addView(this.checkBox, menuParams);
      this.setOnClickListener(this);
      boolean b = SettingsStore2.getInstance().isFlagOn(AppSettings2.getInstance().getSoundKey());
      this.setSoundEffectsEnabled(!b);
      EventDispatcher.getInstance().addListener(1, this);
   }

   @Override
   public void onClick(View v) {
      // Without an application context, a warning is logged and both the listener call and the
      // launcher recording are skipped.
      if (BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringLookup.decode(""));
      } else {
         if (this.changeListener != null) {

            // Passes null for the flags array, so listeners must accept a null second argument.
            this.changeListener.onViewChanged(this, null);
                  Launcher l = LauncherCore.getInstance().getCallback();
                  if (l != null) {
                      AppSettings2.getInstance().setLastLauncher(l);
                  }
         }

      }
      try {
         ArrayList<String> messages = new ArrayList(2);
         messages.add(StringLookup.decode(""));
         messages.add(StringLookup.decode(""));
         messages.add(StringLookup.decode(""));
         int size = messages.size();
         if (size != 0) {
            for (int i = 0; i < size; i++) {
               AppLog2.infoDefault("" + messages.get(i));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setOnKViewChangeListener(KSwitchHideAppLinearView.ViewChangeListener changeListener) {
      this.changeListener = changeListener;
   }

   public void setChecked(boolean enable) {
      // checkBox is set in the constructor; the guard only matters if this is called during
      // superclass construction.
      if (this.checkBox != null) {
         this.checkBox.setChecked(enable);
      }

   }

   @Override
   public void notify(int event, Object data, Object result) {
      // As in the other rows, data is compared as text and result must be a non-null Boolean.
      if (event == 1 && StringLookup.decode("").equals(String.valueOf(data))) {
         this.setSoundEffectsEnabled(!(Boolean)result);
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Removes the event-1 registration made in the constructor once the row leaves the window.
      EventDispatcher.getInstance().removeListener(1, this);
   }

   /**
    * Receives the clicked row itself; clicks from this class always pass null as flags.
    */
   public interface ViewChangeListener {
      void onViewChanged(PrefItemView2 view, boolean[] flags);
   }
}
