/*
 * Vertical scroller that passes every scroll offset to an optional listener and fades two
 * background views in as the content moves up past a top view. Callers set it up with
 * setBackgroundViews, setTopView and setColor. Until both backgrounds are set the fade is skipped,
 * and without a top view both backgrounds are made transparent. Below API 16 none of this scroll
 * handling runs, not even the superclass call.
 */
package com.king.launcher.weather;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.sys.launcher.app.BaseApplication;

public class WeatherScrollView extends ScrollView {
   private View topView;
   private View primaryBackground;
   private View headerIndicator;
   private View secondaryBackground;
   /**
    * Default 0 is fully transparent, so the secondary background stays invisible until setColor
    * supplies a colour.
    */
   private int secondaryColor = 0;
   private int primaryColor = Color.parseColor(StringLookup.decode(""));
   private OnScrollListener scrollListener;

   public WeatherScrollView(Context context, AttributeSet attributeset) {
      super(context, attributeset);
   }

   public void setColor(int color) {
      secondaryColor = color;
   }

   public void setOnScrollListener(OnScrollListener listener) {
      scrollListener = listener;
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      if (Build.VERSION.SDK_INT >= 16) {
         super.onScrollChanged(l, t, oldl, oldt);
         OnScrollListener listener = scrollListener;
         if (listener != null) {
            listener.onScrolled(t);
         }
         // Negative offsets from overscroll are clamped to 0, which keeps the fade at zero alpha.
         int offset = Math.max(0, t);
         if (primaryBackground != null && secondaryBackground != null) {
            if (topView != null) {
               // Backgrounds fade in as the content scrolls past the top view.
               float ratio = (float)offset / (float)topView.getHeight();
               // Example: for a 400-pixel top view scrolled 100 pixels, ratio is 0.25 and an
               // opaque colour gets alpha round(0.25 × 255) = 64. A zero-height top view gives NaN
               // at offset 0 (alpha 0) and infinity after that (full colour).
               if (ratio > 1.0F) {
                  primaryBackground.setBackgroundColor(primaryColor);
                  secondaryBackground.setBackgroundColor(secondaryColor);
               } else {
                  int primary = scaleAlpha(primaryColor, ratio);
                  int secondary = scaleAlpha(secondaryColor, ratio);
                  primaryBackground.setBackgroundColor(primary);
                  secondaryBackground.setBackgroundColor(secondary);
               }
            } else {
               primaryBackground.setBackgroundColor(0);
               secondaryBackground.setBackgroundColor(0);
            }
         }
      }
      if (BaseApplication.getAppContext() == null) {
         AppLog2.debugDefault(StringLookup.decode(""));
      }
   }

   public void setTodayWeatherHeaderIndicator(View view) {
      headerIndicator = view;
      // Registering the header indicator also resets the scroll position.
      scrollToTop();
   }

   public void scrollToTop() {
      if (BaseApplication.getAppContext() == null) {
         AppLog2.debugDefault(StringLookup.decode(""));
      } else {
         // Posting defers the scroll until pending layout has run, so the reset applies to the
         // measured content.
         post(new Runnable() {
            @Override
            public void run() {
               scrollTo(0, 0);
            }
         });
      }
      AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
   }

   public void setBackgroundViews(View primary, View secondary) {
      primaryBackground = primary;
      secondaryBackground = secondary;
   }

   public void setTopView(View view) {
      topView = view;
   }

   /**
    * Scales only the alpha channel and keeps red, green and blue. The factor is expected to be
    * between 0 and 1; onScrollChanged passes 1 or more as full colour and never calls this with
    * it.
    */
   public int scaleAlpha(int color, float factor) {
      int alpha = Math.round(factor * (float)Color.alpha(color));
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      return Color.argb(alpha, red, green, blue);
   }

   public interface OnScrollListener {
      void onScrolled(int scrollY);
   }
}
