/*
 * Lets the user pick photos from the device image store in two stages: a grid of albums, then a
 * grid of the images inside one chosen album. Both grids are fed by CursorLoaders whose ids double
 * as the display mode. onResume starts the loader for currentMode, onPause destroys both, and
 * handleLoadResult sends each finished cursor either into the folder list or into the photo
 * adapter. Tapping a photo toggles a key made of its media id and path in selectedPaths, and that
 * set drives the hide button's label, colour and clickability. Pressing the button returns the
 * selected keys in the result intent, animates the selected cells out and finishes.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.king.privacypicture.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.king.privacypicture.ui.SecuredActivity;
import com.king.launcher.applock.applocklib.common.CommonAsyncThread;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.king.securitymaster.ui.ScanScreenView;
import com.king.securitymaster.ui.TitleBar;
import com.king.securitymaster.ui.TypefacedButton;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class AddPhotoActivity extends SecuredActivity implements PermissionHost, LoaderManager.LoaderCallbacks {
    // Loader ids, also used as the current display mode
    private static final int MODE_PHOTOS = 1;
    /**
     * Both mode constants are also passed to restartLoader, initLoader and destroyLoader, so
     * onCreateLoader and handleLoadResult switch on exactly these two values.
     */
    private static final int MODE_FOLDER = 2;

    private static final String logTag = StringDecoder.decode("");
    private static final String selectionClause = StringDecoder.decode("");
    private static final String sortOrder = StringDecoder.decode("");
    /**
     * The column names in both projections are read back by name through getColumnIndex in
     * handleLoadResult and in PhotoAdapter.newView. photoProjection is also reused by the
     * background count query in FolderAdapter.addFolder.
     */
    private static final String[] photoProjection = {StringDecoder.decode(""), StringDecoder.decode(""),};
    private static final String[] folderProjection = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Every displayImage call in this class uses this one options object, so folder covers and
     * photo thumbnails share the memory and disk caches. No placeholder is shown while loading,
     * and EXIF orientation is not considered.
     */
    private static DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder().showImageOnLoading((Drawable) null).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .displayer(ImageDefaults.DEFAULT_DISPLAYER).displayer(new FadeBitmapProcessor(250)).build();

    /**
     * Starts in folder mode to match the grid visibility set in setupViews. switchMode and
     * handleLoadResult write it, and onResume, onLoaderReset, animateExit, onKeyUp and the
     * title-bar click read it.
     */
    private int currentMode = MODE_FOLDER;
    private boolean firstPick = true;
    private boolean isPro = false;
    private GridView photoGrid = null;
    private GridView folderGrid = null;
    /**
     * Holds keys of the form media id, separator, file path, built the same way as makeKey. Being
     * a set, a repeated tap cannot add an entry twice. Insertion order is kept, so the result list
     * follows the order the user tapped.
     */
    private LinkedHashSet<String> selectedPaths = new LinkedHashSet<String>();
    /**
     * Side length in pixels of each square cell in the three-column photo grid. It is computed
     * once in initFields and applied in PhotoAdapter.newView.
     */
    private int photoWidth = 0;
    private PhotoAdapter photoAdapter;
    /**
     * Side length in pixels of each square cell in the two-column folder grid, applied in
     * FolderAdapter.getView.
     */
    private int folderWidth = 0;
    /**
     * Parent directory of the tapped album's sample image. buildSelection splices it into the
     * photo loader's query, so it must be set before that loader is restarted.
     */
    private String currentFolderPath = "";
    private TitleBar titleBar;
    private TypefacedButton hideButton;
    private ScanScreenView titleLayout;
    private FolderAdapter folderAdapter;
    /**
     * Becomes true once the exit animation starts. From then on the back key, the title-bar back
     * button and touches on the photo grid are ignored, so the selection cannot change
     * mid-animation.
     */
    private boolean exiting = false;
    /**
     * Blocks a second press of the hide button while the result is being returned. It is cleared
     * when an album is opened, and when animateExit finishes without animating anything.
     */
    private boolean pendingFinish = false;
    private FrameLayout hideContainer;
    private ErrorDialog exceedDialog;
    private Handler mainHandler;
    private ErrorDialog loadingDialog;
    /**
     * Set to this activity in initFields. It must be non-null before onResume calls initLoader and
     * before any restartLoader call.
     */
    private LoaderManager.LoaderCallbacks<Cursor> cursorCallbacks;
    /**
     * Read from the launch intent in initFields, with a default of 1 when the extra is missing.
     */
    private int launchMode = 1;
    /**
     * When a grid cell is recycled, loadThumbnails displays any image URI still tagged on its
     * imageView1 and clears the tag. The cell's running animation is then stopped.
     */
    private AbsListView.RecyclerListener recycleListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                loadThumbnails(view, R.id.imageView1);
            }
            view.clearAnimation();
        }
    };
    /**
     * Toggles the tapped photo in selectedPaths and redraws its check mark without rebinding the
     * cell.
     */
    private AdapterView.OnItemClickListener photoClickListener = new AdapterView.OnItemClickListener() {
        @SuppressWarnings("rawtypes")
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            if (position < 0) {
                return;
            }

            // The holder was filled in by PhotoAdapter.bindView, so its mediaId and path match the
            // row shown in this cell.
            PhotoViewHolder vh = (PhotoViewHolder) view.getTag();
            String key = vh.mediaId + StringDecoder.decode("") + vh.path;
            if (selectedPaths.contains(key)) {
                selectedPaths.remove(key);
                setItemChecked(vh, false);
            } else {
                // The limit check receives the size before the new entry is added. When it
                // refuses, only the dialog appears and neither the set nor the check mark changes.
                // Deselecting is never limited.
                if (ExternalStorageCheck.exceedsLimit(selectedPaths.size())) {
                    if (DebugFlags.enabled) {
                        DebugFlags.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    showExceedDialog();
                    return;
                }

                selectedPaths.add(key);
                setItemChecked(vh, true);
            }

            // Refreshes the button label with the new count, and makes the button clickable or
            // unclickable depending on whether anything is still selected.
            updateSelectionUi();
            if (firstPick && selectedPaths != null && selectedPaths.size() == 1) {
                firstPick = false;
            }
        }
    };
    /**
     * Opens the tapped album in the photo grid. The photo grid and its adapter are built lazily on
     * the first album tap.
     */
    private AdapterView.OnItemClickListener folderClickListener = new AdapterView.OnItemClickListener() {
        @SuppressWarnings("rawtypes")
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            if (position < 0)
                return;
            FolderItem si = folderAdapter.getFolder(position);
            if (si == null)
                return;
            if (photoAdapter == null) {
                setupPhotoGrid();
            }
            // switchMode shows the photo grid, sets the title and restarts the photo loader. That
            // restart still sees the previous currentFolderPath.
            switchMode(MODE_PHOTOS);
            pendingFinish = false;
            File file = new File(si.path);
            // si.path is the file path of an image inside the album, so its parent is the album
            // directory. For example, /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera.
            currentFolderPath = file.getParent();
            // Restarts the photo loader again so onCreateLoader rebuilds the selection from the
            // folder path just set.
            getSupportLoaderManager().restartLoader(MODE_PHOTOS, null, cursorCallbacks);
        }
    };
    /**
     * Handles the hide button in three checks, in order: pro status, a finish already in progress,
     * then a non-empty selection.
     */
    private View.OnClickListener hideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == hideContainer) {
                // Without pro status the prompt is shown and the selection is kept, so the user
                // can press again after upgrading.
                if (!ExternalStorageCheck.isPro()) {
                    ExternalStorageCheck.showProPrompt(AddPhotoActivity.this);
                    return;
                }
                if (pendingFinish) {
                    AppLog2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                // pendingFinish is set before finishWithSelection so that a repeated press during
                // the exit animation hits the early return above.
                if (selectedPaths.size() > 0) {
                    pendingFinish = true;
                    finishWithSelection();
                } else {
                    if (DebugFlags.enabled) {
                        DebugFlags.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    return;
                }
            }
        }
    };
    /**
     * Attached in animateExit to the last scale-out animation only. That animation has the largest
     * start offset, so its end marks the end of the whole exit, and the activity finishes there.
     */
    private Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The callbacks are declared raw, and both loaders built in onCreateLoader are CursorLoaders,
     * so the data is cast to Cursor here.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (Cursor) data);
    }

    /**
     * The setup order matters. The image loader is initialised before any adapter calls
     * displayImage, and initFields computes the cell widths and sets cursorCallbacks before
     * setupViews builds the grids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.intl_activity_layout_vault_select_photo);

            initImageLoader();
            initFields();
            setupViews();
        }

        StringBuffer tm = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis());
        AppLog2.info(StringDecoder.decode(""), tm.toString());
    }

    /**
     * Configures the shared image-loader singleton with this application's stream loader and load
     * policy, adding debug output when debug flags are on. This must run before any displayImage
     * call in this class.
     */
    protected void initImageLoader() {
        LoaderConfig.Builder builder = new LoaderConfig.Builder(getApplicationContext());
        builder.setStreamLoader(new AppIconLoader(getApplicationContext()));
        builder.setLoadPolicy(CacheSettings3.DEFAULT);
        if (DebugFlags.enabled) {
            builder.enableDebug();
        }
        ImageLoader3.getInstance().init(builder.build());
    }

    /**
     * initLoader reuses a live loader for the current mode or creates one. Because onPause
     * destroys both loaders, returning to this screen reloads whichever list was showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isResumeReady()) {
            getSupportLoaderManager().initLoader(currentMode, null, cursorCallbacks);
        }
        // The VIP marker on the button depends on whether anything is currently selected.
        boolean hasSelection = selectedPaths.size() > 0;
        updateHideButton(hasSelection);
    }

    /**
     * Destroying the loaders releases their cursors while the activity is in the background. A
     * reset in photo mode also passes through onLoaderReset, which detaches the photo adapter's
     * cursor.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
        getSupportLoaderManager().destroyLoader(MODE_PHOTOS);
        getSupportLoaderManager().destroyLoader(MODE_FOLDER);
    }

    /**
     * Pulls the child views out of both grids, dumps the bitmap cache when debugging, and closes
     * the photo cursor through releaseResources.
     */
    @Override
    public void onDestroy() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            super.onDestroy();
            AppLog2.log(logTag, StringDecoder.decode(""));
            if (photoGrid != null) {
                photoGrid.reclaimViews(new ArrayList<View>());
                if (DebugFlags.enabled) {
                    LruBitmapCache cache = (LruBitmapCache) ImageLoader3.getInstance().getMemoryCache();
                    cache.dump();
                }
            }
            if (folderGrid != null) {
                folderGrid.reclaimViews(new ArrayList<View>());
            }

            releaseResources();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Puts the VIP drawable on the right side of the hide button when the user lacks pro status
     * and there is a selection; otherwise it removes all compound drawables. It does nothing
     * before setupViews has found the button.
     */
    private void updateHideButton(boolean showVipIcon) {
        HashSet<String> set = new HashSet<String>(9);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            if (hideButton != null) {
                if (!ExternalStorageCheck.isPro() && showVipIcon) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_setting_launcher_vip);
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        hideButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                } else {
                    hideButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }

        ArrayList<String> list = new ArrayList<String>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                String format = StringDecoder.decode("") + i;
                list.add(format);
            }
        }
        list.isEmpty();
    }

    /**
     * Closes the photo adapter's cursor if it is still open. Nothing is done when the application
     * context reports no package name.
     */
    private void releaseResources() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
            return;
        }

        if (photoAdapter != null) {
            // getCursor can return null when no photo album has been opened or when the adapter
            // was cleared by changeCursor(null).
            Cursor cursor = photoAdapter.getCursor();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        {
            int i = 0;
            for (int y = 0; y <= 9; y++) {
                if (i / 2 == 0) {
                    i--;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Tells the permission host which single permission this screen needs.
     */
    @Override
    public String[] getRequiredPermissions() {
        return new String[]{StringDecoder.decode("")};
    }

    private void initFields() {
        init:
        {
            try {
                ArrayList<String> list = new ArrayList<String>(8);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break init;
                }

                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break init;
            }

            // Bound to the main looper so that folder counts computed on the background thread in
            // addFolder are applied on the UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
            cursorCallbacks = this;
            // Three columns for photos and two for folders. These values must match the grids'
            // layouts, because the cell sizes are set explicitly from them.
            photoWidth = computeColumnWidth(3);
            folderWidth = computeColumnWidth(2);
            isPro = ExternalStorageCheck.loadProStatus();
            Intent intent = getIntent();
            if (intent != null) {
                launchMode = intent.getIntExtra(StringDecoder.decode(""), 1);
            }
        }

        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
    }

    /**
     * Starts with the folder grid visible and the photo grid hidden, matching the initial
     * MODE_FOLDER. The photo adapter is not created here but on the first album tap.
     */
    private void setupViews() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        setupTitleBar();
        findViewById(R.id.select_photo_main_layout).setBackgroundColor(getResources().getColor(R.color.white));
        hideButton = (TypefacedButton) findViewById(R.id.applock_vault_hide_photo_btn);
        hideContainer = (FrameLayout) findViewById(R.id.applock_vault_hide_photo_container);
        hideContainer.setOnClickListener(hideClickListener);
        // Must come after hideButton and hideContainer are looked up, because updateSelectionUi
        // dereferences both.
        updateSelectionUi();
        photoGrid = (GridView) findViewById(R.id.grid);
        photoGrid.setVisibility(View.GONE);
        folderGrid = (GridView) findViewById(R.id.grid_folder);
        folderGrid.setVisibility(View.VISIBLE);
        setupFolderGrid();
        HashSet<String> set = new HashSet<String>(6);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty())
            return;
        set.add(StringDecoder.decode(""));
    }

    /**
     * Tints the title area with the theme colour and wires the back arrow.
     */
    private void setupTitleBar() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        titleLayout = (ScanScreenView) findViewById(R.id.title_layout);
        int color = getResources().getColor(ThemeColors.getTitleBackgroundColor());
        titleLayout.setBackgroundColor(color);
        int apiVer = Build.VERSION.SDK_INT;
        titleBar = TitleBarBuilder.create((TitleBar) findViewById(R.id.title_bar))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While the exit animation runs, the arrow does nothing. Otherwise it
                        // steps back from photos to albums, or closes the screen from the album
                        // list.
                        if (!exiting) {

                            if (MODE_PHOTOS == currentMode) {
                                switchMode(MODE_FOLDER);
                            } else {
                                finish();
                            }
                        }
                    }
                }).build();
    }

    /**
     * Builds the album grid's adapter and listeners. The data-set observer shows the no-photos
     * hint whenever the album list becomes empty.
     */
    private void setupFolderGrid() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        folderGrid = (GridView) findViewById(R.id.grid_folder);
        folderAdapter = new FolderAdapter(this);
        folderGrid.setAdapter(folderAdapter);
        folderGrid.setOnItemClickListener(folderClickListener);
        // The same scroll-listener setup is used for both grids, taking the shared image-loader
        // instance.
        AbsListView.OnScrollListener scrollListener = new ThrottledScrollListener(ImageLoader3.getInstance(), true, true);
        folderGrid.setOnScrollListener(scrollListener);
        folderGrid.setRecyclerListener(recycleListener);
        // Runs on every notifyDataSetChanged, including those posted by the background count
        // queries in addFolder.
        folderAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyHint(folderAdapter != null && folderAdapter.isEmpty());
            }
        });
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Builds the photo grid's adapter and listeners. It is called once, when photoAdapter is still
     * null on the first album tap.
     */
    private void setupPhotoGrid() {
        HashSet<String> set = new HashSet<String>(7);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            photoGrid = (GridView) findViewById(R.id.grid);
            photoAdapter = new PhotoAdapter(this);
            photoGrid.setAdapter(photoAdapter);
            photoGrid.setOnItemClickListener(photoClickListener);
            AbsListView.OnScrollListener scrollListener = new ThrottledScrollListener(ImageLoader3.getInstance(), true, true);
            photoGrid.setOnScrollListener(scrollListener);
            photoGrid.setRecyclerListener(recycleListener);

            photoAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updateEmptyHint(photoAdapter != null && photoAdapter.isEmpty());
                }
            });

            // Returning true while exiting consumes every touch, so no tap can toggle a cell
            // during the scale-out animation.
            photoGrid.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (exiting) {
                        return true;
                    }
                    return false;
                }
            });
        }

        try {
            ArrayList<String> list = new ArrayList<String>(10);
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

    /**
     * Returns the width of one square cell. It takes the screen width, subtracts twice the
     * left/right padding and twice the grid spacing, then divides by the column count, truncating.
     * For example, 1080 px, 16 px padding and 8 px spacing give (1080 - 32 - 16) / 3 = 344 for
     * three columns.
     */
    private int computeColumnWidth(int columns) {
        int columnWidth = 0;
        measure:
        {
            try {
                ArrayList<String> list = new ArrayList<String>(8);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break measure;
                }

                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break measure;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            // The full display width is used rather than the grid's measured width, because the
            // grid has not been laid out yet when initFields runs.
            display.getMetrics(metrics);
            int maxWidth = metrics.widthPixels;
            int paddingLeftRight = (int) getResources().getDimension(R.dimen.intl_applock_vault_grid_view_padding_lr);
            int padding = paddingLeftRight * 2;
            int gap = (int) getResources().getDimension(R.dimen.intl_applock_vault_grid_view_verticalspcing);
            int verticalSpacing = gap * 2;
            columnWidth = (maxWidth - padding - verticalSpacing) / columns;
        }

        StringBuffer tm = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis());
        AppLog2.info(StringDecoder.decode(""), tm.toString());
        return columnWidth;
    }

    /**
     * With nothing selected, the button shows the default label, uses the selector background and
     * is made unclickable. Otherwise it shows the count-formatted label on a solid background with
     * white text and becomes clickable.
     */
    private void updateSelectionUi() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            int size = selectedPaths.size();
            if (size <= 0) {
                hideButton.setText(R.string.applock_vault_select_btn);
                int drawableId = R.drawable.applock_lock_recommended_app_btn_selector;
                hideContainer.setBackgroundDrawable(getResources().getDrawable(drawableId));
                hideButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
                hideContainer.setClickable(false);
                updateHideButton(false);
            } else {
                // The format string receives the current selection size, so three selected photos
                // put 3 into the label.
                String str = getString(R.string.applock_vault_select_btn_plenty, selectedPaths.size());
                hideButton.setText(str);
                hideContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.aggressive_solid_bg));
                hideButton.setTextColor(getResources().getColor(R.color.white));
                hideContainer.setClickable(true);
                updateHideButton(true);
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * Draws the checked or unchecked state of one photo cell: the selected state of the switch,
     * its text colour, and the cover overlay that is visible only when checked.
     */
    private void setItemChecked(PhotoViewHolder vh, boolean enabled) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (vh != null) {
            vh.switchText.setSelected(enabled);
            vh.switchView.setSelected(enabled);
            if (!enabled) {
                int textColor = asContext().getResources().getColor(R.color.vault_check_btn_normal_text_color);
                vh.switchText.setTextColor(textColor);
            } else {
                int textColor1 = asContext().getResources().getColor(R.color.vault_check_btn_checked_text_color);
                vh.switchText.setTextColor(textColor1);
            }
            vh.coverView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Only the photo adapter holds a cursor. The album list is copied out of its cursor in
     * handleLoadResult and needs no reset.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        if (photoAdapter != null && MODE_PHOTOS == currentMode) {
            photoAdapter.changeCursor(null);
        }
    }

    @Override
    public boolean shouldFlagOnFinish() {
        return true;
    }

    /**
     * Every exit path goes through here, including the end of the scale-out animation, so all of
     * them get the slide-down transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.intl_move_down_to_bottom);
    }

    /**
     * Both loaders query external images. The album loader uses a fixed selection and sort order,
     * while the photo loader's selection comes from currentFolderPath, so it must be restarted
     * whenever that path changes. An unknown id yields a null loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        CursorLoader loader = null;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            switch (loaderId) {
                case MODE_FOLDER:
                    loader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folderProjection, selectionClause, null, sortOrder);
                    break;
                case MODE_PHOTOS:
                    loader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoProjection, buildSelection(), null, StringDecoder.decode(""));
                    break;
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return loader;
    }

    /**
     * The loader id decides the mode. Album results are copied into the folder adapter, and photo
     * results are handed to the photo adapter as a live cursor.
     */
    public void handleLoadResult(Loader<Cursor> loader, Cursor cursor) {
        load:
        {
            try {
                ArrayList<String> list = new ArrayList<String>(6);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break load;
                }

                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break load;
            }

            int loaderId = loader.getId();
            switch (loaderId) {
                case MODE_FOLDER:
                    // The album list is rebuilt from scratch on each load: cleared, refilled one
                    // row at a time and then sorted by name.
                    currentMode = MODE_FOLDER;
                    if (cursor == null || cursor.isClosed()) {
                        break;
                    }
                    HashSet<Integer> allBuckets = new HashSet<Integer>();
                    folderAdapter.clearFolders();
                    try {
                        while (cursor.moveToNext()) {
                            int column = cursor.getColumnIndex(StringDecoder.decode(""));
                            int bucketId = cursor.getInt(column);
                            column = cursor.getColumnIndex(StringDecoder.decode(""));
                            String bucketName = cursor.getString(column);
                            column = cursor.getColumnIndex(StringDecoder.decode(""));
                            String path = cursor.getString(column);
                            // Rows with an empty album name or path are skipped. Because addFolder
                            // ignores bucket ids it already holds, the first row of each bucket
                            // supplies that album's name and cover path.
                            if (!TextUtils.isEmpty(bucketName)) {
                                if (!TextUtils.isEmpty(path)) {
                                    folderAdapter.addFolder(bucketId, bucketName, path);
                                }
                            }

                        }
                        folderAdapter.sortFolders();
                    } catch (Exception e) {
                        // A failing row stops the loop. The albums added so far remain in the
                        // list, unsorted.
                        AppLog2.log(logTag, StringDecoder.decode("") + e.toString());
                    }
                    break;
                case MODE_PHOTOS:
                    currentMode = MODE_PHOTOS;
                    // The cursor position is saved and restored around the button refresh, so the
                    // adapter receives the cursor exactly where the loader left it.
                    if (cursor != null && !cursor.isClosed()) {
                        int position = cursor.getPosition();
                        updateSelectionUi();
                        cursor.moveToPosition(position);
                    }
                    break;
                default:
                    currentMode = MODE_PHOTOS;
                    break;
            }

            // The cursor is handed to the adapter only in photo mode. CursorAdapter.changeCursor
            // closes the cursor it replaces.
            if (photoAdapter != null) {
                boolean photoMode = MODE_PHOTOS == currentMode;
                if (photoMode) {
                    photoAdapter.changeCursor(cursor);
                }
            }
        }

        HashSet<String> set2 = new HashSet<String>(7);
        set2.add(StringDecoder.decode(""));
        set2.add(StringDecoder.decode(""));
        if (set2.isEmpty()) {
            return;
        }
        set2.add(StringDecoder.decode(""));
    }

    /**
     * Reads the pending image URI stored on the view under the view's own id. It returns an empty
     * string when no string is stored, and null when the application context is missing.
     */
    private String getImagePath(ImageView imageView) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        String path;
        if (imageView != null) {
            int id = imageView.getId();
            Object tag = imageView.getTag(id);
            if (tag instanceof String) {
                path = (String) tag;
            } else {
                path = "";
            }
        } else {
            path = "";
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            return null;
        }

        return path;
    }

    /**
     * Stores the URI the view is expected to show. getImagePath and loadThumbnails read it back
     * later.
     */
    private void setImagePath(ImageView imageView, String path) {
        if (imageView != null) {
            int id = imageView.getId();
            imageView.setTag(id, path);
        }
    }

    /**
     * Takes any number of image view ids inside one parent. For each view that still carries a
     * pending URI, it issues the display again and then clears the tag, so a later call does not
     * repeat it.
     */
    public void loadThumbnails(View parent, int... imageIds) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (parent != null) {
            for (int id : imageIds) {
                ImageView iv = (ImageView) parent.findViewById(id);
                if (iv != null) {
                    String path = getImagePath(iv);
                    if (!TextUtils.isEmpty(path)) {
                        ImageLoader3.getInstance().displayImage(path, iv, displayOptions);
                        setImagePath(iv, "");
                    }
                }
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Returns the selection to the caller as RESULT_OK, starts the exit animation and records the
     * selected count.
     */
    private void finishWithSelection() {
        ArrayList<String> list = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String format = StringDecoder.decode("") + i;
                list.add(format);
            }
        }
        if (!list.isEmpty()) {
            if (selectedPaths != null) {
                int size = selectedPaths.size();
                if (size >= 0) {
                    Intent intent = new Intent();
                    String key = StringDecoder.decode("");
                    // The extra holds the selection keys themselves (media id, separator, path),
                    // copied in tap order into an ArrayList so it can be put into the intent.
                    ArrayList<String> filteredPaths = new ArrayList<String>(selectedPaths);
                    intent.putExtra(key, filteredPaths);
                    setResult(RESULT_OK, intent);
                    animateExit();

                    AnalyticsTracker2 analytics = AnalyticsTracker2.getInstance();
                    int selectedCount = selectedPaths.size();
                    analytics.recordEvent(selectedCount);
                }
            }
        }
        try {
            ArrayList<String> list2 = new ArrayList<String>(8);
            list2.add(StringDecoder.decode(""));
            list2.add(StringDecoder.decode(""));
            list2.add(StringDecoder.decode(""));
            int listSize = list2.size();
            if (listSize == 0) {
                return;
            }

            for (int i = 0; i < listSize; i++) {
                AppLog2.infoDefault("" + list2.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In photo mode, each visible cell whose key is selected scales out over 300 ms with an
     * accelerate-decelerate curve, staggered by 60 ms per animated cell. The third animated cell
     * therefore starts 120 ms in. fillAfter keeps the cells shrunk until the activity closes.
     */
    private void animateExit() {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
            Animation animation = null;

            // number of selected children that were animated out
            int count = 0;
            if (MODE_PHOTOS == currentMode) {
                int count2 = 0;
                int animatedCount = 0;
                int cols = columnCount();
                // Only cells currently attached to the grid are examined, so selected photos
                // scrolled off screen are returned but not animated.
                int gridCount = photoGrid.getChildCount();
                int index = 0;
                while (index < gridCount) {
                    View grid = photoGrid.getChildAt(index);
                    Object tag = grid.getTag();
                    if (tag != null && tag instanceof PhotoViewHolder) {
                        PhotoViewHolder vh = (PhotoViewHolder) tag;

                        String key = vh.mediaId + StringDecoder.decode("") + vh.path;
                        if (selectedPaths.contains(key)) {
                            int rows = count2 / cols;
                            if (-1 != rows) {
                                int scaleId = R.anim.intl_scale_out;
                                animation = AnimationUtils.loadAnimation(asContext(), scaleId);
                                animation.setFillAfter(true);
                                animation.setDuration(300);
                                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                                int idx2 = animatedCount * 60;
                                animation.setStartOffset(idx2);
                                animatedCount = animatedCount + 1;
                            }

                            count = count + 1;
                            exiting = true;
                            View child = photoGrid.getChildAt(index);
                            child.startAnimation(animation);
                        }
                    }
                    count2 = count2 + 1;
                    index += 1;
                }
            }
            // The listener goes on the last animation created, which starts latest and so ends
            // last. When nothing was animated, which is always the case in album mode, the flags
            // are reset and the activity closes immediately.
            if (count > 0 && animation != null) {
                animation.setAnimationListener(animListener);
            } else {
                exiting = false;
                pendingFinish = false;
                finish();
            }

        HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    private int columnCount() {
        int columns;
        int apiVer = Build.VERSION.SDK_INT;
        if (apiVer < Build.VERSION_CODES.JELLY_BEAN) {
            columns = 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 16 and above, the grid reports its own column count.
            columns = photoGrid.getNumColumns();
        } else {
            int measuredColumns = 0;
            int childCount = photoGrid.getChildCount();
            if (childCount > 0) {
                View firstChild = photoGrid.getChildAt(0);
                measuredColumns = firstChild.getMeasuredWidth();
                if (measuredColumns > 0) {
                    int gridWidth = photoGrid.getWidth();
                    measuredColumns = gridWidth / measuredColumns;
                }
            }
            columns = measuredColumns <= 0 ? 3 : measuredColumns;
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return columns;
    }

    /**
     * Builds the photo loader's selection by placing currentFolderPath between two fixed pieces.
     * The count query in addFolder builds the same form from a file's parent directory.
     */
    private String buildSelection() {
        String selection = StringDecoder.decode("");
        selection += currentFolderPath;
        selection += StringDecoder.decode("");
        return selection;
    }

    /**
     * Builds the key in the same form as the photo click listener, so bindView can tell whether a
     * recycled cell's photo is already selected.
     */
    private String makeKey(long id, String path) {
        return id + StringDecoder.decode("") + path;
    }

    /**
     * Back during the exit animation is consumed and does nothing. Back in photo mode returns to
     * the album list. Any other key, or back in album mode, goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean val = true;
        if (keyCode != KeyEvent.KEYCODE_BACK || !exiting) {
            if (keyCode == KeyEvent.KEYCODE_BACK && MODE_PHOTOS == currentMode) {
                switchMode(MODE_FOLDER);
            } else {
                val = super.onKeyUp(keyCode, event);
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return val;
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    private void dismissExceedDialog() {
        if (exceedDialog != null && exceedDialog.isShowing()) {
            exceedDialog.dismiss();
            exceedDialog = null;
        }
    }

    /**
     * Any earlier limit dialog is dismissed first, so at most one is open at a time. Its single
     * button closes it through dismissExceedDialog.
     */
    private void showExceedDialog() {
        StringBuffer start = new StringBuffer();
        StringBuffer tm = start.append(StringDecoder.decode("")).append(System.currentTimeMillis());
        String start2 = StringDecoder.decode("");
        AppLog2.info(start2, tm.toString());
        dismissExceedDialog();
        exceedDialog = new ErrorDialog(asContext());
        exceedDialog.setTitle(R.string.applock_vault_dialog_exceed_photos_title);
        exceedDialog.setMessage(R.string.applock_vault_dialog_exceed_photos_content);
        exceedDialog.setButton(R.string.applock_vault_dialog_exceed_photos_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissExceedDialog();
            }
        }, 1);
        exceedDialog.show();

        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
    }

    /**
     * Hands the superclass the title area id.
     */
    @Override
    public int[] getLockedViewIds() {
        return new int[]{R.id.title_layout};
    }

    /**
     * Called from onPause, so a loading dialog does not outlive the visible screen.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Shows one grid and hides the other, sets the matching title and restarts the loader for the
     * new mode, so the album list is reloaded each time the user comes back to it. Leaving photo
     * mode also detaches the photo cursor. Switching to photos requires setupPhotoGrid to have
     * run.
     */
    private void switchMode(int mode) {
        if (BaseApplication.getAppContext() != null) {
            if (MODE_PHOTOS == mode) {
                currentMode = MODE_PHOTOS;
                photoGrid.setVisibility(View.VISIBLE);
                folderGrid.setVisibility(View.GONE);
                int textId = R.string.intl_vault_title_select_photos;
                titleBar.setTitleText(textId);
            } else {
                currentMode = MODE_FOLDER;
                photoGrid.setVisibility(View.GONE);
                folderGrid.setVisibility(View.VISIBLE);
                int textId = R.string.al_vault_select_album_title;
                titleBar.setTitleText(textId);
                if (photoAdapter != null) {
                    photoAdapter.changeCursor(null);
                }
            }
            getSupportLoaderManager().restartLoader(currentMode, null, cursorCallbacks);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Nothing changes once the activity is finishing, so the hint does not flash during the exit.
     */
    private void updateEmptyHint(boolean showEmptyHint) {
        View view = findViewById(R.id.select_photo_hint_no_photos);
        if (!isFinishing() && view != null) {
            view.setVisibility(showEmptyHint ? View.VISIBLE : View.GONE);
        }
    }

    static class FolderViewHolder {
        ImageView cover;
        TextView nameView;
        TextView countView;

        private FolderViewHolder() {
        }
    }

    /**
     * pathColumn and idColumn are resolved once per view in newView. path and mediaId are
     * refreshed in every bindView and read back by the click listener and animateExit.
     */
    static class PhotoViewHolder {
        View background;
        IconFontTextView switchText;
        View switchView;
        ImageView thumb;
        ImageView coverView;
        ImageView failedIcon;
        int pathColumn;
        int idColumn;
        String path;
        long mediaId;

        private PhotoViewHolder() {
        }
    }

    /**
     * Equality and hash code depend on the bucket id alone, so two rows of the same bucket with
     * different names or paths count as one album.
     */
    static class FolderItem {
        private String folderName;
        private String path;
        private int bucketId;

        public FolderItem(int bucketId, String folderName, String path) {
            this.bucketId = bucketId;
            this.folderName = folderName;
            this.path = path;
        }

        @Override
        public int hashCode() {
            return bucketId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (!(obj instanceof FolderItem)) {
                return false;
            }

            FolderItem si = (FolderItem) obj;
            return (bucketId == si.bucketId);
        }
    }

    /**
     * Keeps the album list plus a map from bucket id to photo count. The count map is filled
     * asynchronously by addFolder and read in getView.
     */
    class FolderAdapter extends BaseAdapter {
        private List<FolderItem> folders = new ArrayList<FolderItem>();
        private ArrayMap<Integer, Integer> folderCounts = new ArrayMap<Integer, Integer>();

        public FolderAdapter(Context context) {
        }

        public void clearFolders() {
            folders.clear();
        }

        public void sortFolders() {
            if (folders.size() > 0) {
                // Orders albums by folderName using String.compareTo, which is case-sensitive, so
                // "Camera" sorts before "avatar". A null item compares as equal.
                Collections.sort(folders, new Comparator() {
                    public int compareFolders(FolderItem lhs, FolderItem rhs) {
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        return lhs.folderName.compareTo(rhs.folderName);
                    }

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareFolders((FolderItem) lhs, (FolderItem) rhs);
                    }
                });
            }
        }

        /**
         * A new bucket is listed at once with a count of 0. The real count arrives later from a
         * background query. Each call posts such a query, including calls for a bucket id already
         * listed.
         */
        public void addFolder(final int bucketId, final String folderName, final String path) {
            FolderItem si = new FolderItem(bucketId, folderName, path);
            if (!folders.contains(si)) {
                folders.add(si);
                synchronized (folderCounts) {
                    int count = 0;
                    folderCounts.put(bucketId, count);
                }
            }

            CommonAsyncThread async = CommonAsyncThread.getDefault();
            // Counts the photos of the folder in the background
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The album directory is taken as the parent of the sample image path, the
                    // same derivation the album click listener uses.
                    File file = new File(path);
                    Cursor c = null;
                    try {
                        ContentResolver resolver = getContentResolver();
                        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        String[] columns = photoProjection;
                        String selection = StringDecoder.decode("");
                        selection += file.getParent();
                        selection += StringDecoder.decode("");
                        c = resolver.query(uri, columns, selection, null, null);
                        if (c != null) {
                            final int count = c.getCount();
                            // The count is applied and the grid notified on the main thread
                            // through mainHandler, because adapters must change on the UI thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (folderCounts) {
                                        folderCounts.put(bucketId, count);
                                    }
                                    folderAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A failed query leaves the bucket's count at its placeholder of 0, so its
                        // label stays hidden.
                        if (DebugFlags.enabled) {
                            String msg = StringDecoder.decode("");
                            StringBuffer sb = new StringBuffer();
                            sb.append(msg).append(bucketId).append(StringDecoder.decode("")).append(folderName);
                            DebugFlags.log(StringDecoder.decode(""), sb.toString());
                        }
                    } finally {
                        // The cursor is closed on every path, whether or not the query succeeded.
                        if (c != null && !c.isClosed()) {
                            c.close();
                        }
                    }
                }
            };
            async.post(task);
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return getFolder(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0, so the grid cannot tell albums apart by id.
            return 0;
        }

        public FolderItem getFolder(int position) {
            return folders.get(position);
        }

        /**
         * Reuses the recycled cell when one is given. New cells are inflated and sized to
         * folderWidth square, cover image included.
         */
        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            View convertView = contentView;
            FolderViewHolder vh;
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                int layoutId = R.layout.al_vault_select_photo_folder_grid_view;
                convertView = inflater.inflate(layoutId, parent, false);
                vh = new FolderViewHolder();
                vh.cover = (ImageView) convertView.findViewById(R.id.imageView1);
                vh.nameView = (TextView) convertView.findViewById(R.id.folder_name);
                vh.countView = (TextView) convertView.findViewById(R.id.folder_count);
                convertView.setTag(vh);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.cover.getLayoutParams();
                params.width = folderWidth;
                params.height = folderWidth;
                vh.cover.setLayoutParams(params);
                convertView.setLayoutParams(new AbsListView.LayoutParams(folderWidth, folderWidth));
            } else {
                vh = (FolderViewHolder) convertView.getTag();
            }

            if (folders.size() == 0) {
                return null;
            }
            FolderItem si = folders.get(position);
            if (si == null) {
                return null;
            }
            vh.nameView.setText(si.folderName);
            int photoCount = 0;
            synchronized (folderCounts) {
                // Every listed bucket has an entry here, because addFolder puts 0 when it adds the
                // album. The unboxing therefore always gets a value.
                photoCount = folderCounts.get(si.bucketId);
            }
            // A count of 0 hides the label until the background query posts the real number.
            if (photoCount > 0) {
                vh.countView.setVisibility(View.VISIBLE);
                vh.countView.setText(String.valueOf(photoCount));
            } else {
                vh.countView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(si.path)) {
                // The file path is wrapped into the loader's URI form and stored on the cover view
                // before loading starts.
                String imagePath = ImageUriUtils.ExifHelper.IMG_FILE.wrap(si.path);
                setImagePath(vh.cover, imagePath);
                ImageLoader3.getInstance().displayImage(imagePath, vh.cover, displayOptions, new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // When the URI that just finished differs from the one now tagged on the
                        // view, the finished URI is displayed into the view again.
                        if (view != null && view instanceof ImageView) {
                            ImageView iv = (ImageView) view;
                            String imagePath = getImagePath(iv);
                            if (!imageUri.equals(imagePath)) {
                                ImageLoader3.getInstance().displayImage(imageUri, iv, displayOptions);
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                        StringBuffer tm = new StringBuffer();
                        tm.append(StringDecoder.decode(""));
                        tm.append(imageUri).append(StringDecoder.decode("")).append(reason.getType());
                        String output = tm.append(StringDecoder.decode("")).append(reason.getCause()).toString();
                        AppLog2.log(StringDecoder.decode(""), output);
                    }

                });
            }

            return convertView;
        }

        @Override
        public boolean isEmpty() {
            return folders.size() <= 0;
        }
    }

    /**
     * Starts with no cursor and with the automatic requery flag off. Cursors arrive only through
     * changeCursor from handleLoadResult and switchMode.
     */
    class PhotoAdapter extends CursorAdapter {
        public PhotoAdapter(Context context) {
            super(context, null, false);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            return count;
        }

        @Override
        public boolean isEmpty() {
            return super.isEmpty();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The holder was attached in newView, so its column indexes are already resolved for
            // this cursor's projection.
            PhotoViewHolder vh = (PhotoViewHolder) view.getTag();
            final String path = cursor.getString(vh.pathColumn);
            final long id = cursor.getLong(vh.idColumn);
            // A row whose id reads -1 leaves the cell exactly as it was last bound.
            boolean idCheck = id == -1;
            if (idCheck) {
                return;
            }
            // Hides the failure icon left over from whatever photo this recycled cell showed
            // before.
            vh.failedIcon.setVisibility(View.GONE);
            vh.path = path;
            vh.mediaId = id;
            view.setTag(vh);

            String str = ImageUriUtils.ExifHelper.IMG_FILE.wrap(path);
            setImagePath(vh.thumb, str);
            EmptyImageLoadingListener listener = new EmptyImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (view != null && view instanceof ImageView) {
                        ImageView iv = (ImageView) view;
                        String imagePath = getImagePath(iv);
                        if (!imageUri.equals(imagePath)) {
                            ImageLoader3.getInstance().displayImage(imageUri, iv, displayOptions);
                        }
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    StringBuffer tm = new StringBuffer();
                    tm.append(StringDecoder.decode(""));
                    tm.append(imageUri).append(StringDecoder.decode("")).append(reason.getType());
                    String output = tm.append(StringDecoder.decode("")).append(reason.getCause()).toString();
                    AppLog2.log(StringDecoder.decode(""), output);
                    // Only the photo grid shows a failure icon; album covers merely log the
                    // failure.
                    vh.failedIcon.setVisibility(View.VISIBLE);
                }
            };
            ImageLoader3.getInstance().displayImage(str, vh.thumb, displayOptions, listener);
            String key = makeKey(vh.mediaId, vh.path);
            // Restores the check mark from selectedPaths, so a recycled cell never shows the
            // previous photo's selection state.
            boolean checked = selectedPaths.contains(key);
            setItemChecked(vh, checked);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            int layoutId = R.layout.intl_vault_photo;
            // The view is inflated without a parent, so the square layout parameters below are set
            // explicitly. The thumbnail, background and cover views all share one params object of
            // photoWidth by photoWidth.
            View convertView = inflater.inflate(layoutId, null, false);
            PhotoViewHolder vh = new PhotoViewHolder();
            vh.background = convertView.findViewById(R.id.imageView_background);
            vh.thumb = (ImageView) convertView.findViewById(R.id.imageView1);
            vh.coverView = (ImageView) convertView.findViewById(R.id.imageView1_cover);
            vh.failedIcon = (ImageView) convertView.findViewById(R.id.imageView1_failed);
            vh.switchView = convertView.findViewById(R.id.applock_recommended_item_switch);
            vh.switchText = (IconFontTextView) convertView.findViewById(R.id.applock_recommended_item_switch_text);

            String path = StringDecoder.decode("");
            // Column indexes are looked up by name once per new view. This assumes every cursor
            // bound later uses the same photo projection.
            vh.pathColumn = cursor.getColumnIndex(path);
            String id = StringDecoder.decode("");
            vh.idColumn = cursor.getColumnIndex(id);

            convertView.setTag(vh);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.thumb.getLayoutParams();
            params.width = photoWidth;
            params.height = photoWidth;
            vh.thumb.setLayoutParams(params);
            vh.background.setLayoutParams(params);
            vh.coverView.setLayoutParams(params);
            convertView.setLayoutParams(new AbsListView.LayoutParams(photoWidth, photoWidth));
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // All photo cells share a single layout, so every position reports view type 0 out of
            // a single type.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}
