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
   private final String[] dotFrames;
   private Runnable tickRunnable;
   private String currentDot;
   private String prefix;

   public static final void setCurrentDot(DotTextView x, String dot) {
      x.currentDot = dot;
   }

   public static final String[] getDotFrames(DotTextView x) {
      return x.dotFrames;
   }

   public static final String getCurrentDot(DotTextView x) {
      return x.currentDot;
   }

   public static final String getPrefix(DotTextView x) {
      return x.prefix;
   }

   public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Preconditions3.checkNotNullParameter(context, StringLookup.decode(""));
      this.dotFrames = new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")};
      this.currentDot = "";
      this.viewMap = (Map)(new LinkedHashMap());
      TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.DotTextView);

      try {
         this.prefix = a.getString(0);
      } finally {
         a.recycle();
      }

      this.init();
   }

   public DotTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   private final void getRunnable() {
      AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
      if (this.tickRunnable == null) {
         this.tickRunnable = new Runnable() {
            @Override
            public void run() {
               DotTextView.setCurrentDot(DotTextView.this, DotTextView.getDotFrames(DotTextView.this)[DotTextView.getCurrentDot(DotTextView.this).length() % DotTextView.getDotFrames(DotTextView.this).length]);
               String st = null;
               if (TextUtils.isEmpty((CharSequence) DotTextView.getPrefix(DotTextView.this))) {
                  st = DotTextView.getCurrentDot(DotTextView.this);
               } else {
                  String prefix = DotTextView.getPrefix(DotTextView.this);
                  if (prefix != null) {
                     st = prefix + DotTextView.getCurrentDot(DotTextView.this);
                  }
               }

               DotTextView.this.setText(st);
               DotTextView.this.postDelayed((Runnable) this, 500L);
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
         this.prefix = text;
         this.getRunnable();
         this.post(this.tickRunnable);
      } else {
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
