/*
 * Turns a captured intruder bitmap into a rendered card and saves it as a JPEG.
 * saveIntruderPhotoWithOptions inflates the card layout and fills in a title built from the app's
 * label (or the raw appName when no label is found), a date from the timestamp, the app icon and
 * the photo. It then sizes the frame to the screen and passes it to saveViewAsPhoto. That method
 * draws the frame into its drawing cache and passes the bitmap on to saveBitmap, which picks the
 * public pictures directory or the app's files directory and calls compressToFile to write the
 * file. The steps that touch the view and the file run only while BaseApplication.getAppContext()
 * is non-null. Problems are reported through LogHub only when LogHub.debugEnabled is set.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class IntruderPhotoSaver {

    private static final String TAG = StringLookup.decode("");

    public static void saveIntruderPhoto(Context context, Bitmap image, String appName, long timestamp, String photoName) {
        // Passing false writes the card into the directory returned by
        // ThemeStorage.getFilesDirPath instead of the pictures directory.
        saveIntruderPhotoWithOptions(context, image, appName, timestamp, photoName, false);
    }

    public static void saveIntruderPhotoWithOptions(Context context, Bitmap image, String appName, long timestamp, String photoName, boolean saveToPublicStorage) {
        // The layout is inflated with no parent and is never attached to a window, so every size
        // used below is set and measured by hand.
        View root = LayoutInflater.from(context).inflate(R.layout.applock_save_photo, null);
        if (root == null) {
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringLookup.decode(""));
            }
        } else {
            String appLabel = AppLockUtils.getAppLabel(appName);
            String template = context.getString(R.string.applock_wrong_password_dialog_title);
            Object[] objArr = new Object[1];
            // Height of the photo part that does not fit on the screen
            int overflow = 0;
            // When AppLockUtils has no label for the package, the title falls back to the appName
            // string itself.
            if (appLabel == null) {
                appLabel = appName;
            }
            objArr[0] = appLabel;
            // The single format argument is the label; the result is passed through Html.fromHtml,
            // so markup in the template is rendered rather than shown as text.
            String title = String.format(template, objArr);
            String date = new SimpleDateFormat(StringLookup.decode("")).format(new Date(timestamp));
            ((TextView) root.findViewById(R.id.photo_title)).setText(Html.fromHtml(title));
            ((TextView) root.findViewById(R.id.photo_date)).setText(date);
            // The icon-font view is hidden so that only the app's real icon, loaded just below, is
            // shown.
            root.findViewById(R.id.applock_icon_iconfont).setVisibility(View.GONE);
            ((ImageView) root.findViewById(R.id.applock_item_icon)).setImageDrawable(AppLockUtils.loadAppIcon(appName));
            ImageView photoView = (ImageView) root.findViewById(R.id.photo_layout);
            photoView.setImageBitmap(image);
            // This cast requires the photo view's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams photoLayoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(StringLookup.decode(""))).getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;
            View root2 = root.findViewById(R.id.applock_save_photo_frame);
            if (root2 == null) {
                if (LogHub.debugEnabled) {
                    LogHub.log(TAG, StringLookup.decode(""));
                }
            } else {
                // A zero-width bitmap would divide by zero in the aspect-ratio step, so it is
                // centred instead and the frame keeps the full screen size.
                if (image.getWidth() != 0) {
                    int paddingLR = (int) context.getResources().getDimension(R.dimen.applock_save_image_padding);
                    int photoWidth = screenWidth;
                    // The height keeps the bitmap's aspect ratio across the screen width minus
                    // padding on both sides. For example, a 1080-pixel screen, 40 padding and a
                    // 640x480 image give (1080-40-40)*480/640 = 750.
                    int photoHeight = (((screenWidth - paddingLR) - paddingLR) * image.getHeight()) / image.getWidth();
                    root2.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
                    root2.measure(screenWidth, screenHeight);
                    int titleHeight = (int) context.getResources().getDimension(R.dimen.applock_save_title_bar_height);
                    photoLayoutParams.width = photoWidth;
                    photoLayoutParams.height = photoHeight;
                    photoView.setLayoutParams(photoLayoutParams);
                    photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The card height is photo plus title bar plus one padding. For example,
                    // 750+150+40 = 940 fits a 1920 screen with overflow 0. On an 800-pixel screen
                    // it is clamped to 800 and overflow becomes 140.
                    screenHeight = photoHeight + titleHeight + paddingLR;
                    if (screenHeight > metrics.heightPixels) {
                        overflow = screenHeight - metrics.heightPixels;
                        screenHeight = metrics.heightPixels;
                    }
                } else {
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                }
                // The frame is re-measured at the final height: clamped card height when the image
                // has a width, full screen height otherwise.
                root2.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
                root2.measure(screenWidth, screenHeight);
                RelativeLayout.LayoutParams upLayoutParams = (RelativeLayout.LayoutParams) root.findViewById(R.id.applock_up_layout).getLayoutParams();
                upLayoutParams.width = screenWidth;
                // The upper area grows by the overflow, so on a short screen the clipped part of
                // the photo is added to that area's height.
                upLayoutParams.height = ((int) context.getResources().getDimension(R.dimen.applock_time_save_photo_mark_height)) + overflow + ((int) context.getResources().getDimension(R.dimen.applock_time_save_photo_mark_margin_bottom));
                root.findViewById(R.id.applock_up_layout).setLayoutParams(upLayoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) root.findViewById(R.id.intruder_photo_bottom_inner_layout).getLayoutParams();
                layoutParams2.width = screenWidth;
                root.findViewById(R.id.intruder_photo_bottom_inner_layout).setLayoutParams(layoutParams2);
                // The frame, not the inflated root, is what gets rendered and saved, at the width
                // and height worked out above.
                saveViewAsPhoto(context, root2, screenWidth, screenHeight, photoName, saveToPublicStorage);
            }
        }
        // Without an application context nothing above is saved; a message goes to AppLog2
        // instead.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.saveIntruderPhoto(StringLookup.decode(""));
        }
    }

    /**
     * The view is measured and laid out at exactly viewW by viewH before the cache is built,
     * because it has never been through a layout pass of its own.
     */
    private static void saveViewAsPhoto(Context context, View view, int viewW, int viewH, String photoName, boolean saveToPublicStorage) {
        if (BaseApplication.getAppContext() != null) {
            view.setDrawingCacheEnabled(true);
            view.measure(viewW, viewH);
            view.layout(0, 0, viewW, viewH);
            view.buildDrawingCache(true);
            saveBitmap(context, view.getDrawingCache(), photoName, saveToPublicStorage);
            // The cache is turned off only after saveBitmap has compressed the cache bitmap.
            view.setDrawingCacheEnabled(false);
        }
        HashSet<String> compat = new HashSet<>();
        compat.add(StringLookup.decode(""));
        compat.add(StringLookup.decode(""));
        compat.add(StringLookup.decode(""));
        if (compat.isEmpty()) {
            return;
        }
        compat.add(StringLookup.decode(""));
    }

    private static void saveBitmap(Context context, Bitmap bitmap, String photoName, boolean saveToPublicStorage) {
        // The labelled block lets early exits jump straight to the application-context check at
        // the end of the method.
        saving:
        {
            try {
                ArrayList<String> compat = new ArrayList<>(2);
                compat.add(StringLookup.decode(""));
                compat.add(StringLookup.decode(""));
                compat.add(StringLookup.decode(""));
                int size = compat.size();
                if (size == 0) {
                    break saving;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(compat.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break saving;
            }
            try {
                if (LogHub.debugEnabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringLookup.decode(""));
                    sb.append(bitmap != null);
                    LogHub.log(TAG, sb.toString());
                }
                if (bitmap != null) {
                    // Public storage resolves to the pictures directory, otherwise the app's files
                    // directory.
                    String picDir = saveToPublicStorage ? ThemeStorage.getPicturesDir(context) : ThemeStorage.getFilesDirPath(context);
                    // A null or empty path yields no directory, and then nothing is written and
                    // nothing is logged.
                    File savedDir = !TextUtils.isEmpty(picDir) ? new File(picDir) : null;
                    if (savedDir != null) {
                        // photoName is used as the file name inside the chosen directory.
                        File file = new File(savedDir, photoName);
                        boolean succ = compressToFile(bitmap, file);
                        // Only files written successfully to public storage are reported to the
                        // media scanner.
                        if (succ && saveToPublicStorage) {
                            FileUtils3.notifyMediaScanner(file);
                        }
                        if (LogHub.debugEnabled) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringLookup.decode(""));
                            sb.append(succ);
                            sb.append(StringLookup.decode(""));
                            sb.append(file.getAbsolutePath());
                            LogHub.log(TAG, sb.toString());
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.saveIntruderPhoto(StringLookup.decode(""));
        }
    }

    /**
     * Returns true only when Bitmap.compress reports success; an exception while opening or
     * writing leaves it false.
     */
    private static boolean compressToFile(Bitmap bitmap, File file) {
        boolean result = false;
        try {
            ArrayList<String> compat = new ArrayList<>(9);
            compat.add(StringLookup.decode(""));
            compat.add(StringLookup.decode(""));
            compat.add(StringLookup.decode(""));
            int size = compat.size();
            if (size == 0) {
                return result;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(compat.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        if (LogHub.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.decode(""));
            sb.append(file.getAbsolutePath());
            LogHub.log(TAG, sb.toString());
        }
        FileOutputStream out = null;
        try {
            // Opening a FileOutputStream on the path truncates any existing file with the same
            // name.
            out = new FileOutputStream(file.getAbsolutePath());
            // JPEG at quality 80.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Uses the same pattern source as the date shown on the card in saveIntruderPhotoWithOptions.
     */
    public static String formatDate(long timestamp) {
        return new SimpleDateFormat(StringLookup.decode("")).format(new Date(timestamp));
    }
}
