/*
 * Lays out an adapter's views side by side in a horizontal scroller, each given a fixed share of
 * the screen width. setAdapter registers this view as the adapter's change listener and then calls
 * notifyChanged, which comes back through onChanged to rebuild the row; passing null clears the
 * row and unregisters. The scrollReported flag is shared by the tap handler and onScrollChanged,
 * so whichever comes first logs a one-time event. itemWidth is set in onFinishInflate, so a row
 * built before then gets zero-width items.
 */
package com.king.launcher.weather;

import app.util.AppLog2;
import app.util.EventReporter4;
import app.util.LauncherUtils;
import app.util.ListAdapter2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class LinearHoriScrollView extends HorizontalScrollView implements ListAdapter2.ChangeListener {
   private int itemWidth;
   private int screenWidth;
   private LinearLayout container;
   private ListAdapter2 adapter;
   /**
    * Together with partialItemFraction this sets how many items share the screen width.
    */
   private int visibleItemCount = 5;
   private float partialItemFraction = 0.5F;
   /**
    * Set by the first horizontal scroll or the first tap and never cleared here, so the value-6
    * event is logged at most once per view.
    */
   private boolean scrollReported;
   private Context context;

   public LinearHoriScrollView(Context context, AttributeSet attributeset) {
      super(context, attributeset);
      scrollReported = false;
      this.context = context;
      container = new LinearLayout(context);
      container.setGravity(Gravity.CENTER_VERTICAL);
      // -1 is MATCH_PARENT for both dimensions; this container is the scroll view's only child,
      // and every item view is added to it.
      addView(container, -1, -1);
      container.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            String category;
            if (!scrollReported) {
               EventReporter4 reporter = EventReporter4.getInstance();
               String firstCategory = StringLookup.decode("");
               String firstAction = StringLookup.decode("");
               category = String.valueOf(6);
               reporter.logEvent(false, firstCategory, firstAction, category);
               scrollReported = true;
            }
            // Every tap, including the first, launches the link and logs the value-2 event; only
            // the first interaction also logs the value-6 event above.
            LauncherUtils.launchLinkIntent(2);
            category = StringLookup.decode("");
            String action = StringLookup.decode("");
            EventReporter4.getInstance().logEvent(false, category, action, String.valueOf(2));
         }
      });
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      // With a 1080-pixel display, each item gets (int)(1080 / 5.5) = 196 pixels.
      screenWidth = getResources().getDisplayMetrics().widthPixels;
      // Each item takes an equal share so that five and a half items fit on screen.
      itemWidth = (int)((float)screenWidth / ((float)visibleItemCount + partialItemFraction));
   }

   public void setAdapter(ListAdapter2 listAdapter) {
      AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
      if (listAdapter != null) {
         adapter = listAdapter;
         // The listener is registered before notifyChanged so that this first notification reaches
         // onChanged and fills the row right away.
         listAdapter.setListener(this);
         adapter.notifyChanged();
      } else {
         container.removeAllViews();
         if (adapter != null) {
            // The old adapter is unregistered so its later changes no longer rebuild this row.
            adapter.removeListener(this);
         }
         adapter = null;
      }
      Context appContext = BaseApplication.getAppContext();
      if (appContext != null) {
         String packageName = appContext.getPackageName();
         AppLog2.infoDefault(packageName);
      }
   }

   /**
    * Rebuilds the row from scratch, one view per adapter position. It dereferences adapter, so it
    * must run only while an adapter is set.
    */
   private void populateItems() {
      container.removeAllViews();
      for (int i = 0; i < adapter.getCount(); i++) {
         View view = adapter.createView(getContext(), i);
         // Height -1 (MATCH_PARENT) fills the container; width comes from itemWidth.
         container.addView(view, itemWidth, -1);
      }
   }

   @Override
   public void onChanged() {
      populateItems();
   }

   /**
    * Callers can add or inspect children directly, but the next onChanged removes everything.
    */
   public LinearLayout getLinearContainer() {
      return container;
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      StringBuffer buffer = new StringBuffer();
      String prefix = StringLookup.decode("");
      String message = buffer.append(prefix).append(System.currentTimeMillis()).toString();
      AppLog2.info(StringLookup.decode(""), message);
      super.onScrollChanged(l, t, oldl, oldt);
      // Only a change in horizontal position counts as a scroll for the one-time report.
      if (l != oldl) {
         if (!scrollReported) {
            EventReporter4 reporter = EventReporter4.getInstance();
            String category = StringLookup.decode("");
            String action = StringLookup.decode("");
            String value = String.valueOf(6);
            reporter.logEvent(false, category, action, value);
            scrollReported = true;
         }
      }
      HashSet set = new HashSet();
      String entry = StringLookup.decode("");
      set.add(entry);
      entry = StringLookup.decode("");
      set.add(entry);
      String thirdEntry = StringLookup.decode("");
      set.add(thirdEntry);
      if (!set.isEmpty()) {
         entry = StringLookup.decode("");
         set.add(entry);
      }
   }
}
