/*
 * A RelativeLayout that shows a scrolling timeline of photo rows built from a list of names stored
 * in AppLockPrefs, newest first, with a spacer row before each photo, an optional retry-count row
 * at the top and a close row at the end. show() has to run first: it reads the intent, builds and
 * loads the PhotoListAdapter and attaches it to the ListView. After that, the host calls
 * resumeView() and pauseView() to reload or tear down state. Tapping a photo row inflates a
 * ShowIntruderPhotoView on top of the list inside rootLayout, and tapping the retry row opens a
 * CounterDialog that stores a limit of 1, 2, 3 or 5. The host hears about closing through
 * TimeLineCallback, and worker threads delete photo files or copy files from the files directory
 * to the pictures directory.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.ActionSender;
import app.util.AppContext2;
import app.util.AppLockUtils;
import app.util.AppLockSettingsActivity;
import app.util.AppLog2;
import app.util.BaseDialog2;
import app.util.BitmapConfigurator;
import app.util.CacheCleaner;
import app.util.CounterDialog;
import app.util.DisplayUtils2;
import app.util.DisplayUtils3;
import app.util.FileUtils3;
import app.util.IconColorHelper;
import app.util.IntruderSelfieLauncher;
import app.util.LoadCallback;
import app.util.LockRecordStore;
import app.util.LogHub;
import app.util.PermissionGuide;
import app.util.AppLockPrefs;
import app.util.StringDecoder;
import app.util.ThemeStorage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class ShowIntruderPhotoTimeLineView extends RelativeLayout {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Fixed once at class load: true on API level 10 and below.
     */
    private static final boolean IS_OLD_SDK = Build.VERSION.SDK_INT <= 10;
    /**
     * Shared by every instance and set up in the static block below.
     */
    private static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();
    private static final String[] STRING_TABLE;
    private ShowIntruderPhotoView photoView;
    private TimeLineCallback callback;
    private PhotoListAdapter adapter;
    private RelativeLayout rootLayout;
    private List<CharSequence> counterItems;
    private ListView listView;
    /**
     * A value of 1 makes openIntruderSettings add FLAG_ACTIVITY_NEW_TASK to the settings intent.
     */
    private int launchMode;
    /**
     * Refreshed from AppLockPrefs each time addSpacers rebuilds the rows.
     */
    private boolean photoEnabled;
    private boolean animating;
    private final Handler handler;
    private boolean paused;
    private boolean destroyed;
    private boolean scrolling;
    /**
     * Read from the launch intent. When false and photos are enabled, the retry row is added. It
     * also decides whether bindPhotoItem shows the granted view or loads the photo.
     */
    private boolean permissionGranted;
    /**
     * Directory used to build every photo File path, in the adapter, the items and the delete
     * threads. Empty until initFromIntent runs, and the delete methods do nothing while it is
     * empty.
     */
    private String photoDir;
    /**
     * Passed to the settings intent, then reset to false after the settings icon is tapped.
     */
    private boolean settingExtra;
    /**
     * Keeps resumeView from reloading the rows until pauseView clears it. initFromIntent sets it
     * only when the first load produced rows.
     */
    private boolean dataLoaded;
    /**
     * True while the full-photo overlay is attached. It blocks a second overlay and makes
     * dispatchTouchEvent swallow touches.
     */
    private boolean photoViewShown;
    /**
     * Guard against repeated taps on the settings icon. It stays set until resumeView resets it.
     */
    private boolean settingClicked;
    /**
     * Guard against repeated taps on the retry row. It is cleared by the dialog's dismiss
     * listener, by refreshAdapter or by resumeView.
     */
    private boolean counterClicked;
    /**
     * True while row 0 of the adapter is the retry row (type 4). Whoever removes that row must
     * clear it so later index-0 removals don't hit a photo or spacer row.
     */
    private boolean retryItemShown;
    private boolean counterChanged;
    /**
     * Zero means the whole stored list is shown and reloadList deletes all photos. Any other value
     * narrows loadItems and reloadList to a single entry.
     */
    private int displayMode;
    /**
     * Saved count read from AppLockPrefs. It is handed to the photo overlay as a string.
     */
    private int savedCount;
    private int density;
    /**
     * Adapter index of the last tapped row, already corrected for list headers. resumeView scrolls
     * back to it after a reload.
     */
    private int selectedPosition;
    /**
     * Cached height of a photo row in pixels. Zero means it is not computed yet; see
     * getItemHeight.
     */
    private int itemHeight;
    /**
     * Set by loadItems when an entry matches the skipped marker name. getAppNum then reports one
     * row fewer.
     */
    private boolean hasEmptyEntry;
    /**
     * Set by closeView and openIntruderSettings. pauseView then stores the resume guard instead of
     * reporting onResult(false).
     */
    private boolean closing;
    /**
     * Expected to be 1, 2, 3 or 5. showCounterDialog maps anything else to the last choice.
     */
    private int counterLimit;
    private CounterDialog counterDialog;
    private BaseDialog2 photoDialog;
    private boolean experienceMode;
    DialogInterface.OnDismissListener onDismissListener;
    private View.OnClickListener onClickListener;
    private final AdapterView.OnItemClickListener onItemClickListener;

    static {
        BitmapConfigurator.configure(BITMAP_OPTIONS);
        // The inMutable field only exists from API level 11, so the guard keeps older platforms
        // from touching it.
        if (Build.VERSION.SDK_INT >= 11) {
            BITMAP_OPTIONS.inMutable = true;
        }
        STRING_TABLE = new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};
    }

    public ShowIntruderPhotoTimeLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        launchMode = 0;
        photoEnabled = false;
        animating = false;
        handler = new Handler();
        paused = false;
        destroyed = false;
        scrolling = false;
        permissionGranted = false;
        photoDir = "";
        settingExtra = false;
        dataLoaded = false;
        photoViewShown = false;
        settingClicked = false;
        counterClicked = false;
        retryItemShown = false;
        counterChanged = false;
        displayMode = 0;
        savedCount = 0;
        density = 0;
        selectedPosition = 0;
        itemHeight = 0;
        hasEmptyEntry = false;
        closing = false;
        counterLimit = 0;
        counterDialog = null;
        photoDialog = null;
        experienceMode = false;
        // Clears the retry-row guard whenever the counter dialog goes away, whether a choice was
        // picked or the dialog was cancelled.
        onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                counterClicked = false;
            }
        };
        // One listener for four ids: the close and setting buttons wired in onFinishInflate, the
        // cancel button of the close row, and btn_layout of the retry rows wired in getView.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int v = view.getId();
                if (v == R.id.up_close_btn) {
                    closeView();
                } else if (v == R.id.photo_btn_cancel) {
                    // The cancel button tells the host about the cancel first, then closeView
                    // reports onResult(true).
                    if (callback != null) {
                        callback.onClose();
                    }
                    closeView();
                } else if (v == R.id.applock_intruder_setting_icon) {
                    if (settingClicked) {
                        return;
                    }
                    settingClicked = true;
                    new ActionSender((byte) 13, StringDecoder.decode("")).send(2);
                    // openIntruderSettings already calls closeView, so the resets below happen
                    // after the host has been told to close.
                    openIntruderSettings();
                    selectedPosition = 0;
                    settingExtra = false;
                    View layoutHint = findViewById(R.id.photo_hint_layout);
                    if (layoutHint.getVisibility() == View.VISIBLE) {
                        layoutHint.setVisibility(View.GONE);
                    }
                    // Drops the retry row from the data only; the list is not refreshed here. The
                    // flag is cleared so a later removeItem(0) doesn't remove a spacer.
                    if (retryItemShown) {
                        adapter.removeItem(0);
                        retryItemShown = false;
                    }
                    photoViewShown = false;
                } else if (v == R.id.btn_layout) {
                    if (counterClicked) {
                        return;
                    }
                    counterClicked = true;
                    // When the retry row is present it is removed and the list redrawn before the
                    // counter dialog opens. Without it, the tap only refreshes the list and
                    // releases the guard.
                    if (retryItemShown) {
                        adapter.removeItem(0);
                        adapter.notifyDataSetChanged();
                        retryItemShown = false;
                        listView.invalidate();
                        showCounterDialog();
                    } else {
                        refreshAdapter();
                    }
                }
            }
        };
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ListView positions count header rows, the adapter does not. getItem returns null
                // for positions outside the rows, so header or footer taps fall out at the null
                // check.
                int position = i - listView.getHeaderViewsCount();
                TimeLineItem item = (TimeLineItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                selectedPosition = position;
                // A type-1 row closes the view. Rows of type 0 or 7 open the overlay, but only
                // when none is open and the row has no camera error flag.
                if (1 == item.itemType) {
                    closeView();
                } else if ((item.itemType == 0 || 7 == item.itemType) && !photoViewShown
                        && item.permissionFlag == 0) {
                    new ActionSender((byte) 16, item.fileName).send(2);
                    // Inflated without a parent. Its layout params are only set when
                    // rootLayout.addView attaches it below.
                    photoView = (ShowIntruderPhotoView) inflateLayout(R.layout.applock_activity_layout_show_photo);
                    if (photoView != null) {
                        // When the overlay closes itself, it is removed and the flag is released
                        // so another photo can be opened.
                        photoView.setEventListener(new ShowIntruderPhotoView.OnCloseListener() {
                            @Override
                            public void onClose() {
                                detachPhotoView();
                                photoViewShown = false;
                            }
                        });
                        // This intent is never started. It only carries the row's name, label,
                        // path, modified time and the saved count into photoView.setData.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(StringDecoder.decode(""), item.fileName);
                        intent.putExtra(StringDecoder.decode(""), item.title);
                        intent.putExtra(StringDecoder.decode(""), item.filePath);
                        intent.putExtra(StringDecoder.decode(""), item.modifiedTime);
                        intent.putExtra(StringDecoder.decode(""), String.valueOf(savedCount));
                        photoView.setData(intent);
                        photoView.loadPhoto(displayMode == 0);
                    }
                    // photoViewShown is set only when the overlay really got attached, so a failed
                    // inflate leaves taps working.
                    if (rootLayout != null && photoView != null) {
                        rootLayout.addView(photoView);
                        photoViewShown = true;
                    }
                }
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        int n = 0;
        for (int i = 0; i <= 10; i++) {
            if (n / 2 == 0) {
                n--;
            } else {
                n++;
            }
        }
        super.onFinishInflate();
        // Only the two fixed buttons can be wired here. The list and adapter don't exist until
        // show() runs.
        rootLayout = (RelativeLayout) findViewById(R.id.applock_pattern_photo_dialog_root);
        findViewById(R.id.applock_intruder_setting_icon).setOnClickListener(onClickListener);
        findViewById(R.id.up_close_btn).setOnClickListener(onClickListener);
        setupGradientBackgrounds();
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setupGradientBackgrounds() {
        Context ctx = BaseApplication.getAppContext();
        // The first half of the test is true when there is no application context, the second
        // whenever the package name is non-null, so the gradients are set in both cases.
        if (ctx == null || ctx.getPackageName() != null) {
            View bg1 = findViewById(R.id.applock_up_layout_bg1);
            View bg2 = findViewById(R.id.applock_up_layout_bg2);
            // 屏幕上端到下端的渐变
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff000000, 0xea000000});
            // 渐变类型，值为GradientDrawable.LINEAR_GRADIENT 为线性渐变
            // RADIAL_GRADIENT 为径向渐变,SWEEP_GRADIENT为扫描线渐变
            gradientDrawable.setGradientType(0);
            bg1.setBackgroundDrawable(gradientDrawable);
            // The second gradient starts at the alpha where the first ends (0xea) and fades to
            // fully transparent. The two stacked views form one smooth fade from opaque black to
            // clear.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xea000000, 0x00000000});
            gradientDrawable.setGradientType(0);
            bg2.setBackgroundDrawable(gradientDrawable);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void showCounterDialog() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            new ActionSender((byte) 101, StringDecoder.decode("")).send(2);
            AppLockPrefs.getInstance().setCounterHold(false);
            // Converts the stored limit into the checked index of counterItems. Limits 1, 2 and 3
            // give indexes 0, 1 and 2. Any other value, such as 5 or an unset 0, becomes
            // counterItems.size() = 4 and so index 3, the 5-tries entry.
            int i = counterLimit;
            if (i > 3 || i < 1) {
                i = counterItems.size();
            }
            counterDialog.show(R.string.applock_setting_intruder_selfie_counter_title, counterItems, i - 1, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // positions 0..3 stand for 1, 2, 3 and 5 tries
                    int limit = 2;
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 3) {
                                limit = 5;
                            } else {
                                limit = 3;
                            }
                        }
                    } else {
                        limit = 1;
                    }
                    // Choosing the current limit again changes nothing. A new limit is recorded in
                    // three places (LockRecordStore, AppLockPrefs, the field), sync is marked as
                    // not done, and the list is redrawn.
                    if (limit != counterLimit) {
                        counterLimit = limit;
                        AppLockPrefs.getInstance().setCounterSync(false);
                        CacheCleaner.markPending();
                        LockRecordStore.recordCounterLimit(limit);
                        AppLockPrefs.getInstance().setCounterLimit(limit);
                        adapter.notifyDataSetChanged();
                        counterChanged = true;
                    }
                    // Dismissing on every pick fires onDismissListener, which releases the
                    // retry-row guard.
                    counterDialog.dismiss();
                }
            }, onDismissListener);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // No dialog opens on this path, so the guard is released at once instead of waiting for a
        // dismiss.
        counterClicked = false;
    }

    private void dismissPhotoDialog() {
        BaseDialog2 baseDialog = photoDialog;
        // isShowing is checked first so dismiss is only called on a dialog that is on screen.
        if (baseDialog != null && baseDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        HashSet hs = new HashSet(2);
        hs.add(StringDecoder.decode(""));
        hs.add(StringDecoder.decode(""));
        boolean result;
        if (hs.isEmpty()) {
            result = false;
        } else {
            hs.add(StringDecoder.decode(""));
            // While the overlay is attached, touches go through the normal dispatch so the overlay
            // gets them. Otherwise, while any of the three busy flags is set, touches are consumed
            // without reaching any child, so nothing reacts during a pending transition.
            if (rootLayout != null && photoView != null) {
                result = super.dispatchTouchEvent(motionEvent);
            } else if (photoViewShown || settingClicked || counterClicked) {
                result = true;
            } else {
                result = super.dispatchTouchEvent(motionEvent);
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int n, KeyEvent keyEvent) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean handled = false;
        // Key code 4 is KEYCODE_BACK. With an overlay attached, Back goes to the overlay.
        // Otherwise it sends action 6 and closes the whole timeline.
        if (4 == n) {
            if (rootLayout != null && photoView != null) {
                handled = photoView.onKeyUp(n, keyEvent);
            } else {
                new ActionSender((byte) 6, StringDecoder.decode("")).send(2);
                closeView();
                handled = true;
            }
        }
        // Without an application context the key is reported as unhandled even if it was acted on.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return handled;
    }

    public void resumeView() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringDecoder.decode(""));
            }
            savedCount = AppLockPrefs.getInstance().getSavedCount();
            // The adapter is used before the null check just below, so show() must already have
            // created it. After a pause, the rows are rebuilt from the stored list and the last
            // tapped position is restored.
            if (!dataLoaded) {
                adapter.loadItems();
                dataLoaded = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (listView != null) {
                        listView.setSelection(selectedPosition);
                    }
                }
            }
            // All click guards are reset here because the screen is interactive again. itemHeight
            // is zeroed so the next photo bind measures again with the current display metrics.
            settingClicked = false;
            photoViewShown = false;
            closing = false;
            counterClicked = false;
            counterChanged = false;
            itemHeight = 0;
            // An empty list after resume is reported to the host as onResult(false).
            if (adapter.getCount() <= 0) {
                if (LogHub.debugEnabled) {
                    LogHub.log(TAG, StringDecoder.decode(""));
                }
                if (callback != null) {
                    callback.onResult(false);
                }
            }
            if (AppLockPrefs.getInstance().hasPhotoRecords()) {
                // The copy runs on its own thread, so file I/O stays off the UI thread.
                new PhotoMoveTask().start();
            }
            // Every listed entry's timestamp is written back as 0 on each resume.
            resetPhotoTimestamps();
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {

        }
    }

    public void pauseView() {
        int n = 0;
        for (int i = 0; i <= 7; ++i) {
            if (n / 2 == 0) {
                --n;
            } else {
                ++n;
            }
        }
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }
        // Dialogs and the overlay are torn down so nothing stays attached while the host is
        // hidden. Clearing dataLoaded forces resumeView to reload.
        if (counterDialog != null) {
            counterDialog.dismiss();
        }
        dismissPhotoDialog();
        detachPhotoView();
        dataLoaded = false;
        // A pause that closeView or the settings launch did not cause, when the host reports no
        // photos, ends with onResult(false). Every other case, including a missing callback,
        // stores the resume guard.
        if (!closing && callback != null && !callback.hasPhotos()) {
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringDecoder.decode(""));
            }
            callback.onResult(false);
        } else {
            AppLockPrefs.getInstance().setResumeGuard(true);
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    public void reloadList() {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }
        if (listView != null) {
            // reclaimViews moves every non-header child and recycled row view into the passed
            // list, here a throwaway one, so the ListView inflates fresh rows on its next layout.
            listView.reclaimViews(new ArrayList<View>());
        }
        AppLockPrefs instance = AppLockPrefs.getInstance();
        instance.setSkipRefresh(false);
        // Mode 0 removes every listed photo file and clears cached data. Other modes remove one
        // entry: its file, the cache entry and its name in the stored list.
        if (displayMode == 0) {
            deleteOldPhotos();
            CacheCleaner.clearData();
        } else {
            deletePhotoFile(StringDecoder.decode(""));
            CacheCleaner.saveItem(StringDecoder.decode(""));
            removePhotoFromList(StringDecoder.decode(""));
        }
        int n = 0;
        for (int i = 0; i <= 4; ++i) {
            if (n / 2 == 0) {
                --n;
            } else {
                ++n;
            }
        }
    }

    /**
     * Entry point for the host. Without an application context it only logs, and the adapter and
     * list stay uncreated.
     */
    public void show(Intent intent, TimeLineCallback timeLineCallback, int mode) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            launchMode = mode;
            callback = timeLineCallback;
            initFromIntent(intent);
            setupListView();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initFromIntent(Intent intent) {
        // The extra is read only when present, so permissionGranted keeps its default of false
        // otherwise.
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            permissionGranted = intent.getBooleanExtra(StringDecoder.decode(""), false);
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringDecoder.decode("") + permissionGranted);
            }
        }
        photoDir = ThemeStorage.getFilesDirPath(getContext());
        savedCount = AppLockPrefs.getInstance().getSavedCount();
        // The adapter is built and filled here. dataLoaded is set only when rows came back, so an
        // empty first load is retried by resumeView.
        adapter = new PhotoListAdapter(getContext());
        adapter.loadItems();
        if (adapter.getCount() > 0) {
            dataLoaded = true;
        }
        experienceMode = AppLockPrefs.getInstance().isExperienceMode();
        // Must come after the adapter is loaded, because getAppNum reads its row count.
        new ActionSender((byte) 3, getAppNum()).send(2);
        density = DisplayUtils3.getDensity(getContext());
        Resources res = getResources();
        // Order matters: index 0 to 3 are the 1, 2, 3 and 5 tries choices, matching the mapping in
        // showCounterDialog's click handler.
        counterItems = new ArrayList<>(4);
        counterItems.add(res.getString(R.string.applock_setting_intruder_selfie_counter_dialog_item1times));
        counterItems.add(res.getString(R.string.applock_setting_intruder_selfie_counter_dialog_item2times));
        counterItems.add(res.getString(R.string.applock_setting_intruder_selfie_counter_dialog_item3times));
        counterItems.add(res.getString(R.string.applock_setting_intruder_selfie_counter_dialog_item5times));
        counterLimit = AppLockPrefs.getInstance().getCounterLimit();
        counterDialog = new CounterDialog(getContext());
        BaseApplication.getAppContext();
    }

    /**
     * The returned string counts adapter rows, not photos: n photos give 2n + 1 rows, plus one
     * when the retry row is present. Three photos without a retry row give "7", or "6" when
     * hasEmptyEntry is set. With no rows the decoded default is returned, and null without an
     * application context.
     */
    private String getAppNum() {
        String data = StringDecoder.decode("");
        int len = data.length();
        StringBuffer stringBuffer = new StringBuffer();
        StringBuilder sb = new StringBuilder(stringBuffer.append(data).append(StringDecoder.decode("")).toString());

        for (int i = len - 1; i >= 0; i--) {
            sb.append(data.charAt(i));
        }
        int photoCount = adapter.getCount();
        String str = StringDecoder.decode("");
        if (photoCount > 0) {
            if (hasEmptyEntry) {
                photoCount = photoCount - 1;
            }
            try {
                str = String.valueOf(photoCount);
            } catch (Exception e) {

            }
        }
        return BaseApplication.getAppContext() == null ? null : str;
    }

    private void setupListView() {
        HashSet hs = new HashSet();
        hs.add(StringDecoder.decode(""));
        hs.add(StringDecoder.decode(""));
        hs.add(StringDecoder.decode(""));
        if (!hs.isEmpty()) {
            hs.add(StringDecoder.decode(""));
            // When there are no rows the ListView is never looked up, so listView stays null;
            // resumeView and reloadList check for that.
            if (adapter.getCount() <= 0) {
                if (LogHub.debugEnabled) {
                    LogHub.log(TAG, StringDecoder.decode(""));
                }
            } else {
                listView = (ListView) findViewById(R.id.applock_intruder_app_list);
                DisplayUtils3.applyListStyle(listView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(onItemClickListener);
                adapter.notifyDataSetChanged();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private View inflateLayout(int layoutId) {
        // With a null parent, the layout params in the inflated XML root are not applied.
        return LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) null);
    }

    private void fadeIn(View view) {
        if (BaseApplication.getAppContext() != null && view != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.applock_load_animation);
            loadAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(loadAnimation);
            // The view is made visible after the animation starts, so it shows up with the
            // animation instead of popping in at full strength first.
            view.setVisibility(View.VISIBLE);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * The flags come from a row's permission flag. A value of 2 shows the camera error image and
     * text. Values 3, 4 and 5 show the reboot message with a 112 by 102 dp image, an 18 dp title
     * (unit 1 is COMPLEX_UNIT_DIP) and the description made visible. A value of 6 shows the
     * forbidden image with an empty title. Any other value changes nothing.
     */
    private void updateErrorState(ImageView image, TextView title, TextView desc, int flags) {
        HashSet hs = new HashSet(1);
        hs.add(StringDecoder.decode(""));
        hs.add(StringDecoder.decode(""));
        if (!hs.isEmpty()) {
            hs.add(StringDecoder.decode(""));
            // bindPhotoItem passes the wait image, descText and subDescText, so the parameter
            // named title actually receives descText.
            if (title == null || image == null || desc == null) {

            } else if (flags != 2) {
                if (flags == 3 || flags == 4 || flags == 5) {
                    image.setImageResource(R.drawable.applock_camera_failed);
                    image.getLayoutParams().width = DisplayUtils2.dpToPx(112.0f);
                    image.getLayoutParams().height = DisplayUtils2.dpToPx(102.0f);
                    title.setText(getResources().getString(R.string.applock_intruder_selfie_camera_failed_reboot));
                    title.setTextSize(1, 18.0f);
                    title.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    desc.setVisibility(View.VISIBLE);
                } else if (flags == 6) {
                    image.setImageResource(R.drawable.applock_permission_forbbiden);
                    title.setText("");
                }
            } else {
                image.setImageResource(R.drawable.applock_cameraerror);
                title.setText(getResources().getString(R.string.applock_intruder_selfie_camera_failed));
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void openIntruderSettings() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.log(ctx.getPackageName());
        }
        // Setting closing before the new screen starts makes the following pauseView store the
        // resume guard instead of reporting onResult(false).
        closing = true;
        Intent intent = AppLockSettingsActivity.createIntent(getContext(), AppLockSettingsActivity.AppConfigEntry.PAGE_INTRUDER);
        intent.putExtra(StringDecoder.decode(""), settingExtra);
        AppLockPrefs.getInstance().setRedirectPending(true);
        // A launch mode of 1 replaces all intent flags with FLAG_ACTIVITY_NEW_TASK.
        if (1 == launchMode) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntruderSelfieLauncher.launch(getContext(), intent);
        closeView();
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void deleteOldPhotos() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(photoDir)) {
            StringDecoder.decode("");
            String photolist = AppLockPrefs.getInstance().getPhotoListRaw();
            if (!TextUtils.isEmpty(photolist)) {
                // The stored list is one string split on a fixed separator. Each name maps to a
                // file in photoDir with a fixed prefix and suffix.
                final List photo = Arrays.asList(photolist.split(StringDecoder.decode("")));
                if (photo != null) {
                    // Deletion runs on a new thread to keep disk I/O off the UI thread. The method
                    // returns before any file is gone.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (String next : (List<String>) photo) {
                                File file = new File(photoDir,
                                        StringDecoder.decode("") + next + StringDecoder.decode(""));
                                if (file.exists()) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {

        }
    }

    private void deletePhotoFile(final String photoName) {
        // If the logging loop throws, the labeled break skips the file deletion entirely.
        logBlock:
        {
            try {
                ArrayList list = new ArrayList(5);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break logBlock;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break logBlock;
            }
            if (!TextUtils.isEmpty(photoDir)) {
                StringDecoder.decode("");
                // Same background deletion as deleteOldPhotos, but for the single file built from
                // photoName.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(photoDir,
                                StringDecoder.decode("") + photoName + StringDecoder.decode(""));
                        if (file.exists()) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }).start();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void resetPhotoTimestamps() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String photolist = AppLockPrefs.getInstance().getPhotoListRaw();
        if (!TextUtils.isEmpty(photolist)) {
            // Each stored name gets a timestamp of 0 through addPhotoTimestamp.
            List photo = Arrays.asList(photolist.split(StringDecoder.decode("")));

            if (photo != null) {
                for (String save : (List<String>) photo) {
                    AppLockPrefs.getInstance().addPhotoTimestamp(save, 0L);
                }
            }
        }
        try {
            ArrayList list = new ArrayList(6);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removePhotoFromList(String photoName) {
        if (BaseApplication.getAppContext() != null) {
            String photolist = AppLockPrefs.getInstance().getPhotoListRaw();
            if (!TextUtils.isEmpty(photolist)) {
                // The stored list is rebuilt without entries equal to the name compared at the
                // check below. The rest are joined with the same separator used for splitting and
                // saved back.
                List photo = Arrays.asList(photolist.split(StringDecoder.decode("")));
                ArrayList arrayList = null;
                if (photo != null) {
                    arrayList = new ArrayList();
                    for (String entry : (List<String>) photo) {
                        if (StringDecoder.decode("").equals(entry)) {
                            continue;
                        }
                        arrayList.add(entry);
                    }
                }
                if (arrayList != null) {
                    String value = TextUtils.join(StringDecoder.decode(""), arrayList.toArray());
                    AppLockPrefs.getInstance().savePhotoList(value);
                }
            }
        }
        try {
            ArrayList list = new ArrayList(3);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 1, 2, 3 and 5 to their choice strings. Any other count, such as 0 or 4, and any call
     * without an application context, return 0.
     */
    private int getCounterTitleRes(int times) {
        int titleRes = 0;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (times == 1) {
            titleRes = R.string.applock_setting_intruder_selfie_counter_dialog_item1times;
        } else if (times == 2) {
            titleRes = R.string.applock_setting_intruder_selfie_counter_dialog_item2times;
        } else if (times == 3) {
            titleRes = R.string.applock_setting_intruder_selfie_counter_dialog_item3times;
        } else if (times == 5) {
            titleRes = R.string.applock_setting_intruder_selfie_counter_dialog_item5times;
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return titleRes;
    }

    private void detachPhotoView() {
        if (rootLayout != null && photoView != null) {
            rootLayout.removeView(photoView);
        }
        // The reference is cleared even if the overlay was never attached, so dispatchTouchEvent
        // and onKeyUp stop routing to it.
        photoView = null;
    }

    private void closeView() {
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode(""));
        }
        // Set before the callback so a pause triggered by the host's reaction sees the close as
        // intended.
        closing = true;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private int getItemHeight(int position) {
        // computed once, reset in resumeView()
        if (itemHeight == 0) {
            itemHeight = computeItemHeight(position);
        }
        return itemHeight;
    }

    private int getMaxHeight() {
        // The longer side is used, so row height is the same in portrait and landscape.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        return Math.max(heightPixels, widthPixels);
    }

    /**
     * Fills the longer screen side minus the toPixels values of 50, 20, 15 and 130. For positions
     * other than 0 it also subtracts the first visible child's height plus toPixels(10). If
     * toPixels doubles its argument on a 1920-pixel screen, position 0 gives 1920 - 430 = 1490. A
     * later position with a 100-pixel first child gives 1920 - 430 - 120 = 1370. Because of the
     * cache, the first photo row bound after a reset decides the height for all of them.
     */
    private int computeItemHeight(int position) {
        Context ctx = BaseApplication.getAppContext();
        int height = 0;
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            int maxHeight = getMaxHeight();
            if (position != 0) {
                // With no children yet, only the 10-unit gap is subtracted.
                if (listView.getChildCount() > 0) {
                    height = listView.getChildAt(0).getHeight();
                }
                height += DisplayUtils3.toPixels(getContext(), 10.0F);
            }
            height = maxHeight - DisplayUtils3.toPixels(getContext(), 50.0F)
                    - DisplayUtils3.toPixels(getContext(), 20.0F) - height
                    - DisplayUtils3.toPixels(getContext(), 15.0F)
                    - DisplayUtils3.toPixels(getContext(), 130.0F);
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return height;
    }

    private boolean isPhotoEnabled() {
        return AppLockPrefs.getInstance().isPhotoAllowed();
    }

    /**
     * Rows are TimeLineItem objects whose itemType selects the layout: 0 photo, 6 spacer, 3 close,
     * 4 retry, 5 retry without the tips icon.
     */
    class PhotoListAdapter extends BaseAdapter {
        private ArrayList<TimeLineItem> items = new ArrayList<>();
        private final LayoutInflater inflater;

        public PhotoListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Each new adapter increments the stored fail count by one.
            AppLockPrefs.getInstance().setFailCount(AppLockPrefs.getInstance().getFailCount() + 1);
        }

        /**
         * An empty stored list returns before sorting, so the current rows stay as they were. A
         * successful load replaces the rows and rebuilds spacers, the retry row and the close row.
         */
        public void loadItems() {
            String photolist = AppLockPrefs.getInstance().getPhotoListRaw();
            if (TextUtils.isEmpty(photolist)) {
                if (LogHub.traceEnabled) {
                    LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return;
            }
            List<String> photo = Arrays.asList(photolist.split(StringDecoder.decode("")));
            if (photo != null) {
                items = new ArrayList<>(photo.size());
                for (String name : photo) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + name);
                    }
                    // In a non-zero mode only entries equal to one decoded name become rows. In
                    // mode 0 the marker entry is only flagged and skipped, and on API 19 and later
                    // one name is swapped for another before its row is built.
                    if (displayMode != 0) {
                        if (StringDecoder.decode("").equals(name)) {
                            items.add(new TimeLineItem(name, AppLockUtils.getAppLabel(name)));
                        }
                    } else if (StringDecoder.decode("").equals(name)) {
                        hasEmptyEntry = true;
                    } else {
                        String str = name;
                        if (Build.VERSION.SDK_INT >= 19 && StringDecoder.decode("").equals(name)) {
                            str = StringDecoder.decode("");
                        }
                        items.add(new TimeLineItem(str, AppLockUtils.getAppLabel(str)));
                    }
                }
            }
            sortItems();
        }

        private void sortItems() {
            if (items != null) {
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o, Object o2) {
                        return compareItems((TimeLineItem) o, (TimeLineItem) o2);
                    }

                    // Newer files first. The sign of the difference is used instead of casting a
                    // long to int, so large gaps cannot overflow. With times of 5000 and 3000 the
                    // difference is positive, so -1 puts 5000 first. Rows whose file is missing
                    // have a time of 0 and sink to the end.
                    public int compareItems(TimeLineItem first, TimeLineItem second) {
                        long timeCompare = first.modifiedTime - second.modifiedTime;
                        if (timeCompare > 0) {
                            return -1;
                        }
                        return first.modifiedTime == second.modifiedTime ? 0 : 1;
                    }
                });
                addSpacers();
            }
        }

        /**
         * Turns photos P1..Pn into S, P1, S, P2, ..., S, Pn followed by a close row. When photos
         * are enabled and permission was not granted, a retry row goes in front. Two photos give 5
         * rows, or 6 with the retry row. An empty list returns before the close row, so getCount
         * stays 0.
         */
        private void addSpacers() {
            if (items == null) {
                return;
            }
            int size = items.size();
            if (size <= 0) {
                return;
            }
            ArrayList copy = new ArrayList(size);
            copy.addAll(items);
            items.clear();
            for (int i = 0; i < size; i++) {
                items.add(new TimeLineItem(6));
                items.add((TimeLineItem) copy.get(i));
            }
            photoEnabled = isPhotoEnabled();
            if (photoEnabled && !permissionGranted) {
                // The retry row sits at index 0, and retryItemShown records that for the click
                // handlers.
                new ActionSender((byte) 100, StringDecoder.decode("")).send(2);
                items.add(0, new TimeLineItem(4));
                retryItemShown = true;
            }
            items.add(new TimeLineItem(3));
        }

        @Override
        public int getViewTypeCount() {
            // Larger than the highest type used, so the ListView keeps a separate recycle pool for
            // each itemType.
            return 10;
        }

        @Override
        public int getItemViewType(int position) {
            // Negative positions are treated as photo rows instead of indexing the list.
            if (position < 0) {
                return 0;
            }
            return items.get(position).itemType;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing. The item click handler relies
            // on this.
            return (position < 0 || items == null || position >= items.size()) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View inflate = view;
            int itemViewType = getItemViewType(position);
            // Inflation and listener wiring happen only for new views. Recycled views come from
            // the same type's pool, so their tag holder already matches.
            if (view == null) {
                if (itemViewType == 0) {
                    inflate = inflater.inflate(R.layout.applock_dialog_intruder_applist_layout, viewGroup, false);
                    ItemViewHolder itemViewHolder = new ItemViewHolder();
                    itemViewHolder.titleText = (TextView) inflate.findViewById(R.id.photo_title);
                    itemViewHolder.loadingView = inflate.findViewById(R.id.image_loading);
                    itemViewHolder.descText = (TextView) inflate.findViewById(R.id.item_image_desc);
                    itemViewHolder.subDescText = (TextView) inflate.findViewById(R.id.item_image_sub_desc);
                    itemViewHolder.itemImageWait = (ImageView) inflate.findViewById(R.id.item_image_wait);
                    itemViewHolder.itemImage = (ImageView) inflate.findViewById(R.id.item_image);
                    itemViewHolder.appIcon = (ImageView) inflate.findViewById(R.id.applock_item_icon);
                    itemViewHolder.iconFontText = (TextView) inflate.findViewById(R.id.applock_icon_iconfont);
                    itemViewHolder.dateText = (TextView) inflate.findViewById(R.id.modified_date);
                    itemViewHolder.timeText = (TextView) inflate.findViewById(R.id.modified_time);
                    itemViewHolder.grantedView = inflate.findViewById(R.id.permission_granted_success_view);
                    inflate.setTag(itemViewHolder);
                } else if (6 == itemViewType) {
                    inflate = inflater.inflate(R.layout.applock_dialog_intruder_applist_spacing_layout, viewGroup, false);
                } else if (3 == itemViewType) {
                    inflate = inflater.inflate(R.layout.applock_dialog_intruder_applist_close_layout, viewGroup, false);
                    inflate.findViewById(R.id.photo_btn_cancel).setOnClickListener(onClickListener);
                } else if (4 == itemViewType) {
                    inflate = inflater.inflate(R.layout.applock_applock_intruder_selfie_retry_times_layout, viewGroup, false);
                    RetryViewHolder holder = new RetryViewHolder();
                    holder.text = (TextView) inflate.findViewById(R.id.photo_subtitle);
                    inflate.setTag(holder);
                    inflate.findViewById(R.id.btn_layout).setOnClickListener(onClickListener);
                } else if (5 == itemViewType) {
                    inflate = inflater.inflate(R.layout.applock_applock_intruder_selfie_retry_times_layout, viewGroup, false);
                    RetryViewHolder holder = new RetryViewHolder();
                    holder.text = (TextView) inflate.findViewById(R.id.photo_subtitle);
                    holder.changeText = (TextView) inflate.findViewById(R.id.change_text);
                    holder.arrowRight = (TextView) inflate.findViewById(R.id.arrow_right);
                    inflate.setTag(holder);
                    inflate.findViewById(R.id.tips_icon).setVisibility(View.GONE);
                    inflate.findViewById(R.id.btn_layout).setOnClickListener(onClickListener);
                    ((RelativeLayout.LayoutParams) holder.text.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                DisplayUtils3.applyItemStyle(inflate);
            }
            // Only photo, retry and spacer rows need per-position binding. Close rows and type-5
            // rows are returned as inflated.
            switch (itemViewType) {
                case 0:
                    return bindPhotoItem(position, inflate);
                case 4:
                    return bindRetryItem(inflate);
                case 6:
                    return bindSpacingItem(inflate, position);
                default:
                    return inflate;
            }
        }

        private View bindPhotoItem(int position, View view) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
            TimeLineItem item = items.get(position);
            int resid = R.string.applock_wrong_password_dialog_title2;
            if (experienceMode) {
                resid = R.string.applock_intruder_selfie_experience_photo_item_message;
            }
            // The format result is parsed as HTML. The label falls back to the file name when it
            // is empty. setTitleSpan may replace this text later once the icon is found.
            try {
                itemViewHolder.titleText.setText(Html.fromHtml(
                        String.format(getResources().getString(resid), TextUtils.isEmpty(item.title) ? item.fileName : item.title)
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
            String time = simpleDateFormat.format(new Date(item.modifiedTime));
            SimpleDateFormat sdf2 = new SimpleDateFormat(StringDecoder.decode(""));
            Date date = new Date(item.modifiedTime);
            if (itemViewHolder.dateText != null) {
                itemViewHolder.dateText.setText(sdf2.format(date));
            }
            if (itemViewHolder.timeText != null) {
                itemViewHolder.timeText.setText(time);
            }
            // Every photo row is forced to the cached height so one photo fills most of the
            // screen.
            view.getLayoutParams().height = ShowIntruderPhotoTimeLineView.this.getItemHeight(position);
            if (itemViewHolder.itemImage != null) {
                // A height of -1 is MATCH_PARENT, so the image fills the resized row.
                itemViewHolder.itemImage.getLayoutParams().height = -1;
                itemViewHolder.itemImage.requestLayout();
                itemViewHolder.itemImage.setTag(item.fileName);
            }
            // When both permission checks pass, the placeholder image and loading text are shown.
            // Otherwise, if the host reports it is active, the whole timeline closes.
            if (PermissionGuide.isGuarded(ShowIntruderPhotoTimeLineView.this.getContext())
                    && PermissionGuide.isCameraPermissionGranted(ShowIntruderPhotoTimeLineView.this.getContext())) {
                itemViewHolder.itemImageWait.setImageResource(R.drawable.applock_emptyimg);
                itemViewHolder.descText.setText(R.string.applock_antitheft_dialog_deactive_loading);
            } else if (callback != null && callback.isActive()) {
                closeView();
            }
            // A row with an error flag shows the error state and never starts an image load.
            if (item.permissionFlag != 0) {
                updateErrorState(itemViewHolder.itemImageWait, itemViewHolder.descText, itemViewHolder.subDescText, item.permissionFlag);
            } else {
                fadeIn(itemViewHolder.loadingView);

                File photoFile = new File(photoDir, StringDecoder.decode("") + item.fileName + StringDecoder.decode(""));
                // With permission granted, only the granted view shows. Otherwise the photo file
                // is handed to the image loader as a prefixed absolute path.
                if (permissionGranted) {
                    itemViewHolder.grantedView.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.grantedView.setVisibility(View.GONE);
                    AppContext2.getInstance().getImageLoader()
                            .load(StringDecoder.decode("") + photoFile.getAbsolutePath(), itemViewHolder.itemImage, new LoadCallback() {
                            });
                }
            }
            itemViewHolder.appIcon.setVisibility(View.VISIBLE);
            itemViewHolder.iconFontText.setVisibility(View.GONE);
            String packageName = item.fileName;
            // The icon is cached under the file name. When found, its color also tints the app
            // name in the title.
            Drawable iconDrawable = AppContext2.getInstance().getIconCache().getIconDrawable(packageName);
            if (iconDrawable != null) {
                itemViewHolder.appIcon.setImageDrawable(iconDrawable);
                setTitleSpan(itemViewHolder, item, IconColorHelper.resolveIconColor(item.fileName, iconDrawable));
            }
            return view;
        }

        private SpannableString buildTitle(long photoTime, String str) {
            // Under one hour the plain title is used, under one day whole hours are shown,
            // otherwise whole days, always rounded down. A 5,400,000 ms gap (1.5 h) shows 1 hour,
            // and 90,000,000 ms shows 1 day. A time in the future gives a negative gap and the
            // plain title.
            long timeDiff = System.currentTimeMillis() - photoTime;
            if (timeDiff < 3600000) {
                return new SpannableString(getResources().getString(R.string.applock_wrong_password_dialog_title2, str));
            } else if (timeDiff < 86400000) {
                return new SpannableString(getResources().getString(R.string.applock_wrong_password_dialog_hour_ago_title, str, Integer.valueOf((int) (timeDiff / 3600000))));
            } else {
                return new SpannableString(getResources().getString(R.string.applock_wrong_password_dialog_day_ago_title, str, Integer.valueOf((int) (timeDiff / 86400000))));
            }
        }

        private void setTitleSpan(ItemViewHolder viewHolder, TimeLineItem item, int color) {
            if (!TextUtils.isEmpty(item.title)) {
                try {
                    SpannableString str = buildTitle(item.modifiedTime, item.title);
                    if (str == null) {
                        return;
                    }
                    // Only the label part of the built string is colored. If a translation changed
                    // the label so it is not found, or building fails, the plain title string is
                    // used instead.
                    int index = str.toString().indexOf(item.title);
                    if (index != -1) {
                        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The color is a darker shade of the
                        // icon's color.
                        str.setSpan(new ForegroundColorSpan(IconColorHelper.darken(color)), index, index + item.title.length(), 17);
                        viewHolder.titleText.setText(str);
                    } else {
                        viewHolder.titleText.setText(getResources().getString(R.string.applock_wrong_password_dialog_title2, item.title));
                    }
                } catch (Exception e) {
                    viewHolder.titleText.setText(getResources().getString(R.string.applock_wrong_password_dialog_title2, item.title));
                }
            }
        }

        public View bindRetryItem(View view) {
            RetryViewHolder holder = (RetryViewHolder) view.getTag();
            // The message is filled with the string for the current counter limit and parsed as
            // HTML.
            String string = getContext().getString(R.string.applock_intruder_selfie_experience_retry_times_item_message);
            Object[] objArr = new Object[1];
            objArr[0] = getContext().getString(getCounterTitleRes(counterLimit));
            string = String.format(string, objArr);
            Spanned fromHtml = Html.fromHtml(string);
            holder.text.setText(fromHtml);

            return view;
        }

        public View bindSpacingItem(View view, int position) {
            // The spacer right below a retry row (row 0 of type 4, spacer at position 1) gets 10
            // units. Every other spacer gets 15. With fewer than two rows the inflated params are
            // kept.
            if (items.size() >= 2) {
                TimeLineItem first = items.get(0);
                if (first != null && first.itemType == 4 && position == 1) {
                    view.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils3.toPixels(getContext(), 10.0f)));
                } else {
                    view.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils3.toPixels(getContext(), 15.0f)));
                }
            }
            return view;
        }

        void removeItem(int position) {
            // The row is removed only when one is present at that index.
            if (items != null && items.get(position) != null) {
                items.remove(position);
            }
        }
    }

    /**
     * The host's side of the timeline. onClose comes from the cancel button. onResult(true) comes
     * from closeView, onResult(false) from an empty list or a pause without photos. isActive is
     * asked when the camera checks fail, and hasPhotos is asked in pauseView.
     */
    public interface TimeLineCallback {
        void onClose();

        void onResult(boolean closed);

        boolean isActive();

        boolean hasPhotos();
    }

    class TimeLineItem {
        private String filePath;
        private String title;
        private String fileName;
        private long modifiedTime;
        private int itemType;
        private int permissionFlag;

        /**
         * Structural rows (spacer, close, retry) carry only their type, with empty strings and a
         * time of 0.
         */
        public TimeLineItem(int type) {
            this.filePath = "";
            this.title = "";
            this.fileName = "";
            this.modifiedTime = 0L;
            this.itemType = 0;
            this.permissionFlag = 0;
            this.itemType = type;
        }

        /**
         * Builds a photo row (type 0) and looks up its permission flag. When the file is missing,
         * filePath stays empty and modifiedTime stays 0, so the row sorts last and shows the epoch
         * date.
         */
        public TimeLineItem(String fileName, String label) {
            this.filePath = "";
            this.title = "";
            this.fileName = "";
            this.modifiedTime = 0L;
            this.itemType = 0;
            this.permissionFlag = 0;
            this.fileName = fileName;
            this.title = label;
            this.permissionFlag = AppLockPrefs.getInstance().getPermissionFlag(this.fileName);
            String name = StringDecoder.decode("") + this.fileName;
            File photoFile = new File(photoDir, name + StringDecoder.decode(""));
            if (photoFile.exists()) {
                this.filePath = photoFile.getAbsolutePath();
                this.modifiedTime = photoFile.lastModified();
            }
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + this.fileName + StringDecoder.decode("") + this.title
                    + StringDecoder.decode("") + this.filePath + StringDecoder.decode("");
        }
    }

    /**
     * Holds the views of one photo row, looked up once when the row is inflated and reused while
     * the view is recycled.
     */
    static class ItemViewHolder {
        ImageView appIcon;
        ImageView itemImage;
        ImageView itemImageWait;
        View loadingView;
        TextView iconFontText;
        TextView timeText;
        TextView dateText;
        TextView descText;
        TextView titleText;
        TextView subDescText;
        View grantedView;

        private ItemViewHolder() {
        }
    }

    /**
     * changeText and arrowRight are filled only for type-5 rows; type 4 sets just text.
     */
    static class RetryViewHolder {
        TextView arrowRight;
        TextView changeText;
        TextView text;

        private RetryViewHolder() {
        }
    }

    /**
     * A static nested thread, so it holds no reference to the view. It copies each file in the
     * files directory whose name starts with a fixed prefix into the pictures directory under the
     * same name. It tells the media scanner about the copy and deletes the original only after a
     * successful copy.
     */
    static class PhotoMoveTask extends Thread {
        private PhotoMoveTask() {
        }

        @Override
        public void run() {
            String filesDirPath = ThemeStorage.getFilesDirPath(AppContext2.getContext());
            // An empty path gives null, which ends the task before any listing.
            File file = !TextUtils.isEmpty(filesDirPath) ? new File(filesDirPath) : null;
            if (file == null) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return;
            }
            String picturesDir = ThemeStorage.getPicturesDir(AppContext2.getContext());
            File dir = null;
            if (!TextUtils.isEmpty(picturesDir)) {
                dir = new File(picturesDir);
            }
            if (dir == null) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return;
            }
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory can't be read. Both that case and an empty
            // directory end the task.
            if (listFiles == null || listFiles.length <= 0) {
                if (LogHub.debugEnabled) {
                    LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return;
            }
            StringDecoder.decode("");
            for (File source : listFiles) {
                if (source.isFile() && source.getName().startsWith(StringDecoder.decode(""))) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + source);
                    }
                    File target = new File(picturesDir, source.getName());
                    // When the copy fails, the original stays in place and the scanner is not
                    // told.
                    if (FileUtils3.copyFile(source, target)) {
                        FileUtils3.notifyMediaScanner(target);
                        if (LogHub.debugEnabled) {
                            LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + source);
                        }
                        source.delete();
                    }
                }
            }
        }
    }
}
