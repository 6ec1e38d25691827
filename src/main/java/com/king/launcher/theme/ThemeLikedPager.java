/*
 * Shows the themes stored by WidgetDbManager as a list, or an empty-state view with a button when
 * there are none. Inflation triggers init, which sizes the cells, builds the ListView inside the
 * content frame, registers this page as a WidgetDbManager listener and posts loadThemesTask. That
 * task's records are posted back again before they fill the shared themes list and choose the list
 * or the empty view. While registered, onInserted and onDeleted keep the list and adapter in step,
 * and onPause unregisters. Clicks need attachTo to have set the activity first.
 */
package com.king.launcher.theme;

import app.util.ImageUtils;
import app.util.WidgetDbManager;
import app.util.TaskRecord;
import app.util.AppConfig2;
import app.util.EventReporter4;
import app.util.BaseDateAdapter;
import app.util.ThemeGridAdapter2;
import app.util.WallpaperSetter;
import app.util.AppLog2;
import app.util.CacheEntry3;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Title: ThemeLikedPager
 * Description: 我喜欢的主题列表页面
 */
public class ThemeLikedPager extends LinearLayout
		implements WidgetDbManager.DataListener, View.OnClickListener, PageActivity.Page {

	private static final String pageName = StringLookup.decode("");
	private static final String eventShow = StringLookup.decode("");
	private static final String eventLike = StringLookup.decode("");
	private static final String eventEmpty = StringLookup.decode("");
	private static final String eventThemeClick = StringLookup.decode("");
	private static final String eventTitleClick = StringLookup.decode("");



	private ThemeGridAdapter2 themeAdapter;
	private ListView listView;
	private FrameLayout contentFrame;
	private TextView titleView;
	private Button likeButton;
	private View emptyView;
	private PageActivity activity;

	/**
	 * Both start in dp and are converted to pixels once in init, so init must not run twice.
	 */
	private int spacing = 16;
	private int verticalSpacing = 16;

	private int cellWidth;
	private int cellHeight;
	private int nameLayoutHeight;
	private BaseDateAdapter.OnLoadListener backgroundDrawable;
	/**
	 * Time of the last accepted item click; item clicks within 1000 ms of it are dropped.
	 */
	private long lastClickTime;

	/**
	 * Shared by the loader callback, the insert and delete callbacks and the adapter; inserts go
	 * to the front.
	 */
	private List<TaskRecord> themes = Lists.newArrayList(); //主题列表

	public ThemeLikedPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View getContent() {
		return this;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	protected void init() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		setOnClickListener(this);
		// Paired with removeListener in onPause; until then onInserted and onDeleted update this
		// page.
		WidgetDbManager.getInstance().addListener(this);
		spacing = AppConfig2.dpToPx(getContext(), spacing);
		verticalSpacing = AppConfig2.dpToPx(getContext(), verticalSpacing);
		backgroundDrawable = new BaseDateAdapter.OnLoadListener(spacing, verticalSpacing);
		backgroundDrawable.setColor(0);
		backgroundDrawable.setAlpha(77);
		// Three cells per row with four gaps: at 1080 px width and 48 px spacing, (1080 - 192) / 3
		// = 296 px wide, and the next line makes it 296 / 0.5 = 592 px tall.
		cellWidth = (getContent().getResources().getDisplayMetrics().widthPixels - (spacing * 4)) / 3;
		cellHeight = (int) (cellWidth / 0.5F);
		nameLayoutHeight =(int) getResources().getDimension(R.dimen.theme_name_layout_height);

		listView = new ListView(getContext());
		listView.setSelector(R.drawable.transparent_drawable);
		listView.setDivider(null);
		themeAdapter = new ThemeGridAdapter2(getContext());
		themeAdapter.setItemClickListener(this);
		themeAdapter.setItemSize(cellWidth, cellHeight);
		themeAdapter.setLoadListener(backgroundDrawable);
		listView.setAdapter(themeAdapter);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(params);

		contentFrame = (FrameLayout) findViewById(R.id.theme_liked_list_content);
		emptyView = findViewById(R.id.theme_liked_empty_data);
		contentFrame.addView(listView);

		likeButton = (Button) findViewById(R.id.like_theme_button_now);
		likeButton.setOnClickListener(this);

		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.wallpaper_mine_favorite);
		titleView.setOnClickListener(this);

		Bitmap bitmap = ImageUtils.createFavoriteIcon(getContext());
		boolean isSoundDisable =  false;
		// The inflating context must be a PageActivity or this cast throws; this local is separate
		// from the activity field set by attachTo, and a RemoteException leaves sounds enabled.
		PageActivity activity=(PageActivity)getContext();
		if(activity != null){
			try {
				isSoundDisable =   (activity.getThemeController() != null)
						?activity.getThemeController().isSoundOff():false;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// System click sounds follow the controller's sound setting; onClick plays the
		// controller's click sound itself.
		likeButton.setSoundEffectsEnabled(!isSoundDisable);
		titleView.setSoundEffectsEnabled(!isSoundDisable);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.like_theme_image)).setImageBitmap(bitmap);
		} else {
			((ImageView) findViewById(R.id.like_theme_image)).setImageResource(R.drawable.wallpaper_favorite_btn);
		}

		ThreadManager.post(1, loadThemesTask);
		trackEvent(eventShow, pageName);
		setPadding(0, getPaddingTop(), 0, 0);
		try {
			ArrayList<String> d = new ArrayList<String>(4);
			d.add(StringLookup.decode(""));
			d.add(StringLookup.decode(""));
			d.add(StringLookup.decode(""));
			final int size = d.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append((d.get(i))).toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void attachTo(PageActivity activity) {
		// onClick dereferences this for title, button and item clicks, so attachTo has to come
		// before user input.
		this.activity = activity;
	}

	@Override
	public void onResume2() {
	}

	@Override
	public void onPause() {
		WidgetDbManager.getInstance().removeListener(this);
	}

	@Override
	public void onRelease() {
	}

	/**
	 * Reads the records with getContext, then posts the result with 0 so that themes and the views
	 * are updated inside that posted task. Null or empty results show the empty view. addAll
	 * appends, so a second run would duplicate entries.
	 */
	private Runnable loadThemesTask = new Runnable() {
		@Override
		public void run() {
			final List<TaskRecord> records = WidgetDbManager.getInstance().loadRecords(getContext());
			ThreadManager.post(0, new Runnable() {
				@Override
				public void run() {
					if (records != null && records.size() > 0) {
						themes.addAll(records);
						showThemes();
					} else {
						showEmpty();
					}
				}
			});
		}
	};

	/**
	 * Switches to the list and hands the current themes to the adapter; onInserted relies on this
	 * to leave the empty state.
	 */
	public void showThemes() {
		emptyView.setVisibility(View.GONE);
		contentFrame.setVisibility(View.VISIBLE);
		themeAdapter.setItems(themes);
	}

	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		contentFrame.setVisibility(View.GONE);
		// Reports eventEmpty every time the empty state is shown, including after the last item is
		// deleted.
		trackEvent(eventEmpty, pageName);
	}

	@Override
	public void onInserted(TaskRecord theme) {
		themes.add(0, theme);
		showThemes();
	}

	@Override
	public void onDeleted(TaskRecord theme) {
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			// A null theme, a null task id or an empty list leaves everything unchanged.
			if (theme != null && theme.getTaskId() != null && themes.size() > 0) {
				for (TaskRecord item : themes) {
					if (theme.getTaskId().equals(item.getTaskId())) {
						themes.remove(item);
						// Only the first matching task id is removed; breaking right after remove
						// also keeps the foreach from stepping over a modified ArrayList, which
						// would throw.
						break;
					}
				}
				// Refreshes even when no match was found, then falls back to the empty view once
				// the last theme is gone.
				themeAdapter.notifyDataSetChanged();
				if (themes.size() <= 0) {
					showEmpty();
				}
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	public void onClick(View v) {
		// The time string is never empty, so this condition holds and every click reaches the
		// body.
		if(!TextUtils.isEmpty(StringLookup.decode(""))||!TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			try {
				if(activity!=null&&activity.getThemeController()!=null) {
					activity.getThemeController().playClickSound();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (v == titleView) {
				trackEvent(eventTitleClick, pageName);
				activity.onBackPressed();
			} else if (v == likeButton) { //去喜欢
				trackEvent(eventLike, pageName);
				Intent goLikeIntent = new Intent(activity, AppConfig2.class);
				goLikeIntent.putExtra(StringLookup.decode(""), 1);
				activity.startActivity(goLikeIntent);
				activity.onBackPressed();
			} else if (v != this && Math.abs(lastClickTime - System.currentTimeMillis()) > 1000) {
				lastClickTime = System.currentTimeMillis();
				// The clicked view's tag is cast to TaskRecord; a view with no tag does nothing
				// further.
				TaskRecord theme = (TaskRecord) v.getTag();
				if (theme != null) {
					// When launchPackageActivity returns true, back-press exit is turned off and
					// no detail page opens.
					if (WallpaperSetter.launchPackageActivity(getContext(),theme.getTaskId())) {
						activity.setBackPressedExit(false);
					} else {
						trackEvent(eventThemeClick, theme.getTaskId());
						int styleType = theme.getType();
						// Types 2 and 3 open the DIY detail layout, all other types the standard
						// one; each detail view is inited before setTheme and then shown as a new
						// page.
						if (styleType == 3||styleType == 2) {
							DIYThemeDetail themeDetail = (DIYThemeDetail) LayoutInflater.from(getContext()).inflate(R.layout.diy_theme_detail, null);
							themeDetail.init();
							themeDetail.setTheme(theme);
							activity.showPage(themeDetail);
						} else {
							ThemeDetail themeDetail = (ThemeDetail)
									LayoutInflater.from(getContext()).inflate(R.layout.theme_detail, null);
							themeDetail.init();
							themeDetail.setTheme(theme);
							activity.showPage(themeDetail);
						}
					}
				}
			}
		}

		int iCount = 0;

		for(int i=0;i<=2;i++){
			if(iCount/2 == 0){
				iCount--;
			}else{
				iCount++;
			}
		}
	}

	private int getItemCount() {
		// Rows needed at three per row, rounded up: 7 themes give 7 / 3 = 2 plus 1 for the
		// remainder, so 3.
		return themes.size() / 3 + (themes.size() % 3 == 0 ? 0 : 1);
	}

	/**
	 * Swaps the id for CacheEntry3.buildFileName(themeId) when that is non-null, then logs the
	 * event with it through EventReporter4; the set is never empty after its adds, so the event is
	 * always logged.
	 */
	private void trackEvent(String eventName, String themeId) {
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			String fileName = CacheEntry3.buildFileName(themeId);
			if (fileName != null) {
				themeId = fileName;
			}
			EventReporter4.getInstance().logEvent(false,
					StringLookup.decode(""), StringLookup.decode(""),
					eventName, StringLookup.decode(""), themeId);
		}
		int sdk = Build.VERSION.SDK_INT;
	}

	@Override
	public void onStart2() {
	}

	@Override
	public void onStop2() {
	}

	@Override
	public Bundle getResult() {
		return null;
	}

	@Override
	public boolean getPendingTransition() {
		return true;
	}

	@Override
	public boolean handlesBack() {
		return false;
	}
}
