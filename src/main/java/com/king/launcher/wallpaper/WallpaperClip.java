/*
 * A full-screen page that lets the user crop a source bitmap into a wallpaper, switch between a
 * fixed single-screen and a scrollable multi-screen crop, preview the result and apply it.
 * setClipSource hands the bitmap and a DebugFlags2 calculator to the clip view and the shadow
 * overlay; onFinishInflate binds the child views; attachTo stores the hosting AppConfig2. Clicks
 * route to preview, mode switch or save, and the preview and save paths build the cropped bitmap
 * off the calling thread through getClippedBitmap. setClipSource must run before a preview or
 * save, and attachTo before any click, because both paths dereference the calculator and the host.
 */
package com.king.launcher.wallpaper;

import app.util.AppConfig2;
import app.util.DebugFlags2;
import app.util.DeviceCompat;
import app.util.LockMonitor;
import app.util.Logger7;
import app.util.PathResolver;
import app.util.StringDecoder;
import app.util.SweepProgressDrawable;
import app.util.WallpaperSetter;
import app.util.AppLog2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Page implementation that also listens to LockMonitor, whose onEvent signals that the wallpaper
 * was applied, and handles clicks for all of its own buttons.
 */
public class WallpaperClip extends FrameLayout implements LockMonitor.Listener, View.OnClickListener, PageActivity.Page {

    private ImageView previewButton; //预览按钮
    private ImageView previewImage; //预览图片
    private TextView singleScreenText; //固定屏幕（即单屏）
    private TextView multiScreenText; //可滚动（即多屏）
    private WallpaperClipImageView clipView; //壁纸裁切视图
    /**
     * Computes the cropped bitmap from the clip view's display rectangle and reports the current
     * screen mode; null until setClipSource is called.
     */
    private DebugFlags2 calculateManager; //壁纸计算管理类
    /**
     * Overlay shown while a preview is built or a wallpaper is saved; while it is visible,
     * handlesBack swallows the back key.
     */
    private View settingWallpaperView; //设置壁纸等待进度条
    private WallpaperManager wallpaperManager; //壁纸管理类
    private View progressText; //正在处理文本
    public Context context = null; //上下文
    /**
     * Starts as true, so the first click on the single-screen option does nothing;
     * updateScreenMode only reacts when the requested mode differs from this value.
     */
    private boolean singleScreen = true; //true代表单屏，false代表多屏
    private ProgressBar progressBar; //进度条
    private TextView setWallpaperButton; //设置壁纸按钮
    private CustomWallpaperShadowView shadowView; //壁纸阴影视图
    /**
     * Hosting page, set in attachTo only when the container is an AppConfig2; clicks, previews and
     * results all call into it, so they fail while it is still null.
     */
    private AppConfig2 pageActivity; //页面
    private static final String logTag = StringDecoder.decode(""); //日志标签

    /**
     * The clip view and the shadow overlay share the same calculator instance, so a crop made in
     * one is reflected in the other and in the saved bitmap.
     */
    public void setClipSource(DebugFlags2 calculateManager, Bitmap source) {
        this.calculateManager = calculateManager;
        clipView.setSource(this.calculateManager, source);
        shadowView.setWallpaperClipCalculateManager(this.calculateManager);
    }

    public WallpaperClip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        int tmp = 0;
        for (int j = 0; j <= 7; j++) {
            if (tmp / 2 == 0) {
                tmp--;
            } else {
                tmp++;
            }
        }
        super.onFinishInflate();
        findViewById(R.id.wp_clip_title).setOnClickListener(this);

        previewButton = (ImageView)findViewById(R.id.wp_clip_preview_bt);
        previewButton.setOnClickListener(this);

        setWallpaperButton = (TextView)findViewById(R.id.wp_clip_set_wallpaper_bt);
        // The button label comes from the string resource and is upper-cased at runtime rather
        // than stored that way.
        setWallpaperButton.setText(getResources().getString(R.string.set_as_wallpaper).toUpperCase());
        setWallpaperButton.setOnClickListener(this);

        previewImage = (ImageView)findViewById(R.id.wp_clip_preview);
        previewImage.setOnClickListener(this);

        clipView = (WallpaperClipImageView)findViewById(R.id.wp_clip_launcher_clip_preview);

        singleScreenText = (TextView)findViewById(R.id.wp_clip_single_screen);
        multiScreenText = (TextView)findViewById(R.id.wp_clip_muti_screen);
        multiScreenText.setOnClickListener(this);
        singleScreenText.setOnClickListener(this);

        settingWallpaperView = findViewById(R.id.wp_clip_setting_wallpaper);
        progressBar = (ProgressBar)findViewById(R.id.wp_clip_setting_wallpaper_progress);
        progressBar.setIndeterminateDrawable(new SweepProgressDrawable(getContext(), 3));
        progressText = findViewById(R.id.wp_clip_progress_text);

        shadowView = (CustomWallpaperShadowView)findViewById(R.id.wallpaper_shadow);
        // The shadow view lies over the clip view and would otherwise take the touches, so it
        // forwards them to the clip view's own touch listener, letting the user pan and scale
        // through the overlay.
        shadowView.setOnTouchListener(clipView.getTouchListener());
        initOnCreate();
    }

    private void initOnCreate() {
        HashSet mMScrollerTypes = new HashSet(5);
        mMScrollerTypes.add(StringDecoder.decode(""));
        mMScrollerTypes.add(StringDecoder.decode(""));
        if (mMScrollerTypes.isEmpty()) return;
        mMScrollerTypes.add(StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        boolean logged = true;
        try {
            ArrayList arrayList = new ArrayList(9);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                logged = false;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrayList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logged = false;
        }

        // The view dispatch below runs only if the logging step above completed without throwing.
        if (logged) {
            switch (v.getId()) {
                case R.id.wp_clip_title:
                    // The title bar acts as a back button.
                    pageActivity.onBackPressed();
                    break;
                case R.id.wp_clip_preview_bt:
                    showPreview(true);
                    break;
                case R.id.wp_clip_set_wallpaper_bt:
                    // If the source is already the current wallpaper, the page shows a notice and
                    // closes instead of setting it again.
                    if (pageActivity.isCurrentWallpaper()) {
                        Toast.makeText(getContext(), R.string.theme_current_no_set_wallpaper, Toast.LENGTH_SHORT).show();
                        pageActivity.finish();
                    } else {
                        saveClippedWallpaper();
                    }
                    break;
                case R.id.wp_clip_single_screen:
                    updateScreenMode(true);
                    break;
                case R.id.wp_clip_muti_screen:
                    updateScreenMode(false);
                    break;
                case R.id.wp_clip_preview:
                    showPreview(false);
                    break;
                default:
                    break;
            }
        }
        if (BaseApplication.getAppContext() == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
    }

    @Override
    public void attachTo(PageActivity container) {
        boolean logged = true;
        try {
            ArrayList<String> arrayList = new ArrayList<String>(1);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                logged = false;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrayList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logged = false;
        }

        // Setup is skipped for any container that is not an AppConfig2, leaving pageActivity and
        // wallpaperManager null.
        if (logged && container instanceof AppConfig2) {
            pageActivity = (AppConfig2)container;
            setPadding(0, 0, 0, 0);
            // Bottom padding equal to the navigation bar height keeps the preview image from
            // sliding under the system navigation bar.
            previewImage.setPadding(0,0,0, PathResolver.getNavigationBarHeight(getContext()));
            wallpaperManager = WallpaperManager.getInstance(getContext());
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onPause() {
        // Releases the clip view, detaches the forwarded touch listener and removes every child;
        // the view fields still point at the detached children afterwards.
        clipView.release();
        shadowView.setOnTouchListener(null);
        removeAllViews();
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean handlesBack() {
        boolean returnFlag = false;

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        // While a wallpaper is being saved the back key is consumed and ignored, so the page
        // cannot close mid-save; otherwise an open preview is closed first, and only when neither
        // applies does the host handle back.
        if (settingWallpaperView.getVisibility() == VISIBLE) {
            returnFlag = true;
        } else if (previewImage.getVisibility() == VISIBLE) {
            showPreview(false);
            returnFlag = true;
        }
        AppLog2.info(StringDecoder.decode(""), "" + StringDecoder.decode("") + System.currentTimeMillis());
        return returnFlag;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in saveClippedWallpaper, so a result arriving after the
        // page is gone is not delivered here.
        LockMonitor.unregister(this);
    }

    private void updateScreenMode(final boolean singleScreen) {
        // The switch only happens on API 16 or newer and only when the mode actually changes; on
        // older releases the page keeps its initial single-screen mode.
        if ((Build.VERSION.SDK_INT >= 16) && (this.singleScreen != singleScreen)) {
            this.singleScreen = singleScreen;
            if (singleScreen) {
                //单屏
                Drawable drawablePx = getResources().getDrawable(R.drawable.wp_clip_fix_on_bt);
                // setCompoundDrawables needs explicit bounds, so each icon is sized to its own
                // minimum width and height before being placed above the label text.
                drawablePx.setBounds(0, 0, drawablePx.getMinimumWidth(), drawablePx.getMinimumHeight());

                Drawable drawablePx2 = getResources().getDrawable(R.drawable.wp_clip_scrollable_off_bt);
                drawablePx2.setBounds(0, 0, drawablePx2.getMinimumWidth(), drawablePx2.getMinimumHeight());

                singleScreenText.setCompoundDrawables(null, drawablePx, null, null);
                multiScreenText.setCompoundDrawables(null, drawablePx2, null, null);
            } else {
                //多屏
                Drawable drawablePx = getResources().getDrawable(R.drawable.wp_clip_fix_off_bt);
                drawablePx.setBounds(0, 0, drawablePx.getMinimumWidth(), drawablePx.getMinimumHeight());

                Drawable drawablePx2 = getResources().getDrawable(R.drawable.wp_clip_scrollable_on_bt);
                drawablePx2.setBounds(0, 0, drawablePx2.getMinimumWidth(), drawablePx2.getMinimumHeight());

                singleScreenText.setCompoundDrawables(null, drawablePx, null, null);
                multiScreenText.setCompoundDrawables(null, drawablePx2, null, null);
            }

            // Both the clip view and the shadow overlay take the new mode so the crop frame and
            // its shading stay in step.
            clipView.setSingleScreen(singleScreen);
            shadowView.setSingleScreen(singleScreen);
        }
        ArrayList list = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }
        if (list.isEmpty()) return;
    }

    private void showPreview(final boolean changeBg) {
        String str = StringDecoder.decode("");
        int strLength = str.length();
        StringBuilder builder = new StringBuilder(1024);
        builder.append(str).append(StringDecoder.decode(""));
        for (int k = strLength - 1; k >= 0; k--) {
            builder.append(str.charAt(k));
        }

        String result = builder.toString();
        if (!result.isEmpty()) {
            // false closes the preview, releases the host's busy state and clears both the
            // background and the image so the preview bitmaps are no longer referenced by the
            // view.
            if (!changeBg) {
                pageActivity.setBusy(false);
                setPadding(0,0,0,0);
                previewImage.setVisibility(View.GONE);
                DeviceCompat.setBackgroundCompat(previewImage, (Drawable)null);
                previewImage.setImageBitmap(null);
            } else {
                // true marks the host busy and shows the overlay without the progress text, then
                // builds the preview on a background thread.
                pageActivity.setBusy(true);
                showLoading(false);
                ThreadManager.post(2, new Runnable() {
                    public void run() {
                        // The cropped bitmap goes behind the preview as its background, and a
                        // bitmap decoded from a file in the app's files directory is drawn on top
                        // of it.
                        final Bitmap clipped = getClippedBitmap(true);
                        boolean result = clipped != null && !clipped.isRecycled();
                        Bitmap bmp = null;
                        if (result) {
                            File file = new File(getContext().getFilesDir(), StringDecoder.decode(""));
                            // A missing file makes decodeFile return null, so the null check below
                            // turns a missing file into a failure.
                            result = file.exists();
                            try {
                                bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                            } catch (OutOfMemoryError e) {
                                try {
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    // On OutOfMemoryError the decode is retried at inSampleSize 2,
                                    // which halves width and height and so uses about a quarter of
                                    // the memory, for example 1080x1920 becomes 540x960; a second
                                    // failure leaves bmp null.
                                    opts.inSampleSize = 2;
                                    bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                                } catch (OutOfMemoryError ee) {
                                    bmp = null;
                                }
                            }
                            if (!(bmp != null)) {
                                result = false;
                            }
                        }

                        if (result) {
                            final Bitmap finalBitmap = bmp;
                            // View changes must happen on the UI thread, so both outcomes post
                            // back through the host before hiding the overlay.
                            pageActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    hideLoading();
                                    int allWidth;
                                    if (finalBitmap.getWidth() > PathResolver.getScreenWidth() / 2) {
                                        allWidth = finalBitmap.getWidth();
                                    } else {
                                        allWidth = finalBitmap.getWidth() * 2;
                                    }
                                    int pewpx = (PathResolver.getScreenWidth() - allWidth) / 2;

                                    setPadding(0,0,0,0);
                                    previewImage.setPadding(0,0,0,0);
                                    previewImage.setVisibility(View.VISIBLE);

                                    DeviceCompat.setBackgroundCompat(previewImage, new BitmapDrawable(context.getResources(), clipped));
                                    previewImage.setImageBitmap(finalBitmap);
                                }
                            });
                        } else {
                            pageActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    hideLoading();
                                    // Any failure, whether no crop, a recycled crop or an
                                    // undecodable file, ends with the same retry message.
                                    Toast.makeText(pageActivity, R.string.launcher_load_fail_retry, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    private void saveClippedWallpaper() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.report(logTag, StringDecoder.decode(""));
        // The listener is registered before the work starts so the completion event from
        // LockMonitor reaches onEvent; success is reported only through that event, never directly
        // from this method.
        LockMonitor.register(this);
        // true shows the progress text as well as the spinner, unlike the preview path.
        showLoading(true);
        ThreadManager.post(2, new Runnable() {
            public void run() {
                try {
                    Bitmap clipped = getClippedBitmap(false);
                    if (clipped != null) {
                        // The calculator's own single-screen flag, not this view's field, decides
                        // how the wallpaper is applied.
                        WallpaperSetter.setWallpaper(getContext(), clipped, calculateManager.isSingleScreenMode(), false, false);

                        // With the debug flag on, the cropped bitmap and a drawing-cache snapshot
                        // of this whole page are written as lossless PNGs to the external files
                        // directory, for comparing the crop with what was on screen.
                        if (DebugFlags2.enabled) {
                            FileOutputStream out = new FileOutputStream(new File(
                                PathResolver.getExternalFilesDirectory(context), StringDecoder.decode("")));
                            clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
                            setDrawingCacheEnabled(true);
                            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + new File(
                                PathResolver.getExternalFilesDirectory(context), StringDecoder.decode("")).getAbsolutePath());

                            Bitmap srcBg = getDrawingCache();
                            FileOutputStream bgOut = new FileOutputStream(new File(
                                    PathResolver.getExternalFilesDirectory(context), StringDecoder.decode("")));
                            srcBg.compress(Bitmap.CompressFormat.PNG, 100, bgOut);
                            destroyDrawingCache();
                            setDrawingCacheEnabled(false);


                            Log.d(StringDecoder.decode(""), StringDecoder.decode("")
                                    + new File(PathResolver.getExternalFilesDirectory(context), StringDecoder.decode("")).getAbsolutePath());
                        }

                        // The bitmap is recycled once it has been handed to WallpaperSetter and
                        // written out, so it must not be used afterwards.
                        clipped.recycle();
                    } else {
                        // A null crop and any Throwable, including OutOfMemoryError or a failed
                        // file write, both end as a failure report.
                        onWallpaperSetResult(false);
                    }
                } catch (Throwable err) {
                    Logger7.report(StringDecoder.decode(""), StringDecoder.decode("") + err.getMessage());
                    onWallpaperSetResult(false);
                }
            }
        });
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onEvent() {
        // Called when LockMonitor reports its event; this is the only path that reports a
        // successful save.
        onWallpaperSetResult(true);
    }

    private void onWallpaperSetResult(final boolean success) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // On success the host page is finished, on failure a message is shown, and the loading
        // overlay is hidden in both cases.
        ThreadManager.post(0, new Runnable() {
            public void run() {
                if (!success) Toast.makeText(pageActivity, R.string.wallpaper_set_fail, Toast.LENGTH_LONG).show();
                if (success) pageActivity.finish();
                hideLoading();
            }
        });
        try {
            ArrayList list = new ArrayList(10);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap getClippedBitmap(boolean log) {
        // prepareClip runs first so the display rectangle read next matches the clip view's
        // current pan and zoom.
        clipView.prepareClip();
        RectF visibleRect = clipView.getDisplayRect();
        Bitmap result = null;
        try {
            // Any Throwable from the calculation is logged and swallowed, so callers get null
            // instead of an exception and treat it as failure.
            result = calculateManager.calculateBitmap(visibleRect, log);
        } catch (Throwable err) {
            Logger7.report(logTag, StringDecoder.decode("") + err.getMessage());
            Logger7.error("", StringDecoder.decode("") + err);
        }

        String str = StringDecoder.decode("");
        int strLength = str.length();
        StringBuilder builder = new StringBuilder(1024);
        builder.append(str).append(StringDecoder.decode(""));
        for (int k = strLength - 1; k >= 0; k--) {
            builder.append(str.charAt(k));
        }

        String iconBufferStr = builder.toString();
        if (iconBufferStr.isEmpty()) return null;

        return result;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    /**
     * Disables the preview and set-wallpaper buttons so a second preview or save cannot start
     * while one is running; the flag only chooses whether the progress text is shown.
     */
    private void showLoading(boolean showLog) {
        settingWallpaperView.setVisibility(View.VISIBLE);
        progressText.setVisibility(showLog ? View.VISIBLE : View.GONE);
        previewButton.setClickable(false);
        setWallpaperButton.setClickable(false);
    }

    /**
     * Undoes showLoading; every preview and save outcome calls it, so the buttons become clickable
     * again.
     */
    private void hideLoading() {
        previewButton.setClickable(true);
        setWallpaperButton.setClickable(true);
        settingWallpaperView.setVisibility(View.GONE);
    }

    /**
     * The page is its own content view.
     */
    @Override
    public View getContent() {
        return this;
    }
}
