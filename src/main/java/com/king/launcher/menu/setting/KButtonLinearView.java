/*
 * Builds a settings row that adds a summary TextView to PrefItemView2 and can show a drawable to
 * the right of that text. Row clicks go to the inherited itemClickListener, and after each such
 * click the current Launcher is recorded in AppSettings2. The row's click sound is the inverse of
 * a sound flag in SettingsStore2. It is set in the constructor and updated whenever
 * EventDispatcher sends event 1 with a matching key. The listener is registered in the constructor
 * and removed in onDetachedFromWindow.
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
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.ArrayList;

public class KButtonLinearView extends PrefItemView2 implements EventDispatcher.MessageListener, View.OnClickListener {
   /**
    * Created in the constructor and protected so that subclasses such as KSpinnerLinearView can
    * restyle it.
    */
   protected TextView summaryView;

   public void setContentDrawableRes(int resId) {
      applyDrawable:
      {
         // If building or logging these messages throws, the labeled break skips the drawable
         // step, but the timestamp log below still runs.
         try {
            ArrayList<String> messages = new ArrayList(6);
            messages.add(StringLookup.decode(""));
            messages.add(StringLookup.decode(""));
            messages.add(StringLookup.decode(""));
            int size = messages.size();
            if (size == 0) {
               break applyDrawable;
            }
            for (int i = 0; i < size; i++) {
               AppLog2.infoDefault("" + messages.get(i));
            }
         } catch (Exception e) {
            e.printStackTrace();
            break applyDrawable;
         }
         Drawable ddd = getResources().getDrawable(resId);
         // When a drawable is found, the summary is made visible even if it has no text, so the
         // icon shows on its own to the right.
         if (ddd != null && null != summaryView) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, ddd, null);
            summaryView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.setting_spinner_arrow_padding));
         }
      }
      // Sits outside the labeled block, so it runs on every call whether or not the drawable was
      // applied.
      AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
   }

   public KButtonLinearView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Index 5 of KPref gives the initial summary text; index 6 is read and its value discarded.
      // The array is recycled immediately after these reads and must not be used afterwards.
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KPref);
      ta.getInt(6, 0);
      String originContent = ta.getString(5);
      ta.recycle();
      this.summaryView = new TextView(context);
      this.summaryView.setTextAppearance(context, R.style.KItemSummary);
      // The summary stays hidden unless the attribute supplies non-empty text.
      this.summaryView.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(originContent)) {
         this.summaryView.setVisibility(View.VISIBLE);
         this.summaryView.setText(originContent);
      }

      // -2 is WRAP_CONTENT for both width and height.
      LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(-2, -2);

      this.addView(this.summaryView, menuParams);
      this.setOnClickListener(this);
      // Sound effects are turned off when the sound-key flag is on, and on when it is off.
      boolean b = SettingsStore2.getInstance().isFlagOn(AppSettings2.getInstance().getSoundKey());
      this.setSoundEffectsEnabled(!b);
      EventDispatcher.getInstance().addListener(1, this);
   }

   public void setContent(int res) {
      this.summaryView.setText(res);
   }

   public void setContent(String content) {
      this.summaryView.setText(content);
   }

   public void setContentBg(int resid) {
      this.summaryView.setBackgroundResource(resid);
   }

   public void setContentTextColor(int color) {
      this.summaryView.setTextColor(color);
   }

   @Override
   public void onClick(View v) {
      AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
      // With no item listener set, a click only logs, and no launcher is recorded.
      if (null != this.itemClickListener) {
         this.itemClickListener.onClick2(this);
         Launcher l = LauncherCore.getInstance().getCallback();
         if (l != null) {
             AppSettings2.getInstance().setLastLauncher(l);
         }
      }
      try {
         ArrayList<String> messages = new ArrayList(6);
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

   @Override
   public void notify(int event, Object data, Object result) {
      // String.valueOf turns null data into the text "null" instead of throwing, but result must
      // be a non-null Boolean, or the cast and unboxing throw.
      if (event == 1 && StringLookup.decode("").equals(String.valueOf(data))) {
         this.setSoundEffectsEnabled(!(Boolean)result);
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Pairs with the addListener call in the constructor, so a detached row no longer receives
      // sound-flag events.
      EventDispatcher.getInstance().removeListener(1, this);
   }
}
