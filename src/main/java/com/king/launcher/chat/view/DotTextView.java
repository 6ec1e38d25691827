/*
 * A text view that animates a cycling dot suffix after a prefix string. setAnimatedText either
 * stores the text as the prefix and starts a self-reposting runnable that appends the next dot
 * frame every 500 ms, or cancels that runnable and shows the text as given. The runnable reads the
 * frames, the current dot and the prefix through the static accessors. onDetachedFromWindow
 * removes the runnable so ticks stop once the view leaves the window.
 */
package com.king.launcher.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppLog2;
import app.util.Preconditions3;
import app.util.StringLookup;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DotTextView extends AppCompatTextView {
   public Map<Integer, View> viewMap;
   /**
    * Three frames cycled by the tick runnable; the next one is chosen from the length of the dot
    * currently shown, not from a stored index.
    */
   private final String[] dotFrames;
   private Runnable tickRunnable;
   /**
    * Starts empty so the first tick picks frame 0.
    */
   private String currentDot;
   private String prefix;

   public static final void setCurrentDot(DotTextView view, String dot) {
      view.currentDot = dot;
   }

   public static final String[] getDotFrames(DotTextView view) {
      return view.dotFrames;
   }

   public static final String getCurrentDot(DotTextView view) {
      return view.currentDot;
   }

   public static final String getPrefix(DotTextView view) {
      return view.prefix;
   }

   public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Preconditions3.checkNotNullParameter(context, StringLookup.decode(""));
      this.dotFrames = new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")};
      this.currentDot = "";
      this.viewMap = new LinkedHashMap<>();
      // The prefix can come from the layout's styleable attribute at index 0; the TypedArray is
      // recycled in finally even if reading fails.
      TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.DotTextView);

      try {
         this.prefix = typedArray.getString(0);
      } finally {
         typedArray.recycle();
      }

      this.init();
   }

   public DotTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Creates the tick runnable once and reuses it, so removeCallbacks in setAnimatedText and
    * onDetachedFromWindow target the same instance that was posted.
    */
   private final void ensureTickRunnable() {
      AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
      if (this.tickRunnable == null) {
         this.tickRunnable = new Runnable() {
            @Override
            public void run() {
               // The next frame index is currentDot.length() modulo the frame count of 3. With
               // currentDot empty this gives index 0, and later frames follow from the length of
               // each frame string.
               DotTextView.setCurrentDot(DotTextView.this, DotTextView.getDotFrames(DotTextView.this)[DotTextView.getCurrentDot(DotTextView.this).length() % DotTextView.getDotFrames(DotTextView.this).length]);
               String shownText = null;
               // Without a prefix, only the dot frame is shown.
               if (TextUtils.isEmpty(DotTextView.getPrefix(DotTextView.this))) {
                  shownText = DotTextView.getCurrentDot(DotTextView.this);
               } else {
                  String prefix = DotTextView.getPrefix(DotTextView.this);
                  if (prefix != null) {
                     shownText = prefix + DotTextView.getCurrentDot(DotTextView.this);
                  }
               }

               DotTextView.this.setText(shownText);
               // Reposting itself keeps the animation running until removeCallbacks removes it.
               DotTextView.this.postDelayed(this, 500L);
            }
         };
      }

      if (BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringLookup.decode(""));
      }

   }

   public final void setAnimatedText(String text, boolean animate) {
      AppLog2.info(StringLookup.decode(""), (new StringBuffer()).append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
      Preconditions3.checkNotNullParameter(text, StringLookup.decode(""));
      if (animate) {
         // The animated text becomes the prefix that the runnable prepends to each frame.
         this.prefix = text;
         this.ensureTickRunnable();
         this.post(this.tickRunnable);
      } else {
         // Cancels any pending tick first, so a later tick cannot overwrite the plain text set
         // next.
         this.removeCallbacks(this.tickRunnable);
         this.setText(text);
      }

      AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.removeCallbacks(this.tickRunnable);
   }

   private final void init() {
   }
}
