/*
 * Builds a settings row that extends KButtonLinearView and always shows its summary with an arrow
 * drawable to the right. A click is passed to the inherited item listener, and the current
 * Launcher is recorded, only on API level 16 or higher. The row follows the same sound-flag
 * handling on event 1 as its parent.
 */
package com.king.launcher.menu.setting;

import app.util.EventDispatcher;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.SettingsStore2;
import app.util.StringLookup;
import app.util.AppSettings2;
import app.util.AppLog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;

public class KSpinnerLinearView extends KButtonLinearView implements EventDispatcher.MessageListener, View.OnClickListener {
   /**
    * Field initializers run after the superclass constructor returns and before the rest of this
    * constructor body, so getResources is usable here.
    */
   private final int arrowPadding = this.getResources().getDimensionPixelSize(R.dimen.setting_spinner_arrow_padding);
   private Drawable arrowDrawable;

   public KSpinnerLinearView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.arrowDrawable = this.getResources().getDrawable(R.drawable.ic_setting_arrow);
      // Visible even without summary text, because the arrow is always drawn.
      this.summaryView.setVisibility(View.VISIBLE);
      this.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.arrowDrawable, null);
      this.summaryView.setCompoundDrawablePadding(this.arrowPadding);
      boolean b = SettingsStore2.getInstance().isFlagOn(AppSettings2.getInstance().getSoundKey());
      this.setSoundEffectsEnabled(!b);
      // The superclass constructor has already made the same addListener call for this instance.
      EventDispatcher.getInstance().addListener(1, this);
   }

   @Override
   public void onClick(View v) {
      // 0x10 is API level 16; the item listener must also be non-null.
      if (Build.VERSION.SDK_INT >= 0x10 && null != this.itemClickListener) {
         this.itemClickListener.onClick2(this);
            Launcher l = LauncherCore.getInstance().getCallback();
            if (l != null) {
                AppSettings2.getInstance().setLastLauncher(l);
            }
      }
      // This override replaces the parent's onClick, so the parent's message-logging loop does not
      // run for this row.
      AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

   }

   @Override
   public void notify(int event, Object data, Object result) {
      if (event == 1 && StringLookup.decode("").equals(String.valueOf(data))) {
         this.setSoundEffectsEnabled(!(Boolean)result);
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // super.onDetachedFromWindow has already made this same removeListener call through the
      // parent class.
      EventDispatcher.getInstance().removeListener(1, this);
   }
}
