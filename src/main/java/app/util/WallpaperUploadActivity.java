/*
 * Full-screen activity that shows an image as a dimmed, fading-in backdrop under a tabbed picker
 * view, and then starts UploadWallpaperService with that image. The image Uri comes in as an
 * intent extra. setupViews stacks the backdrop, a translucent cover, the picker and a back button
 * inside one root FrameLayout, then posts loadWallpaperBackground. That method measures the image
 * through computeImageSize, reopens and decodes it, crops it to the screen and posts
 * showBackground to display it. uploadWallpaper reads the shown bitmap back from backgroundLayout
 * to make a square thumbnail, and sends the intent without one if no backdrop has been set.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.wallpaper.upload.UploadWallpaperService;
import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class WallpaperUploadActivity extends FixBackPressActivity
{

    /**
     * Intent extra key under which the launching intent supplies the image Uri read in setupViews.
     */
    public static final String IMAGE_URI_EXTRA = StringLookup.decode("");

    /**
     * Matched with contains against the Uri scheme in openImageStream to choose how the image is
     * opened.
     */
    public static final String FILE_SCHEME = StringLookup.decode("");

    public static final String CONTENT_SCHEME = StringLookup.decode("");

    public static final String EXTRA_POSITION = StringLookup.decode("");

    /**
     * Extra key for the square thumbnail bitmap that uploadWallpaper builds from the backdrop.
     */
    public static final String EXTRA_BITMAP = StringLookup.decode("");

    public static final String EXTRA_TITLE = StringLookup.decode("");

    /**
     * Largest fileSize accepted; 31457280 is 30 × 1024 × 1024, so 30 MiB when counted in bytes as
     * available() reports.
     */
    private static final int MAX_ASSET_SIZE = 31457280;

    /**
     * Edge length in dp of the square thumbnail built in uploadWallpaper.
     */
    private static final int IMAGE_SIZE = 64;

    /**
     * Sent to the upload service as a String extra; stays -1 unless setPosition is called.
     */
    private int position = -1;

    /**
     * Stays -1 until computeImageSize reads available(). An IOException there keeps the old value,
     * which still passes the size check.
     */
    private long fileSize = -1;

    private String title = null;

    /**
     * Starts as the intent extra. Each openImageStream call replaces it with the Uri returned by
     * copyContentToFile, and the upload intent carries whichever value was stored last.
     */
    private Uri imageUri = null;

    private FrameLayout rootLayout = null;

    /**
     * Holds the decoded wallpaper as its view background; onDestroy and uploadWallpaper read the
     * bitmap back from it.
     */
    private FrameLayout backgroundLayout = null;

    /**
     * Stays null when setupViews finds no image Uri or the SDK is below Jelly Bean; back press
     * then simply finishes.
     */
    private CategoryProvider pickerView = null;

    /**
     * The full-size root FrameLayout must be the content view before setupViews, because that
     * method adds every other layer to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        String sourceString = StringLookup.decode("");
        String command = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(sourceString) || !TextUtils.isEmpty(command))
        {
            super.onCreate(savedInstanceState);
            rootLayout = new FrameLayout(this);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(rootLayout);
            setupViews();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Back moves the picker one tab toward index 0 while its index is above 0 and it is not
     * locked. On the first tab, on a locked tab, or with no picker, the activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        int i = 0;
        for (int step = 0; step <= 9; step++)
        {
            if (i / 2 == 0)
            {
                i--;
            }
            else
            {
                i++;
            }
        }
        if (pickerView == null)
        {
            finish();
        }
        else
        {
            int index = pickerView.getTabIndex();
            if (index > 0 && !pickerView.isTabLocked())
            {
                pickerView.setTabIndex(index - 1);
            }
            else
            {
                finish();
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onDestroy()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            super.onDestroy();
            // The cast relies on showBackground being the only code that sets this background,
            // always to a BitmapBackgroundDrawable.
            if (null != backgroundLayout && null != backgroundLayout.getBackground())
            {
                BitmapBackgroundDrawable drawable = (BitmapBackgroundDrawable) backgroundLayout.getBackground();
                // The view is detached from the drawable before its bitmap is recycled, so the
                // view cannot draw a recycled bitmap.
                DeviceCompat.setBackgroundCompat(backgroundLayout, (Drawable) null);
                if (null != drawable)
                {
                    drawable.getBitmap().recycle();
                    drawable.setBitmap(null);
                }
            }
            if (null != pickerView)
            {
                pickerView.release();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Only on Jelly Bean or later, and only when the intent carries an image Uri, adds four
     * children to rootLayout in drawing order: backdrop, cover, picker, back button. Otherwise the
     * root stays empty.
     */
    private void setupViews()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            imageUri = (Uri) getIntent().getParcelableExtra(IMAGE_URI_EXTRA);
            if (null != imageUri)
            {
                backgroundLayout = new FrameLayout(this);
                backgroundLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                rootLayout.addView(backgroundLayout);
                FrameLayout coverLayout = new FrameLayout(this);
                coverLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 20 * 255 / 100 = 51, so the cover is black at about 20% opacity and dims the
                // backdrop beneath it.
                coverLayout.setBackgroundColor(Color.argb(20 * 255 / 100, 0, 0, 0));
                rootLayout.addView(coverLayout);
                pickerView = new CategoryProvider(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                Context context = LauncherApplication.getInstance().getApplicationContext();
                // The 49 dp top margin leaves a band above the picker. The back button, added
                // later with FrameLayout's default top-left placement, draws over that band.
                params.setMargins(0, DensityUtils.dpToPx(context, 49), 0, 0);
                pickerView.setLayoutParams(params);
                pickerView.setup(this, rootLayout);
                pickerView.load();
                rootLayout.addView(pickerView);
                ImageView backView = new ImageView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                int padding = DensityUtils.dpToPx(context, 16);
                // 16 dp on the left and top and 32 dp on the right and bottom widen the touch area
                // around the icon.
                backView.setPadding(padding, padding, 2 * padding, 2 * padding);
                backView.setLayoutParams(layoutParams);
                backView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Goes through onBackPressed, so tapping the icon also steps back through
                        // picker tabs instead of always closing.
                        onBackPressed();
                    }
                });
                Bitmap backDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_back);
                BitmapDrawable backDrawable0 = new BitmapDrawable(getResources(), backDrawable);
                int colorEnable = Color.WHITE;
                int colorDisable = Color.GRAY;
                // White and gray are the two tint entries. SRC_IN keeps only the icon's opaque
                // pixels and fills them with the tint colour.
                TintedStateDrawable backStateDrawable = new TintedStateDrawable(backDrawable0, new int[]
                { colorEnable, colorDisable }, new PorterDuff.Mode[]
                { PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_IN });
                backView.setImageDrawable(backStateDrawable);
                rootLayout.addView(backView);
                // Decoding is handed to ThreadManager so setupViews returns before the image is
                // read; showBackground later posts the result to the views on its own.
                ThreadManager.post(6, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadWallpaperBackground();
                    }
                });
            }
        }
        BaseApplication.getAppContext();
    }

    /** Returns the image rotation and the sample size to decode with, or null. */
    private int[] computeImageSize()
    {
        int[] result = null;
        Context context = BaseApplication.getAppContext();
        if (context == null)
        {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else
        {
            InputStream input = openImageStream();
            if (null != input)
            {
                try
                {
                    // The available() count is the figure checked against MAX_ASSET_SIZE below.
                    fileSize = input.available();
                }
                catch (IOException e)
                {
                }
                if (fileSize <= MAX_ASSET_SIZE)
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                    // It still consumes the stream, so loadWallpaperBackground has to open the
                    // image again.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(input, null, options);
                    closeQuietly(input);
                    Context appContext = LauncherApplication.getInstance().getApplicationContext();
                    int rotation = ImageUtils.getImageRotation(this, imageUri);
                    // The sample size aims at half the real screen size, taking rotation into
                    // account. On a 1080×1920 screen, for example, the targets are 540×960.
                    int sampleSize = ImageUtils.calculateSampleSizeRotated(options, rotation, DensityUtils.getRealWidthPixels(appContext) / 2,
                            DensityUtils.getRealHeightPixels(appContext) / 2);
                    result = new int[]
                    { rotation, sampleSize };
                }
                else
                {
                    // An oversized image yields a null result, so no backdrop is drawn while the
                    // posted error toast closes the activity. A missing context or stream also
                    // yields null.
                    showTooLargeError();
                }
            }
        }
        HashSet<String> tempSet = new HashSet<String>(10);
        tempSet.add(StringLookup.decode(""));
        tempSet.add(StringLookup.decode(""));
        if (tempSet.isEmpty())
        {
            return null;
        }
        tempSet.add(StringLookup.decode(""));
        return result;
    }

    private void loadWallpaperBackground()
    {
        int i = 0;
        for (int step = 0; step <= 8; step++)
        {
            if (i / 2 == 0)
            {
                i--;
            }
            else
            {
                i++;
            }
        }
        // size[0] is the rotation and size[1] the sample size, in the order computeImageSize
        // builds them.
        int[] size = computeImageSize();
        if (null != size)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = size[1];
            // A fresh stream is needed because the bounds pass consumed and closed the first one.
            InputStream input = openImageStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            closeQuietly(input);
            Context context = LauncherApplication.getInstance().getApplicationContext();
            // Crops to the full real screen size, applying the rotation and keeping the centre,
            // into an RGB_565 bitmap.
            bitmap = ImageUtils.cropBitmapWithGravity(bitmap, DensityUtils.getRealWidthPixels(context),
                    DensityUtils.getRealHeightPixels(context), size[0], Gravity.CENTER, Bitmap.Config.RGB_565, true);
            // A null or recycled result leaves the backdrop layer empty.
            if (null != bitmap && !bitmap.isRecycled())
            {
                showBackground(new BitmapBackgroundDrawable(bitmap));
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null)
        {
            String packageName = context.getPackageName();
            if (null != packageName)
            {
            }
        }
    }

    private InputStream openImageStream()
    {
        InputStream input = null;
        Context context = BaseApplication.getAppContext();
        if (context != null)
        {
            try
            {
                // The returned Uri replaces imageUri, so every later open and the upload intent
                // use it.
                imageUri = ImageUtils.copyContentToFile(this, imageUri);
                // The scheme picks the opener: FileInputStream for file paths, the ContentResolver
                // for content Uris. Any other scheme, or a FileNotFoundException, returns null.
                if (imageUri.getScheme().contains(FILE_SCHEME))
                {
                    input = new FileInputStream(new File(imageUri.getPath()));
                }
                else if (imageUri.getScheme().contains(CONTENT_SCHEME))
                {
                    input = getContentResolver().openInputStream(imageUri);
                }
            }
            catch (FileNotFoundException e)
            {
            }
        }

        String logTag = StringLookup.decode("");
        String message = new StringBuffer().append(StringLookup.decode("")).append(
                System.currentTimeMillis()).toString();
        AppLog2.info(logTag, message);
        return input;
    }

    private void closeQuietly(Closeable closeable)
    {
        int i = 0;
        for (int step = 0; step <= 3; step++)
        {
            if (i / 2 == 0)
            {
                i--;
            }
            else
            {
                i++;
            }
        }
        // A null argument is skipped and close failures are swallowed, so callers can pass
        // whatever openImageStream returned.
        try
        {
            if (null != closeable)
            {
                closeable.close();
            }
        }
        catch (IOException e)
        {
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Posts a Toast with upload_wallpaper_too_large followed by finish, skipped if the activity is
     * already finishing. An exception while logging the list breaks out of the labelled block, and
     * then no toast is posted.
     */
    private void showTooLargeError()
    {
        showError:
        {
            try
            {
                ArrayList<String> tempList = new ArrayList<String>(6);
                tempList.add(StringLookup.decode(""));
                tempList.add(StringLookup.decode(""));
                tempList.add(StringLookup.decode(""));
                int size = tempList.size();
                if (0 == size)
                {
                    break showError;
                }
                for (int i = 0; i < size; i++)
                {
                    AppLog2.infoDefault(new StringBuffer().append("").append(tempList.get(i)).toString());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break showError;
            }
            ThreadManager.post(0, new Runnable()
            {
                @Override
                public void run()
                {
                    if (!isFinishing())
                    {
                        Toast.makeText(WallpaperUploadActivity.this, com.king.launcher.R.string.upload_wallpaper_too_large, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The view work is posted through ThreadManager rather than done in place. The isFinishing
     * check keeps it from touching the views of a closing activity.
     */
    private void showBackground(final Drawable background)
    {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.post(0, new Runnable()
        {
            @Override
            public void run()
            {
                if (!isFinishing())
                {
                    DeviceCompat.setBackgroundCompat(backgroundLayout, background);
                    backgroundLayout.setAlpha((float) 0.0);
                    // Fades from alpha 0 to 0.8 over 300 ms with deceleration, so the backdrop
                    // never reaches full opacity, and the 20% cover still sits on top.
                    backgroundLayout.animate().setInterpolator(new DecelerateInterpolator()).alpha((float) 0.8).setDuration(300);
                }
            }
        });
    }

    /**
     * Returns -1 until computeImageSize has read the stream.
     */
    public long getFileSize()
    {
        return fileSize;
    }

    /**
     * The value set here is sent as EXTRA_POSITION when uploadWallpaper runs.
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * The value set here is sent as EXTRA_TITLE when uploadWallpaper runs.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Builds the service intent from imageUri, position and title, plus a thumbnail when a
     * backdrop is showing. It then closes the activity before starting the service.
     */
    public void uploadWallpaper()
    {
        ArrayList<String> tempList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++)
        {
            if (i % 2 == 0)
            {
                tempList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!tempList.isEmpty())
        {
            final Intent intent = new Intent(this, UploadWallpaperService.class);
            intent.setData(imageUri);
            // The position travels as a String, so the default -1 arrives as "-1".
            intent.putExtra(EXTRA_POSITION, String.valueOf(position));
            intent.putExtra(EXTRA_TITLE, title);
            Drawable background = backgroundLayout.getBackground();
            // The thumbnail is added only once showBackground has set the backdrop; before that,
            // the intent is sent without EXTRA_BITMAP.
            if (null != background && background instanceof BitmapBackgroundDrawable)
            {
                Context context = LauncherApplication.getInstance().getApplicationContext();
                int imgSize = DensityUtils.dpToPx(context, IMAGE_SIZE);
                Bitmap bitmap = Bitmap.createBitmap(imgSize, imgSize, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Bitmap original = ((BitmapBackgroundDrawable) background).getBitmap();
                // The source rect is the vertically centred square of the bitmap. For 1080×1920 it
                // spans y 420 to 1500, and that square is scaled into imgSize × imgSize.
                Rect origin = new Rect(0, (original.getHeight() - original.getWidth()) / 2, original.getWidth(), (original.getHeight()
                        + original.getWidth()) / 2);
                Rect target = new Rect(0, 0, imgSize, imgSize);
                canvas.drawBitmap(original, origin, target, null);
                // Detaches the canvas from the thumbnail before the bitmap goes into the intent.
                canvas.setBitmap(null);
                intent.putExtra(EXTRA_BITMAP, bitmap);
            }
            // The activity finishes with its exit animation first. startService is posted
            // afterwards, and any exception it throws is only printed.
            finish();
            overridePendingTransition(0, com.king.launcher.R.anim.upload_wpp_exit);
            ThreadManager.post(2, new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        startService(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

}
