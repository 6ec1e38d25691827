/*
 * A two-column card showing two featured app entries, taken from the cached featured-scene config
 * or, if that yields none, from two built-in entries. initView sets up a two-span grid
 * RecyclerView with its spacing decoration and adapter, then loads the list and checks visibility.
 * loadAppList needs the adapter to exist already, because it hands the list to it. Scroll changes
 * re-run the visibility check, and the shownOnScreen latch means item exposure is reported once
 * per view. The adapter binds icons from a local cache or a download, shows a random percentage
 * label, and routes clicks to a built-in Runnable or to the generic item opener.
 */
package com.king.launcher.phone.use.ui.impl;

import app.util.Constants;
import app.util.LauncherCore;
import app.util.IntentLauncher3;
import app.util.DensityUtils;
import app.util.GameCenterActivity;
import app.util.ImageDisplay;
import app.util.ImageLoader;
import app.util.ItemOpener;
import com.king.launcher.Launcher;
import app.util.Logger7;
import app.util.AppLog2;
import app.util.ConfigManager4;
import app.util.SceneConfig;
import app.util.EventReporter4;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.phone.use.bean.FeaturedAppInfo;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyFeaturedAppsView extends ConstraintLayout {

	private static final String showEventKey = StringDecoder.decode("");
	public static final String tagKey = StringDecoder.decode("");
	private static final String clickEventKey = StringDecoder.decode("");
	/**
	 * Stays null until loadAppList runs, which reportExposureIfVisible checks for. Afterwards it
	 * holds two entries: either two neighbouring cached entries or the two built-in ones.
	 */
	private List<InternalDataBean.DatasBean> appList;
	private RecyclerView recyclerView;
	private FeaturedAppsAdapter adapter;
	private boolean shownOnScreen = false;//该精选是否显示在屏幕上

	public MyFeaturedAppsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call this only after the children are inflated, since findViewById looks up the RecyclerView
	 * among them. Each call adds another SpacingDecoration to the same RecyclerView.
	 */
	public void initView() {
		Context appContext = BaseApplication.getAppContext();
		if(appContext == null || appContext.getPackageName() != null){
			recyclerView = findViewById(R.id.featured_apps);
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
			recyclerView.addItemDecoration(new SpacingDecoration());
			adapter = new FeaturedAppsAdapter();
			recyclerView.setAdapter(adapter);
			loadAppList();
			reportExposureIfVisible();
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	private void loadAppList() {
		AppLog2.debug(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
		appList = new ArrayList<>();
		InternalDataBean cache = ConfigManager4.getInstance().get(SceneConfig.FEATURED_SCENE);
		if (null != cache) {
			List<InternalDataBean.DatasBean> datas = cache.getDatas();
			if (null != datas) {
				// A cache holding fewer than two entries falls through to the built-in pair below.
				if (datas.size() >= 2) {
					Random random = new Random();
					// The bound size - 1 yields 0..size-2, so randNum + 1 stays in range. For
					// example, size 5 gives 0..3, so the pair is anywhere from (0,1) to (3,4).
					// With size 2 the bound is 1, so the pair is always (0,1).
					int randNum = random.nextInt(datas.size() - 1);
					appList.add(datas.get(randNum));
					appList.add(datas.get(randNum + 1));
				}
			}
		}
		// Built-in entries are FeaturedAppInfo objects placed in the DatasBean list, carrying a
		// drawable id in viewType and a click Runnable. The adapter checks instanceof
		// FeaturedAppInfo to use both.
		if(appList.size() == 0) {
			FeaturedAppInfo featuredAppInfo = new FeaturedAppInfo();
			featuredAppInfo.setTitle(getContext().getString(R.string.sy_security));
			featuredAppInfo.setViewType(R.drawable.sy_security);
			featuredAppInfo.setAction(new Runnable() {
				@Override
				public void run() {

				}
			});
			appList.add(featuredAppInfo);

			featuredAppInfo = new FeaturedAppInfo();
			featuredAppInfo.setViewType(R.drawable.game_center3);
			featuredAppInfo.setTitle(getContext().getString(R.string.game_center_title));
			featuredAppInfo.setAction(new Runnable() {
				@Override
				public void run() {
					// The launcher only serves as the Intent's package context; the activity is
					// started from this view's context.
					Launcher launcher = LauncherCore.getInstance().getCallback();
					if(launcher != null) {
						Intent intent = new Intent(launcher, GameCenterActivity.class);
						intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
						getContext().startActivity(intent);
					}
				}
			});
			appList.add(featuredAppInfo);
		}
		adapter.setData(appList);
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Counts the view as visible when its top edge on screen lies above the bottom of the display.
	 * For example, with a height of 1920 px, a top at y=1500 reports, while y=2000 does not.
	 */
	private void reportExposureIfVisible() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		if(appList != null) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			if (getResources().getDisplayMetrics().heightPixels > location[1]) {
				// Nothing in this class sets shownOnScreen back to false, so the exposure report
				// runs at most once per view instance.
				boolean lastStatus = shownOnScreen;
				shownOnScreen = true;
				if (!lastStatus) {
					Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
					reportItemsShown();
				}
			}
		}
	}

	/**
	 * Logs one show event per entry in appList. Entries whose id is empty are skipped, so they
	 * produce no event.
	 */
	private void reportItemsShown() {
		Context appContext = BaseApplication.getAppContext();
		if(appContext == null){
			AppLog2.warn(StringDecoder.decode(""));
		} else {
			for(InternalDataBean.DatasBean app : appList) {
				if (!TextUtils.isEmpty(app.getId())) {
					Logger7.info(showEventKey, StringDecoder.decode("") + app.getId());
					EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "" + app.getId());
				}
			}
		}
		appContext = BaseApplication.getAppContext();
		if(appContext != null && appContext.getPackageName() == null){

		}
	}

	/**
	 * Every scroll repeats the location check. Once the latch is set, this only recomputes the
	 * position.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		reportExposureIfVisible();
	}

	class FeaturedAppsAdapter extends RecyclerView.Adapter<AppViewHolder> {

		/**
		 * setData replaces this by reference, so it is the same list object as appList.
		 */
		private List<InternalDataBean.DatasBean> items = new ArrayList<>();
		/**
		 * Two distinct offsets in 0..7, one per grid column, used for the percentage label.
		 */
		private int[] randomIndexes = new int[2];

		@Override
		public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
			bindHolder(holder, position);
		}

		@NonNull
		@Override
		public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		void setData(List<InternalDataBean.DatasBean> appInfos) {
			items = appInfos;
			randomIndexes[0] = new Random().nextInt(8);
			int randomIndex2;
			while ((randomIndex2 = new Random().nextInt(8)) == randomIndexes[0]);
			randomIndexes[1] = randomIndex2;
			notifyDataSetChanged();
		}

		public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent means the item root's layout params are not resolved
			// against the RecyclerView.
			final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_feature_app, null);
			return new AppViewHolder(itemView);
		}
		
		public void bindHolder(final AppViewHolder viewHolder, final int position) {
			final InternalDataBean.DatasBean featuredApp = items.get(position);
			// Matching on the localized title hides the ad badge for the built-in game center
			// entry only.
			if(getContext().getString(R.string.game_center_title).equals(featuredApp.getTitle())) {
				viewHolder.adIconView.setVisibility(View.GONE);
			}
			// The join button and the whole item run the same click handling and send the same
			// event with the entry id.
			viewHolder.joinView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleItemClick(featuredApp);

					Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
					EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "" + items.get(position).getId());
				}
			});
			// position % 2 picks the column's offset. 85 + percent is added as a number before
			// string concatenation, so the label reads 85..92 plus a suffix; offsets 3 and 6, for
			// example, give 88 and 91.
			long percent = randomIndexes[position % 2];
			viewHolder.downloadPercentView.setText(85 + percent + StringDecoder.decode(""));
			if(featuredApp instanceof FeaturedAppInfo) {
				viewHolder.iconView.setImageResource(((FeaturedAppInfo) featuredApp).getViewType());
			} else {
				// A cached file is shown at once. Otherwise the image is downloaded and shown on
				// completion, and on error the icon keeps its layout default.
				final String key = pickThumbUrl(items.get(position));
				final File file = ImageLoader.from(getContext()).getCachedFile(key);
				if (null != file && file.exists()) {
					ImageDisplay.loadFile(viewHolder.iconView, file, ImageView.ScaleType.FIT_XY);
				} else {
					ImageLoader.from(getContext()).download(key,
							Long.MAX_VALUE, new ImageLoader.FileCacheCallback() {

								@Override
								public void onError(Throwable e) {
								}

								@Override
								public void onComplete(long totalBytes) {
									// The callback only reports a byte count, so the cached file
									// is looked up again by the same key.
									File file = ImageLoader.from(getContext()).getCachedFile(key);
									if (null != file && file.exists()) {
										ImageDisplay.loadFile(viewHolder.iconView, file, ImageView.ScaleType.FIT_XY);
									}
								}
							});
				}
			}

			viewHolder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					handleItemClick(featuredApp);

					Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));

					EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "" + items.get(position).getId());
				}
			});
		}

		/**
		 * Built-in entries run their own Runnable. Cached entries go through ItemOpener with the
		 * current push type.
		 */
		private void handleItemClick(InternalDataBean.DatasBean featuredApp) {
			if(featuredApp instanceof FeaturedAppInfo) {
				((FeaturedAppInfo) featuredApp).getAction().run();
			} else {
				final String key = StringDecoder.decode("");
				// The contains check means the query key is appended only once, even on repeated
				// clicks. setJumpurl changes the bean itself, so the altered URL persists in
				// items.
				if (!TextUtils.isEmpty(featuredApp.getJumpurl()) && !featuredApp.getJumpurl().contains(key)) {
					featuredApp.setJumpurl(IntentLauncher3.appendQueryParams(featuredApp.getJumpurl(), key, null));
				}
				ItemOpener.handleBeanDefault(featuredApp, StringDecoder.decode(""), Constants.getInstance().getPushType());
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}

	/**
	 * Caches the item's child views once per holder. It also gives joinView a solid rounded
	 * background with a 2 dp corner, converted to pixels.
	 */
	class AppViewHolder extends RecyclerView.ViewHolder {
		private ImageView iconView;
		private TextView downloadPercentView;
		private TextView joinView;
		private TextView downloadView;
		private ImageView adIconView;

		public AppViewHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.icon);
			downloadPercentView = (TextView) itemView.findViewById(R.id.download_percent);
			joinView = (TextView) itemView.findViewById(R.id.join_in);
			downloadView = (TextView) itemView.findViewById(R.id.download);
			adIconView = (ImageView) itemView.findViewById(R.id.icon_ad);

			GradientDrawable gd = new GradientDrawable();
			gd.setColor(0xff6e61ff);
			gd.setCornerRadius(DensityUtils.dpToPx(getContext(), 2.0f));
			joinView.setBackgroundDrawable(gd);
		}
	}

	/**
	 * Takes the first URL, then replaces it with any later URL ending in the suffix, so the last
	 * match wins. It returns null below API 16, and the builder value is not used for the result.
	 */
	private String pickThumbUrl(InternalDataBean.DatasBean bean) {
		String md5Key = StringDecoder.decode("");
		int secondLong = md5Key.length();
		StringBuilder builder = new StringBuilder(new StringBuffer().append(md5Key).append(StringDecoder.decode("")).toString());
		for (int i = secondLong - 1; i >= 0; i--) {
			builder.append(md5Key.charAt(i));
		}
		String url = null;
			url = "";
			for (String imgUrl : bean.getThumburl()) {
				if (TextUtils.isEmpty(url)) {
					url = imgUrl;
				} else if (imgUrl.endsWith(StringDecoder.decode(""))) {
					url = imgUrl;
				}
			}
		return Build.VERSION.SDK_INT < 16 ? null : url;
	}

	class SpacingDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Left-column items get right padding and right-column items get left padding, so the
			// gap between the columns is twice the separate-size dimension.
			if(parent.getChildAdapterPosition(view) % 2 == 0) {//偶数位
				outRect.set(0, 0, (int) getResources().getDimension(R.dimen.phone_use_featured_app_separate_size), 0);
			} else {
				outRect.set((int) getResources().getDimension(R.dimen.phone_use_featured_app_separate_size), 0, 0, 0);
			}
		}
	}
}
