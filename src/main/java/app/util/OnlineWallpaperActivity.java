/*
 * Shows an online wallpaper pager and, once a wallpaper is chosen, gets its image onto disk and
 * hands the file back to the caller as the activity result. onCreate inflates the pager, makes the
 * title act as a back button, and shows either a search bar or a plain title depending on the
 * device brand; the search bar opens a full list page. downloadWallpaper runs on a worker thread
 * and tries three sources in turn: a valid file already on disk, cached bytes, then a network
 * download. It then returns to the UI thread to set the result and finish, or to show an error
 * toast. A loading dialog held in a field covers the wait, and each exit is reported with the
 * current tab.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.R;
import com.king.launcher.LauncherApplication;
import com.king.launcher.theme.core.IThemeApplyController;
import com.king.launcher.view.PageActivity;
import com.king.launcher.wallpaper.WallpaperOnLinePager;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class OnlineWallpaperActivity extends PageActivity implements View.OnClickListener {
    public static final String pathKey = StringDecoder.decode("");
    public static final String localeKey = StringDecoder.decode("");
    public static final String extraKey = StringDecoder.decode("");
    public static final String themeKey = StringDecoder.decode("");
    public static final String nameKey = StringDecoder.decode("");
    public static final String sizeKey = StringDecoder.decode("");
    public static final String widthKey = StringDecoder.decode("");
    /**
     * Tab labels indexed by the pager's tab index; reportExit reads tabNames[tabIndex], so the
     * index must fall between 0 and 3.
     */
    public static final String[] tabNames = new String[]{StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};
    private WallpaperOnLinePager onlinePager;
    private TextView titleView;
    /**
     * Set in onCreate from the device brand and read by setupSearchBar, so it must be assigned
     * before that call.
     */
    private boolean searchEnabled;
    private ThemeApplyDialog loadingDialog;
    /**
     * Starts at -1 and is passed to the chooser page as its selected index.
     */
    private int selectedIndex = -1;
    /**
     * Read from the launching intent and sent with every exit event.
     */
    private String sourceId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setup: {
            try {
                ArrayList<String> strList = new ArrayList<>(8);

                strList.add(StringDecoder.decode(""));
                strList.add(StringDecoder.decode(""));
                strList.add(StringDecoder.decode(""));
                int size = strList.size();
                if (size == 0) {
                    break setup;
                } else {
                    for (int i = 0; i < size; i++) {

                        AppLog2.infoDefault( strList.get(i) + "");
                    }
                }


            } catch (Exception e) {

                e.printStackTrace();
                break setup;
            }

            // A missing extra leaves sourceId null, and the exit event then carries null.
            sourceId = getIntent().getStringExtra(extraKey);
            // Screen size and the shared data manager are set up before super.onCreate; onDestroy
            // clears the manager instance again.
            PathResolver.initScreenSize(this);
            WallpaperDataManager.getInstance();
            super.onCreate(savedInstanceState);
            // Inflated with no parent, so the layout root itself becomes the pager passed to
            // showPage.
            this.onlinePager = (WallpaperOnLinePager)LayoutInflater.from(this).inflate(com.king.launcher.R.layout.activity_wallpaper_online, null);
            titleView = (TextView) onlinePager.findViewById(R.id.title);
            // Tapping the title goes through onBackPressed, so it is reported as a back-press
            // exit.
            onlinePager.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            showPage(onlinePager);
            getPageContainer().setBackgroundColor(0xffEEEEEE);
            // Assigned before setupSearchBar runs, because that method branches on this flag.
            searchEnabled = isSearchAllowed();
            setupSearchBar();
        }

        int i = 0;
        int j = 0;
        while(j <= 1) {
            if (i / 2 == 0) {
                --i;
            } else {
                ++i;
            }
            ++j;
        }

    }
    private void setupSearchBar() {
        setup: {
            try {
                ArrayList<String> strList = new ArrayList<>(7);

                strList.add(StringDecoder.decode(""));
                strList.add(StringDecoder.decode(""));
                strList.add(StringDecoder.decode(""));
                int size = strList.size();
                if (size == 0) {
                    break setup;
                } else {
                    for (int i = 0; i < size; i++) {

                        AppLog2.infoDefault(strList.get(i) + "");
                    }
                }


            } catch (Exception e) {

                e.printStackTrace();
                break setup;
            }
            if (this.searchEnabled) {
                // A ViewStub can be inflated only once; in the code shown, setupSearchBar is
                // called only from onCreate.
                View view=((ViewStub) this.findViewById(com.king.launcher.R.id.wallpaper_search_stub_online)).inflate();
                TextView searchButton=(TextView) view.findViewById(com.king.launcher.R.id.theme_search_go);
                searchButton.setTextColor(getResources().getColor( com.king.launcher.R.color.dialog_divider_color));
                View searchBar=view.findViewById(com.king.launcher.R.id.theme_search_bar);
                searchBar.setOnClickListener(this);
            } else {
                // Without search, the title shows the online-selection text instead.
                this.titleView.setText(com.king.launcher.R.string.select_online_title);
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private boolean isSearchAllowed() {
        String deviceBrand = DeviceChecker2.getBrand();
        // A null brand turns search off; otherwise the lowercased brand is matched against a fixed
        // prefix.
        return deviceBrand != null && deviceBrand.toLowerCase().startsWith(StringDecoder.decode(""));
    }

    @Override
    public IThemeApplyController getThemeController() {
        return null;
    }

    @Override
    public void initContent(Bundle data) {
    }


    /**
     * Shows the loading dialog, then does all file work on a worker thread. Every outcome returns
     * to the UI thread: success sets the result and finishes the activity, failure dismisses the
     * dialog and shows a toast.
     */
    public void downloadWallpaper(final String url, final NotificationInfo3 info) {
        if (BaseApplication.getAppContext() != null) {
            showLoadingDialog();
            ThreadManager.post(2, new Runnable() {

                public void run() {
                    boolean success=false;
                    // If there is no cache directory, all three sources are skipped and control
                    // falls through to the failure toast.
                    File cacheDir = WallpaperFiles.getCacheDir(OnlineWallpaperActivity.this);
                    if(cacheDir!=null) {
                        File targetDir = new File(cacheDir, StringDecoder.decode(""));
                        // A plain file sitting at the directory path would stop mkdirs, so it is
                        // deleted first.
                        if(targetDir.isFile()) {
                            targetDir.delete();
                        }
                        if(!targetDir.exists()) {
                            targetDir.mkdirs();
                        }
                        // The file name comes from the URL, so the same URL always maps to the
                        // same target file and a later call can reuse it.
                        final File target = new File(targetDir, FileDigest.encode(url));
                        // An image already on disk that decodes to positive dimensions is reused
                        // without any copy or download.
                        if (isValidImageFile(target)) {
                            success= true;
                        } else {
                            CacheStore5.Entry2 mCacheEntry = WallpaperDataManager.getInstance().getQueue().getStore().get(url, true);
                            // Cached bytes are written out only if they decode as an image, so
                            // broken cache data falls through to the network.
                            if(mCacheEntry!=null && isValidImageBytes (mCacheEntry.data)) {
                                FileDownloader2.writeBytes(target.getAbsolutePath(), mCacheEntry.data);
                                success = true;
                            }
                            if(!success) {
                                // A zero return from download counts as success; any other value
                                // leads to the failure path.
                                success=FileDownloader2.download(url, target.getAbsolutePath(), null)==0;
                            }
                        }
                        if(success) {
                            OnlineWallpaperActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    // The launching intent is reused as the result, with the file
                                    // path set as its data URI.
                                    Intent intent = getIntent();
                                    intent.setData(Uri.parse(target.getAbsolutePath()));
                                    intent.putExtra(StringDecoder.decode(""), String.valueOf(info.getCreateTime()));
                                    intent.putExtra(StringDecoder.decode(""), String.valueOf(info.getLevel()));
                                    intent.putExtra(StringDecoder.decode(""), "");
                                    intent.putExtra(StringDecoder.decode(""), "");
                                    setResult(RESULT_OK, intent);
                                    // Passing false logs the one-based tab number, for example tab
                                    // index 2 is logged as 3.
                                    reportExit(false, onlinePager.getCurrentTabIndex());
                                    finish();
                                }
                            });
                            // Returning here stops the failure runnable below from being posted as
                            // well.
                            return;
                        }
                    }
                    // Reached when there is no cache directory or when the file, cache and
                    // download sources all fail.
                    OnlineWallpaperActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Toast.makeText(OnlineWallpaperActivity.this,com.king.launcher.R.string.changewallpaper_toast_text_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        // When there is no application context, no dialog or download starts and only a warning is
        // logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }


    private void showLoadingDialog() {
        if (BaseApplication.getAppContext() != null) {
            // Any dialog still showing is dismissed first, so the field never loses track of a
            // visible dialog.
            dismissLoadingDialog();
            loadingDialog = new ThemeApplyDialog(this);
            loadingDialog.setMessage("");
            // The dialog manager calls this callable to show the dialog. It returns false if the
            // field has already been cleared or if showing throws.
            DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1002,new Callable<Boolean>() {

                @Override
                public Boolean call()throws Exception {
                    try {
                        if (loadingDialog != null) {
                            return loadingDialog.showIfPossible();
                        }
                    } catch (Exception ignored) {
                    }
                    return false;
                }

            });
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
    }

    private void dismissLoadingDialog() {
        Context context = BaseApplication.getAppContext();
        if(context == null || context.getPackageName() != null) {
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception igonred) {
                }
                // Clearing the field makes a repeat dismiss a no-op, and a pending show callable
                // then returns false.
                loadingDialog = null;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
    }
    @Override
    public void onBackPressed() {
        // Reported as a back-press exit before the base class handles the key.
        reportExit(true, onlinePager.getCurrentTabIndex());
        super.onBackPressed();
    }
    private void reportExit(boolean backPress, int tabIndex) {
        // With backPress false and tabIndex 0, the event logs "1" and tabNames[0]; with backPress
        // true, a fixed label replaces the number, but tabNames[tabIndex] is still read.
        EventReporter4.getInstance().logEvent(false,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                backPress ? StringDecoder.decode("") : String.valueOf(tabIndex + 1),
                StringDecoder.decode(""),tabNames[tabIndex],
                StringDecoder.decode(""),
                sourceId);
    }

    /**
     * Check if the given file is a valid image.
     *
     * @param file The file to decode
     * @return true if file is a image, false otherwise.
     */
    private boolean isValidImageFile(File file) {
        int i = 0;
        boolean res = false;
        check: {
            try {
                ArrayList<String> strList = new ArrayList<>(5);

                strList.add(StringDecoder.decode(""));
                strList.add(StringDecoder.decode(""));
                strList.add(StringDecoder.decode(""));
                int size = strList.size();
                if (size == 0) {
                    break check;
                } else {
                    for (i = 0; i < size; i++) {
                        AppLog2.infoDefault( strList.get(i) + "");
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                break check;
            }
            // Missing or zero-length files are rejected without decoding, so res stays false.
            if (file != null && file.exists() && file.length() > 0) {
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Bounds-only decoding reads the image dimensions without allocating pixel memory.
                decodeOptions.inJustDecodeBounds = true;
                try (FileInputStream input = new FileInputStream(file)) {
                    BitmapFactory.decodeStream(input, null,
                            decodeOptions);
                    // A stream that is not a decodable image leaves the width and height unset, so
                    // it is not counted as valid.
                    if (decodeOptions.outWidth > 0 && decodeOptions.outHeight > 0) {
                        res= true;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        int j = 0;
        while(j <= 1) {
            if (i / 2 == 0) {
                --i;
            } else {
                ++i;
            }
            ++j;
        }

        return res;
    }

    /**
     * Check if the given byte array is a valid image.
     *
     * @param data the data to decode
     * @return true if data is a image, false otherwise.
     */
    private boolean isValidImageBytes(byte[] data) {
        String defString=StringDecoder.decode("");
        int length=defString.length();
        StringBuilder tempStr=new StringBuilder(defString+StringDecoder.decode(""));
        for(int i = length-1; i >=0; i--) {
            tempStr.append(defString.charAt(i));
        }
        // Null data is rejected before decodeByteArray, which needs an array.
        if(data == null) {
            return  false;
        }
    	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    	decodeOptions.inJustDecodeBounds=true; 
    	// Decodes only the header of the whole array to read its dimensions, as in
    	// isValidImageFile.
    	BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    	boolean res= decodeOptions.outWidth > 0 && decodeOptions.outHeight > 0;
    	// Even decodable bytes count as invalid when there is no application context.
    	if(BaseApplication.getAppContext() == null) {
    		return false;
    	}
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the data manager instance that onCreate obtained, then removes this activity's
        // registrations.
        WallpaperDataManager.clearInstance();
        WallpaperObserver.unregister(this);
        unregisterFrom(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the search bar is handled; clicks on any other view are ignored.
        if (id == com.king.launcher.R.id.theme_search_bar) {
            openOnlineChooser(true);
        }
    }
    void openOnlineChooser(boolean autoSearch) {
        // Opens the full list page in wallpaper-online mode, with the given auto-search flag, as a
        // page inside this activity.
        ThemeFullListPage fragment = new ThemeFullListPage(this, selectedIndex, autoSearch, null,3);
        fragment.setmChooseWallpaperOnline(true);
        showPage(fragment);
        StatsReporter.report(3, StringDecoder.decode(""));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 101 is handled, and only a RESULT_OK outcome reports success to
            // the video wallpaper helper.
            case 101:
                if(resultCode == RESULT_OK) {
                    VideoWallpaperService.helper.onSetSuccess(this);
                }
                break;
        }
    }
}
