/*
 * Lets the user pick an icon size level on a range seekbar and applies it to the launcher. When
 * the user picks a new level, the view stores it, resets the icon size caches and display
 * parameters, and shows a loading mask. About 100 ms later it reloads the model data, and once
 * loading completes it waits 10 s before refreshing the workspace and hiding the mask. The
 * selectedIndex and changing fields carry state across these callbacks, and tryDismiss refuses to
 * close while changing is true. onFinishInflate must run first because it resolves every child
 * view the other methods use.
 */
package com.king.launcher.modify_icon;

import app.util.AppLog2;
import app.util.SettingsStore2;
import app.util.FontManager;
import app.util.GlTextureDrawable;
import app.util.IconLabelRenderer;
import app.util.IconSizeHelper;
import app.util.ImageUtils2;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.LiveWallpaperView;
import app.util.PathResolver;
import app.util.EventReporter4;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.king.launcher.FolderIcon;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 图标尺寸选择视图，使用滑动条切换不同的图标尺寸等级。
 * 切换尺寸时显示加载遮罩和动画，保存新的等级并重新加载桌面数据。
 * 该视图继承GLFrameLayout。
 */
public class ModifyAppIconView extends GLFrameLayout implements RangeSeekbar.OnRangeChangeListener, GLView.OnClickListener {
	/**
	 * Fallback level used whenever the stored level is negative; it is also the seekbar tick that
	 * is always highlighted.
	 */
	private static final int LEVEL_POSITIONING = 2;
	private Launcher iconController;
	private RangeSeekbar seekBar;
	private GLFrameLayout markLayer;
	private GLImageView loadingImage;
	private Animation loadingAnimation;
	/**
	 * Starts at -1 until onFinishInflate reads the stored level; onRangeChanged compares against
	 * it so that repeated reports of the same index do nothing.
	 */
	private int selectedIndex = -1;
	/**
	 * Set when a new level is chosen and cleared only at the end of the delayed workspace refresh.
	 */
	private boolean changing = false;
	private GLTextView appIconSizeView;
	private GLView panelView;

	/**
	 * 构造函数，用于XML布局的创建
	 *
	 * @param context 上下文
	 * @param attrs   属性集
	 */
	public ModifyAppIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		HashSet<String> keys = new HashSet<>();
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		if (!keys.isEmpty()) {
			keys.add(StringLookup.decode(""));
			super.onFinishInflate();

			setOnClickListener(this);
			// This launcher callback is captured once here and used later in applyIconChange to
			// refresh the workspace.
			iconController = LauncherCore.getInstance().getCallback();

			// 初始化SeekBar滑动条和监听器
			seekBar = (RangeSeekbar) findViewById(R.id.seekbar);
			seekBar.setOnRangeChangeListener(this);
			final int iconLevel = SettingsStore2.getInstance().getIconSizeLevel();
			// 保障iconLevel不小于零
			selectedIndex = (iconLevel < 0 ? LEVEL_POSITIONING : iconLevel);
			// For example, a stored -1 gives progress 2 and a stored 4 stays 4; there is no upper
			// bound check here.
			seekBar.setProgress(selectedIndex);
			seekBar.setHighlightedTick(LEVEL_POSITIONING);
			// 设置字体
			seekBar.setLabelTypeface(FontManager.getInstance().getTypeface());

			// 初始化加载遮罩层和图片
			markLayer = (GLFrameLayout) findViewById(R.id.modify_icon_mark);

			loadingImage = (GLImageView) findViewById(R.id.modify_icon_londing);
			loadingImage.setFreeLayoutEnabled(true);

			// 初始化当前图标尺寸显示
			appIconSizeView = (GLTextView) findViewById(R.id.app_icon_size);

			// 初始化加载动画
			loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.weather_loading);
			loadingAnimation.setInterpolator( new LinearInterpolator());

			// 初始化面板视图，加上导航栏的高度
			panelView = findViewById(R.id.modify_icon_panel);
			int navHeight = PathResolver.getNavigationBarHeight(getContext());
			GLFrameLayout.LayoutParams lp = (GLFrameLayout.LayoutParams) panelView.getLayoutParams();
			// The inflated height grows by the navigation bar height, e.g. a 300 px panel with a
			// 48 px bar becomes 348 px.
			lp.height += navHeight;
			panelView.setLayoutParams(lp);

			// 初始化面板背景
			updatePanelBackground(false);
			appIconSizeView.setTypeface(FontManager.getInstance().getTypeface());
		}
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
		}
	}

	/**
	 * 设置加载状态
	 * @param loading true表示加载等待，显示遮罩和动画
	 */
	private void setLoadingState(boolean loading) {
		// API 16以下不设置动画
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (loading) {
				// The mask and the animation change together, so below API 16 the mask keeps
				// whatever visibility the layout gave it.
				markLayer.setVisibility(View.VISIBLE);
				loadingImage.startAnimation(loadingAnimation);
			} else {
				markLayer.setVisibility(View.INVISIBLE);
				loadingImage.clearAnimation();
			}
		}
		try {
			ArrayList<String> list = new ArrayList<>(9);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			int size = list.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.verboseDefault(new StringBuffer().append("").append(list.get(i)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新滑动条位置为保存的图标尺寸等级，并显示该视图
	 */
	public void refreshSelection() {
		int iconLevel = SettingsStore2.getInstance().getIconSizeLevel();
		if (iconLevel != seekBar.getProgress()){
			// Only the seekbar moves here; selectedIndex keeps the value last set by
			// onFinishInflate or onRangeChanged.
			seekBar.setProgress(iconLevel < 0 ? LEVEL_POSITIONING : iconLevel);
		}
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * 尝试关闭该视图。尺寸切换未完成时不允许关闭；关闭时上报所选的尺寸等级。
	 * @return true表示已关闭，false表示未关闭
	 */
	public boolean tryDismiss() {
		boolean verified = true;
		try {
			ArrayList<String> list = new ArrayList<>(5);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			int size = list.size();
			if (size == 0) {
				verified = false;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.verboseDefault(new StringBuffer().append("").append(list.get(i)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			verified = false;
		}
		// 如果尺寸切换未完成，则不允许离开
		if (verified && !this.changing){
			this.setVisibility(View.INVISIBLE);
			// The reported level is one-based, so index 2 is sent as "3".
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(selectedIndex+1));
			AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
			return true;
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return false;
	}

	@Override
	public void onRangeChanged(int index ) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		// A callback with the index already selected skips the whole save and reload.
		if (selectedIndex != index){
			// Set before any work starts so that tryDismiss is blocked for the entire change.
			changing = true;
			selectedIndex = index;

			// 设置加载状态
			setLoadingState(true);

			// 保存新的图标尺寸等级
			SettingsStore2.getInstance().setIconSizeLevel(index);
			// Runs after the level is saved and before the delayed reload, so caches and display
			// parameters are reset before model data loads.
			refreshLauncher();

			// 延迟执行图标变更
			ThreadManager.postDelayed(0, new Runnable() {
				@Override
				public void run() {
					applyIconChange();
				}
			}, 100L);
		}
		if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
		}
	}
	/** 应用图标变化，重新加载桌面数据，之后延迟刷新工作区并结束加载状态 */
	private void applyIconChange() {
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());

		// The runnable passed to loadData schedules the final refresh; changing stays true until
		// that refresh has run.
		LauncherCore.getInstance().getModel().loadData(null, new Runnable() {
			@Override
			public void run() {
				ThreadManager.postDelayed(0, new Runnable() {
					@Override
					public void run() {
						// Uses the callback captured at inflate, whereas the cache clear below
						// fetches the callback again and checks it for null.
						iconController.refreshWorkspace();
						// 清除工作区缓存
						Launcher ldh = LauncherCore.getInstance().getCallback();
						if (ldh!=null && ldh.getWorkspace()!=null){
							ldh.getWorkspace().clearCache();
						}
						setLoadingState(false);
						// Cleared last, so the view can only be dismissed after the mask is
						// hidden.
						changing = false;
					}
				},10000L);
			}
		});

		if (BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
		}

	}
	/** 图标尺寸变化后重置相关缓存和显示参数 */
	private void refreshLauncher() {
		// Resets folder previews and label rendering. The icon size is then recomputed by init
		// before getIconSize passes it to ImageUtils2, and the display is re-initialised last.
		FolderIcon.invalidatePreviewCache();
		IconLabelRenderer.reset();

		IconSizeHelper.getInstance().init(getContext());
		ImageUtils2.setSize( IconSizeHelper.getInstance().getIconSize());

		LauncherCore.getInstance().initDisplay(getContext());
	}

	/**
	 * 更新面板背景。
	 * Dock隐藏时，或forceUpdate为true且处于深色模式时使用纯色背景，否则使用壁纸背景。
	 *
	 * @param forceUpdate true表示深色模式下也使用纯色背景
	 */
	private void updatePanelBackground(boolean forceUpdate) {
		// API 16以下不设置
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			boolean dockHidden = LauncherCore.getInstance().getCallback().isDockHidden();

			// For example, a visible dock with forceUpdate true uses the solid colour in dark mode
			// and the wallpaper texture in light mode; alpha 230 of 255 leaves the grey slightly
			// see-through.
			if (dockHidden || (forceUpdate && ThemeManager.getInstance().isDarkMode())) {
				panelView.setBackground(new ColorDrawable(Color.argb(230, 38, 38, 38)));
			} else {
				GlTextureDrawable bg1 = new GlTextureDrawable(LiveWallpaperView.sharedHolder);
				panelView.setBackground(bg1);
			}
		}
		BaseApplication.getAppContext();
	}

	/**
	 * 样式变化回调，重新设置面板背景。
	 *
	 * @param skinName 未使用
	 */
	public void onStyleChanged(String skinName) {
		// Passes true so that a switch to dark mode also gives the panel the solid colour.
		updatePanelBackground(true);
	}

	@Override
	public void onClick(GLView target) {
		// Only clicks on this view's own area, not on its children, try to close it; the result is
		// ignored, so a click during a change does nothing.
		if (target == this) {
			// 点击视图自身区域时尝试关闭
			tryDismiss();
		}
	}
}
