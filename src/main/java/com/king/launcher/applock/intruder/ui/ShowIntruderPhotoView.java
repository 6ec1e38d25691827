/*
 * Shows one intruder photo in a full-screen layout, with an optional save button. setData reads
 * the photo's name, path and time from an Intent, reads the screen width and wires the child
 * views. loadPhoto then hands the file path to the shared UI helper, which loads it into the
 * ImageView. The save button passes the bitmap on screen to IntruderPhotoSaver and shows a toast
 * through a main-looper Handler. The back key or any finger lift reports a close to the registered
 * OnCloseListener.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.ActionSender;
import app.util.AppContext2;
import app.util.AppLockPrefs;
import app.util.LogHub;
import app.util.IntruderPhotoSaver;
import app.util.LoadCallback;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShowIntruderPhotoView extends RelativeLayout {
    private static final String logTag = StringDecoder.decode("");
    public static final String EXTRA_PHOTO_NAME = StringDecoder.decode("");
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_FILE_PATH = StringDecoder.decode("");
    public static final String EXTRA_TIME = StringDecoder.decode("");
    public static final String EXTRA_ORIGIN = StringDecoder.decode("");
    private final Context context;
    private String photoName = "";
    private String filePath = "";
    private ImageView photoView;
    /**
     * Receives onClose from dispatchClose; if none is set, closing does nothing.
     */
    private OnCloseListener eventListener;
    private int screenWidth = 0;
    private long photoTime = 0;
    /**
     * Bound to the main looper so that runnables posted from showSaveToast always run on the UI
     * thread, whichever thread saved the photo.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Wired to the save icon by initViews only when the save icon is not hidden.
     */
    private final OnClickListener saveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.applock_intruder_save_icon) {
                new ActionSender((byte) 4, photoName);
                StringDecoder.decode("");
                // The save name wraps photoName in a fixed prefix and suffix; if the Intent had no
                // photo name, concatenation inserts the text "null".
                String saveFileName = StringDecoder.decode("") + photoName + StringDecoder.decode("");
                savePhoto(saveFileName, true);
            }
        }

    };

    public ShowIntruderPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setEventListener(OnCloseListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The origin flag is not read. photoView comes from initViews, so setData must run first or a
     * null target is passed to the loader.
     */
    public void loadPhoto(boolean origin) {
        // TextUtils.isEmpty treats a null path as empty, so a missing file-path extra only logs
        // when debugging is on.
        if (TextUtils.isEmpty(this.filePath)) {
            if (LogHub.debugEnabled) {
                LogHub.log(logTag, StringDecoder.decode(""));
            }
        } else {
            File f = new File(this.filePath);
            // The loader gets a fixed scheme prefix joined to the absolute path and fills
            // photoView asynchronously; the callback overrides nothing.
            AppContext2.getInstance().getUiHelper().displayImage(StringDecoder.decode("") + f.getAbsolutePath(),
                    this.photoView, new LoadCallback() {
                    });
        }

        Context sysCtx = BaseApplication.getAppContext();
        if (sysCtx != null) {
            String sscope = sysCtx.getPackageName();
            AppLog2.infoDefault(sscope);
        }
    }

    public void dispatchClose() {
        if (this.eventListener != null) {
            this.eventListener.onClose();
        }
    }

    /**
     * Back is consumed and turned into a close; other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return handleBack();
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private boolean handleBack() {
        dispatchClose();
        return true;
    }

    /**
     * The outer test always passes, because the text of the current time in milliseconds is never
     * empty.
     */
    private void initViews() {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            this.photoView = (ImageView) findViewById(R.id.photo_layout);
            // A preference decides whether the save icon shows; when hidden it gets no click
            // listener.
            if (AppLockPrefs.getInstance().shouldHideSaveIcon()) {
                findViewById(R.id.applock_intruder_save_icon).setVisibility(View.GONE);
            } else {
                findViewById(R.id.applock_intruder_save_icon).setVisibility(View.VISIBLE);
                findViewById(R.id.applock_intruder_save_icon).setOnClickListener(this.saveClickListener);
            }
            // Starts the spinner as views are wired, so it shows while loadPhoto runs.
            showLoadingAnimation();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Must be called before loadPhoto. getStringExtra gives null for a missing extra, and a
     * missing time defaults to 0.
     */
    public void setData(Intent intent) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        this.photoName = intent.getStringExtra(EXTRA_PHOTO_NAME);
        this.filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        this.photoTime = intent.getLongExtra(EXTRA_TIME, 0);
        // Width comes from the default display's metrics, fetched through the WindowManager system
        // service.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) this.context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        // Runs after the extras are stored, so the save listener it wires sees the new name and
        // time.
        initViews();
        try {
            List<String> msgs = new ArrayList<String>(8);
            msgs.add(StringDecoder.decode(""));
            msgs.add(StringDecoder.decode(""));
            msgs.add(StringDecoder.decode(""));
            int length = msgs.size();
            if (length != 0) {
                for (int pos = 0; pos < length; pos++) {
                    AppLog2.infoDefault("" + msgs.get(pos));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The set always holds entries when the check runs, so the spinner always starts when the
     * image_loading view exists.
     */
    private void showLoadingAnimation() {
        Set<String> checks = new HashSet<String>();
        checks.add(StringDecoder.decode(""));
        checks.add(StringDecoder.decode(""));
        checks.add(StringDecoder.decode(""));
        if (!checks.isEmpty()) {
            checks.add(StringDecoder.decode(""));
            View view = findViewById(R.id.image_loading);
            if (view != null) {
                // A linear interpolator gives the loading animation a constant speed instead of
                // easing at its ends.
                Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.applock_load_animation);
                LinearInterpolator lir = new LinearInterpolator();
                animation.setInterpolator(lir);
                view.startAnimation(animation);
                view.setVisibility(View.VISIBLE);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void showSaveToast() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Posting to the main-looper handler lets the toast be made on the UI thread even when a
        // save runs elsewhere.
        this.handler.post(new Runnable() {
            public void run() {
                try {
                    Toast t = Toast.makeText(context, R.string.applock_setting_intruder_selfie_save_toast,
                            Toast.LENGTH_LONG);
                    AppContext2.getInstance().getUiHelper().showToast(t, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Context leapCtx = BaseApplication.getAppContext();
        if (leapCtx != null) {
            leapCtx.getPackageName();
        }
    }

    /**
     * Returning true for every action keeps the view receiving the whole gesture, so ACTION_UP
     * arrives and any tap anywhere closes the photo.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                handleBack();
                break;
        }
        return true;
    }

    /**
     * The runnable is run at once on the caller's thread, so on a click the save blocks the UI
     * thread until IntruderPhotoSaver returns.
     */
    private void savePhoto(final String saveFileName, final boolean showToast) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Runnable saveRunnable = new Runnable() {
            public void run() {
                Drawable d = photoView.getDrawable();
                // A photo that has not finished loading, or any non-bitmap drawable, is skipped
                // with no save and no toast.
                if (d == null || !(d instanceof BitmapDrawable)) {
                    return;
                }
                BitmapDrawable bd = (BitmapDrawable) d;
                IntruderPhotoSaver.saveIntruderPhotoWithOptions(context,
                        bd.getBitmap(),
                        photoName,
                        photoTime,
                        saveFileName,
                        true);
                // The toast follows the save call, so it appears only after
                // saveIntruderPhotoWithOptions returns without throwing.
                if (showToast) {
                    showSaveToast();
                }
            }
        };

        saveRunnable.run();
        BaseApplication.getAppContext();
    }

}
