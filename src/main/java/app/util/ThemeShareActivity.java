/*
 * Runs a screen for sharing or submitting a theme that arrives as JSON in the launch intent.
 * onCreate parses that JSON into rootJson, themeJson, shareJson and a CacheEntry3 config, and
 * registers a fresh task id with AppSettings2. After the first layout pass it fills the preview
 * from the theme's first picture and the background from the current wallpaper, both sized to the
 * measured preview height, and wires click handling. A click on the submit button may start an
 * upload under a loading dialog, held in loadingDialog and released by dismissLoading. Either a
 * share result or an ACTION_SHARE_DONE broadcast marks the task finished and closes the screen.
 */
package app.util;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.theme.cmclub.ThemeSyClubActivity;
import com.king.launcher.wallpaper.upload.UploadType;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeShareActivity extends CustomActivity {
    /**
     * Whole intent JSON; themeJson and shareJson are read from it, and themeConfig is built from
     * themeJson. parseIntentData sets all four, and later code reads them without re-checking.
     */
    private JSONObject rootJson = null;
    private JSONObject themeJson = null;
    private JSONObject shareJson = null;
    private CacheEntry3 themeConfig = null;
    public final static String SHARE_KEY_DATA = StringDecoder.decode("");
    public final static String ACTION_SHARE_DONE = StringDecoder.decode("");
    private static final String KEY_THEME_INFO = StringDecoder.decode("");
    /**
     * Created and registered in onCreate, unregistered and cleared in onDestroy, so the two calls
     * stay paired over the activity's life.
     */
    private ShareResultReceiver shareResultReceiver;
    /**
     * Random UUID registered with AppSettings2 as a type 12 task. It is finished with status 1
     * after a share result or status 2 after the done broadcast, and stays null if parsing failed.
     */
    private String shareTaskId;
    /**
     * At most one dialog is held at a time: uploadTheme dismisses any earlier one before creating
     * a new one, and dismissLoading nulls the field after dismissing.
     */
    private ThemeApplyDialog loadingDialog = null;
    private String payloadJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);
        // finish() inside parseIntentData only asks for the activity to close, so the rest of
        // onCreate, including inflating and registering the receiver, still runs afterwards.
        parseIntentData();
        View mRootView = LayoutInflater.from(this).inflate(R.layout.theme_diy_share_layout, null);
        // setupScreen reads the preview's measured height, which is zero before layout, so it is
        // deferred to the first global layout callback.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setupScreen();

                // removeOnGlobalLayoutListener exists only from API 16; older releases offer the
                // same removal under the deprecated name. Removing the listener makes setupScreen
                // run exactly once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        setContentView(mRootView);

        shareResultReceiver = new ShareResultReceiver();
        // Any broadcast carrying ACTION_SHARE_DONE reaches ShareResultReceiver while this activity
        // is alive.
        registerReceiver(shareResultReceiver, new IntentFilter(ACTION_SHARE_DONE));
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before the receiver is removed and the superclass call runs.
        dismissLoading();
        unregisterReceiver(shareResultReceiver);
        shareResultReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void parseIntentData() {
        String xValue = StringDecoder.decode("");
        int xLen = xValue.length();
        StringBuilder xSb = new StringBuilder(new StringBuffer().append(xValue).append(StringDecoder.decode("")).toString());
        for (int i = xLen - 1; i >= 0; i--) {
            xSb.append(xValue.charAt(i));
        }
        String xString = xSb.toString();
        // A missing intent or a missing data extra closes the screen before any JSON is touched.
        if (getIntent() == null || getIntent().getStringExtra(StringDecoder.decode("")) == null) {
            finish();
            return;
        }
        payloadJson = getIntent().getStringExtra(StringDecoder.decode(""));
        try {
            String rawJson = getIntent().getStringExtra(StringDecoder.decode(""));
            rootJson = new JSONObject(rawJson);
            // getJSONObject throws when the key is absent, which lands in the catch and closes the
            // screen. The theme-info object uses optJSONObject, which returns null instead, and
            // the null check below handles that case.
            themeJson = rootJson.getJSONObject(StringDecoder.decode(""));
            shareJson = rootJson.optJSONObject(KEY_THEME_INFO);
            themeConfig = CacheEntry3.fromJson(themeJson);
            // The task is registered only when all three parsed pieces exist, so shareTaskId is
            // non-null only for a fully parsed intent.
            if (themeJson == null || shareJson == null || themeConfig == null) {
                finish();
            } else {
                shareTaskId = UUID.randomUUID().toString();
                AppSettings2.getInstance().addTask(shareTaskId);
                AppSettings2.getInstance().setTaskType(shareTaskId, 12);
            }
        } catch (JSONException e) {
            finish();
        }
    }

    private void setupScreen() {
        Context context = BaseApplication.getAppContext();
        // Setup stops only when a context exists yet reports no package name. A null context does
        // not stop it.
        if (context != null && context.getPackageName() == null) {
            AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        Launcher callback = LauncherCore.getInstance().getCallback();
        ImageView preview = findViewById(R.id.screenshot);
        // computeImageSize turns the preview's laid-out height into a width and height pair, and
        // the same pair sizes both the preview picture and the background.
        int[] size = computeImageSize(preview.getHeight());
        int width = size[0];
        int height = size[1];
        Bitmap previewBitmap = loadSavedBitmap(width, height);
        if (previewBitmap != null) {
            preview.setImageBitmap(previewBitmap);
        }
        Bitmap bg = null;
        // The wallpaper background needs the launcher's workspace offset, so it is built only when
        // LauncherCore has a callback.
        if (callback != null) {
            bg = createBlurredWallpaper(ThemeShareActivity.this, callback, width, height);
        }
        if (bg != null) {
            // If wrapping the bitmap runs out of memory, the root keeps its layout background.
            try {
                Drawable d = new BitmapDrawable(getResources(), bg);
                DeviceCompat.setBackgroundCompat(findViewById(R.id.root), d);
            } catch (OutOfMemoryError oom) {
            }
        }
        ThemeShareHelper.initShare(callback, shareJson.optString(StringDecoder.decode("")));
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject publishObj = null;
                // The stored publish result is read again on every click. An empty or malformed
                // value leaves publishObj null, so no theme id is found.
                String publishResult = AppSettings2.getInstance().getPublishResult();
                String publishThemeId = null;
                if (!TextUtils.isEmpty(publishResult)) {
                    try {
                        publishObj = new JSONObject(publishResult);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Branches on the clicked view's id. Only the submit button, close button and root
                // view get this listener below, so a click on the root matches no case and does
                // nothing.
                switch(v.getId()) {
                    case R.id.share_theme_btn:
                        String themeId = null;
                        // A theme id comes from a nested object of the publish result. Any missing
                        // key leaves themeId null, and the event's last argument then takes the
                        // other of its two values.
                        if (publishObj != null) {
                            try {
                                JSONObject extJObject = publishObj.getJSONObject(StringDecoder.decode(""));
                                themeId = extJObject.getString(StringDecoder.decode(""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), themeId != null ? StringDecoder.decode("") : StringDecoder.decode(""));
                        ThemeShareHelper shareHelper = new ThemeShareHelper();
                        // The share result finishes the task with status 1, logs a non-null
                        // experiment string through reportResult, and then closes the screen. Both
                        // steps happen only when a task id exists. Cancelling leaves the screen
                        // open.
                        shareHelper.share(ThemeShareActivity.this, 2, themeId, themeConfig, new ThemeShareHelper.ShareCallback() {

                            @Override
                            public void onResult(String experiment) {
                                if (!TextUtils.isEmpty(shareTaskId)) {
                                    AppSettings2.getInstance().finishTask(shareTaskId, 1, true);
                                    if (experiment != null) {
                                        reportResult(experiment);
                                    }
                                    ThemeShareActivity.this.finish();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case R.id.submit_theme_btn:
                        String themeId1 = null;
                        // The club screen is launched on every submit click, before and regardless
                        // of whether an upload is started here.
                        ThemeSyClubActivity.launch(ThemeShareActivity.this, StringDecoder.decode(""), "", 4);
                        if (publishObj != null) {
                            try {
                                JSONObject extJObject = publishObj.getJSONObject(StringDecoder.decode(""));
                                themeId1 = extJObject.getString(StringDecoder.decode(""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An upload is started only when no published theme id was found. A theme
                        // that already has one just gets the club screen and the event.
                        if (TextUtils.isEmpty(themeId1)) {
                            boolean useShare = false;
                            if (shareJson != null) {
                                // uploadTheme shows the loading dialog before the upload begins.
                                // The upload callbacks or the fallback below take it down.
                                uploadTheme();
                                try {
                                    String themeName = shareJson.getString(StringDecoder.decode(""));
                                    String mSharePic = shareJson.optString(StringDecoder.decode(""));
                                    Bitmap bitmap = ThemeShareHelper.loadSharePicture(getBaseContext(), mSharePic);
                                    // The theme-info name is parsed as a Uri and passed along with
                                    // the share picture, the theme-info object and
                                    // UploadType.THEME. The callbacks post their dialog handling
                                    // through ThreadManager instead of touching the dialog inside
                                    // the callback itself.
                                    WallpaperFiles.shareWallpaper(getApplicationContext(), bitmap, Uri.parse(themeName), shareJson, UploadType.THEME, new WallpaperFiles.UploadCallback() {

                                        @Override
                                        public void onSuccess(String reason) {
                                            ThreadManager.post(0, new Runnable() {

                                                @Override
                                                public void run() {
                                                    ThemeShareActivity.this.dismissLoading();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String reason) {
                                            ThreadManager.post(0, new Runnable() {

                                                @Override
                                                public void run() {
                                                    ThemeShareActivity.this.onUploadFailed();
                                                    ThemeShareActivity.this.dismissLoading();
                                                }
                                            });
                                        }
                                    });
                                    // Set only when every step above returned without throwing.
                                    // Any Throwable, including a missing name key, leaves it false
                                    // so the fallback clears the dialog.
                                    useShare = true;
                                } catch (Throwable e) {
                                    useShare = false;
                                }
                            }
                            if (!useShare) {
                                onUploadFailed();
                                dismissLoading();
                            }
                        }
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    case R.id.close:
                        ThemeShareActivity.this.finish();
                        break;
                }
            }
        };
        findViewById(R.id.submit_theme_btn).setOnClickListener(listener);
        findViewById(R.id.close).setOnClickListener(listener);
        findViewById(R.id.root).setOnClickListener(listener);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the action counts as done, whatever it carries: the task is
            // finished with status 2 and the screen closes.
            if (!TextUtils.isEmpty(shareTaskId)) {
                AppSettings2.getInstance().finishTask(shareTaskId, 2, true);
            }
            ThemeShareActivity.this.finish();
        }
    }

    /**
     * Without an application context, only a warning is logged and no dialog is created.
     */
    private void uploadTheme() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            dismissLoading();
            loadingDialog = new ThemeApplyDialog(this);
            loadingDialog.setMessage("");
            // DialogStyleManager receives request id 1002 and a Callable that shows the dialog.
            // The Callable reports false when the dialog was cleared in the meantime or showing it
            // threw, and otherwise returns what showIfPossible returned.
            DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1002, new Callable() {

                @Override
                public Object call() throws Exception {
                    return tryShowLoading();
                }

                Boolean tryShowLoading() throws Exception {
                    try {
                        if (loadingDialog != null) {
                            boolean successfulAdLoad = loadingDialog.showIfPossible();
                            return successfulAdLoad;
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Can be called whether or not a dialog exists. An exception from dismiss is ignored, and the
     * field is cleared either way so a later call does nothing to it.
     */
    private void dismissLoading() {
        try {
            List<String> listControl = new ArrayList<String>(9);
            listControl.add(StringDecoder.decode(""));
            listControl.add(StringDecoder.decode(""));
            listControl.add(StringDecoder.decode(""));
            int controlLen = listControl.size();
            if (controlLen == 0) {
                AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            for (int i = 0; i < controlLen; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(listControl.get(i)).toString());
            }
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Starts from a 226 by 413 dp frame. A non-zero height scales the width by the same factor.
     * For example, at density 2 the frame is 452 by 826 px, and a content height of 1239 gives a
     * width of 452 × 1.5 = 678 and a height of 1239. The compound assignment truncates the float
     * product back to int. A zero height keeps the dp size.
     */
    private int[] computeImageSize(int contentHeight) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 226, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 413, getResources().getDisplayMetrics());
        if (contentHeight != 0) {
            width *= (float) contentHeight / (float) height;
            height = contentHeight;
        }
        int[] sizes = { width, height };
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return sizes;
    }

    /**
     * No blur is applied here. The code scales the wallpaper to the target height, cuts a
     * screen-wide window at the workspace's wallpaper offset, and scales that window to the target
     * size. It returns null when there is no usable wallpaper, no workspace, or any allocation
     * runs out of memory.
     */
    private Bitmap createBlurredWallpaper(Context context, Launcher launcher, int targetWidth, int targetHeight) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Bitmap result = null;
        Bitmap alphaBitmap = null;
        Bitmap originalBitmap = WallpaperUtils2.loadBitmap(WallpaperManager.getInstance(context));
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            int[] original = { originalBitmap.getWidth(), originalBitmap.getHeight() };
            int[] target = { targetWidth, targetHeight };
            Workspace workspace = launcher != null ? launcher.getWorkspace() : null;
            if (workspace != null) {
                int mMaxWallpaperWidth = PathResolver.getScreenWidth();
                int mMaxWallpaperHeight = PathResolver.getScreenHeight();
                float mWallpaperOffset = 0;
                float ratio = 1;
                // The scale follows height alone, and a zero-height wallpaper keeps a ratio of 1.
                // For example, a 2160 by 1920 wallpaper and a target height of 1239 give a ratio
                // of about 0.6453 and a scaled width of 1393.
                if (original[1] != 0) {
                    ratio = (float) target[1] / (float) original[1];
                }
                int weightedWidth = (int) (original[0] * ratio);
                Bitmap weightedBitmap;
                try {
                    weightedBitmap = Bitmap.createScaledBitmap(originalBitmap, weightedWidth, targetHeight, true);
                } catch (OutOfMemoryError oom) {
                    weightedBitmap = null;
                }
                // Maps screen pixels into the scaled space. With a 1080 by 1920 screen and a
                // target height of 1239, scaleB is about 0.6453, so one screen's width becomes 696
                // px.
                float scaleB = (float) target[1] / (float) mMaxWallpaperHeight;
                ShiftedDrawable mShiftedDrawable = null;
                if (weightedBitmap != null) {
                    mShiftedDrawable = new ShiftedDrawable(weightedBitmap, (int) (mMaxWallpaperWidth * scaleB), target[1]);
                    // The workspace offset is applied only when the wallpaper is at least twice
                    // the screen width. For the 2160-wide example this holds, and an offset of 0.5
                    // draws the bitmap 348 px to the left. Narrower wallpapers are drawn from
                    // their left edge.
                    if (originalBitmap.getWidth() >= (2 * mMaxWallpaperWidth)) {
                        mWallpaperOffset = launcher.getWorkspace().getWallpaperOffset();
                        mShiftedDrawable.setOffset(mWallpaperOffset);
                    }
                }
                Bitmap croppedBitmap = null;
                if (weightedBitmap != null) {
                    int croppedWidth = (int) (mMaxWallpaperWidth * scaleB);
                    try {
                        croppedBitmap = Bitmap.createBitmap(croppedWidth, target[1], Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError oom) {
                        croppedBitmap = null;
                    }
                }
                // The window is drawn into a bitmap exactly one scaled screen wide, then resized
                // to the target width. For example, a window 696 wide becomes 678 wide, with the
                // height unchanged.
                if (mShiftedDrawable != null && croppedBitmap != null) {
                    Canvas cCanvas = new Canvas(croppedBitmap);
                    mShiftedDrawable.setBounds(0, 0, cCanvas.getWidth(), cCanvas.getHeight());
                    mShiftedDrawable.draw(cCanvas);
                    try {
                        alphaBitmap = Bitmap.createScaledBitmap(croppedBitmap, target[0], target[1], true);
                    } catch (OutOfMemoryError oom) {
                        alphaBitmap = null;
                    }
                }
            }
        }
        result = alphaBitmap;
        try {
            List<String> dList = new ArrayList<String>(9);
            dList.add(StringDecoder.decode(""));
            dList.add(StringDecoder.decode(""));
            dList.add(StringDecoder.decode(""));
            int dLen = dList.size();
            if (dLen == 0) {
                return null;
            }
            for (int i = 0; i < dLen; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(dList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    // Draws the bitmap shifted left by offset * shiftWidth.
    static class ShiftedDrawable extends Drawable {
        private Bitmap bitmap;

        /**
         * Fraction of shiftWidth to move left. It stays 0, meaning no shift, until setOffset is
         * called.
         */
        private float offset;

        private int shiftWidth;

        private Paint paint;

        private int alpha;

        private int drawHeight;

        public ShiftedDrawable(Bitmap bm, int shiftWidth, int drawHeight) {
            this.bitmap = bm;
            this.shiftWidth = shiftWidth;
            this.drawHeight = drawHeight;
            this.paint = new Paint();
        }

        /**
         * invalidateSelf asks any attached callback to redraw with the new offset.
         */
        public void setOffset(float offset) {
            this.offset = offset;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // A missing or recycled bitmap draws nothing instead of throwing from drawBitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                float dx = -this.offset * this.shiftWidth;
                canvas.drawBitmap(bitmap, dx, 0, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        /**
         * 0 is the value of PixelFormat.UNKNOWN.
         */
        @Override
        public int getOpacity() {
            return 0;
        }
    }

    /**
     * Uses the config's file at index 0, or else the first base file listed. It decodes the file
     * at full size, retries at half width and height after an out-of-memory error, and scales the
     * result to the target without filtering. It returns null when no file exists or any step
     * throws.
     */
    public Bitmap loadSavedBitmap(int targetWidth, int targetHeight) {
        Bitmap result = null;
        try {
            List<String> listControl1 = new ArrayList<String>(9);
            listControl1.add(StringDecoder.decode(""));
            listControl1.add(StringDecoder.decode(""));
            listControl1.add(StringDecoder.decode(""));
            int control1Len = listControl1.size();
            if (control1Len == 0) {
                return null;
            }
            for (int i = 0; i < control1Len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(listControl1.get(i)).toString());
            }
            Bitmap originalBitmap = null;
            try {
                File indexedFile = themeConfig.getIndexedFile(this, 0);
                // Each fallback step returns null early. The return inside the try still runs both
                // finally blocks, so the decoded bitmap is checked for recycling and the closing
                // log entry is written.
                if (indexedFile == null || !indexedFile.exists()) {
                    File[] pictures = themeConfig.listBaseFiles(this);
                    if (pictures == null || pictures.length == 0) {
                        return null;
                    }
                    File pictureFile = pictures[0];
                    if (pictureFile == null || !pictureFile.exists()) {
                        return null;
                    }
                    indexedFile = pictureFile;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                try {
                    opts.inSampleSize = 1;
                    Bitmap bitmap = BitmapFactory.decodeFile(indexedFile.getAbsolutePath(), opts);
                    originalBitmap = bitmap;
                } catch (OutOfMemoryError oom) {
                    // An inSampleSize of 2 decodes every second pixel in each direction, so a 1080
                    // by 1920 picture decodes at 540 by 960, a quarter of the memory. A second
                    // out-of-memory error falls to the Throwable catch and yields null.
                    opts.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(indexedFile.getAbsolutePath(), opts);
                    originalBitmap = bitmap;
                }
                if (originalBitmap != null) {
                    result = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, false);
                    return result;
                }
            } catch (Throwable t) {
            } finally {
                // The full-size decode is recycled once scaling is done, or after a failure, so
                // only the scaled copy is handed back.
                if (originalBitmap != null && !originalBitmap.isRecycled()) {
                    originalBitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * The experiment string from the share callback becomes the last argument of the logged event.
     */
    private void reportResult(String experiment) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        EventReporter4.getInstance();
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), experiment);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onUploadFailed() {
    }

    static native String PBF(byte num);
}
